// Stand-in for Minecraft 1.21.1: a kind of menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Drops the supplier; Minecraft keeps it to build the client's menu.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {}

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory playerInventory);
    }
}
