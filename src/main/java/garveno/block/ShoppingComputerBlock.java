/*
 * Shopping computer block: it creates a ShoppingComputerBlockEntity and, when used with an empty
 * hand, opens that entity's menu on the server. Unlike the deal stand, it does not override
 * getTicker, so its entity is not ticked.
 */
package garveno.block;

import garveno.block.entity.ShoppingComputerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class ShoppingComputerBlock extends Block implements EntityBlock {

    public ShoppingComputerBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ShoppingComputerBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu, and only when the entity at pos really is a computer;
        // any other case just falls through to the result below.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ShoppingComputerBlockEntity computer) {
            player.openMenu(computer);
        }
        // This gives SUCCESS on the client and CONSUME on the server, whether or not a menu was
        // opened.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
