/*
 * Registers the deal stand and shopping computer blocks, each made by its own block class with
 * hardness and blast resistance of 2.0. Both use noOcclusion, so neighbouring faces behind them
 * are still rendered; they differ only in sound, wood versus stone.
 */
package garveno;

import garveno.block.DealStandBlock;
import garveno.block.ShoppingComputerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("garveno");

    public static final DeferredBlock<Block> DEAL_STAND =
            BLOCKS.register("deal_stand", () -> new DealStandBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
            ));

    public static final DeferredBlock<Block> SHOPPING_COMPUTER =
            BLOCKS.register("shopping_computer", () -> new ShoppingComputerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0f)
                            .sound(SoundType.STONE)
                            .noOcclusion()
            ));
}
