/*
 * Block entity for the shopping computer, which stores no state and only acts as the menu provider
 * for its block. Each opening builds a fresh ShoppingComputerMenu from the window id and the
 * player's inventory alone, without passing this block entity, so the menu has no link back to the
 * block or its position.
 */
package garveno.block.entity;

import garveno.ModBlockEntities;
import garveno.menu.ShoppingComputerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ShoppingComputerBlockEntity extends BlockEntity implements MenuProvider {

    public ShoppingComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SHOPPING_COMPUTER.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.garveno.shopping_computer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new ShoppingComputerMenu(id, inv);
    }
}
