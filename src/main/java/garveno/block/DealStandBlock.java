/*
 * Deal stand block: placing it creates a DealStandBlockEntity at that spot, and the stand's tick
 * runs through DealStandBlockEntity.tick. Using it with an empty hand opens that entity's menu on
 * the server. The client side only reports success, because the server opens the menu.
 */
package garveno.block;

import garveno.ModBlockEntities;
import garveno.block.entity.DealStandBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class DealStandBlock extends Block implements EntityBlock {

    public DealStandBlock(Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DealStandBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker goes only to the mod's own stand type and is handed out on both client and
        // server, since the level's side is not checked; any other type gets null and is not
        // ticked.
        return type == ModBlockEntities.DEAL_STAND.get() ? DealStandBlockEntity::tick : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu is opened on the server, which hands it on to the client.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof DealStandBlockEntity stand) {
            // If the entity at pos is missing or of another type, the instanceof check fails and
            // no menu opens, but the use still reports success below.
            player.openMenu(stand);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the interaction
        // counts as handled on both sides.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
