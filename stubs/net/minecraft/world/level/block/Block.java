// Stand-in for Minecraft 1.21.1: a block, named by its registry id.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;

    private final BlockState defaultState = new BlockState(this);

    /**
     * Properties are ignored here, unlike Minecraft, where the block applies them.
     */
    public Block(Properties properties) {}

    public BlockState defaultBlockState() { return defaultState; }

    public String getDescriptionId() {
        return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block");
    }
}
