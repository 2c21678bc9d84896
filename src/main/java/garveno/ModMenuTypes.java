/*
 * Registers the menu types for the deal stand and shopping computer. Each MenuType gets a
 * constructor reference taking a window id and the player's inventory, the factory used
 * client-side when the server opens the menu; the server builds its menus through the block
 * entities' createMenu instead.
 */
package garveno;

import garveno.menu.DealStandMenu;
import garveno.menu.ShoppingComputerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "garveno");

    public static final DeferredHolder<MenuType<?>, MenuType<DealStandMenu>> DEAL_STAND =
            MENUS.register("deal_stand", () -> new MenuType<>(DealStandMenu::new, FeatureFlags.VANILLA_SET));

    public static final DeferredHolder<MenuType<?>, MenuType<ShoppingComputerMenu>> SHOPPING_COMPUTER =
            MENUS.register("shopping_computer", () -> new MenuType<>(ShoppingComputerMenu::new, FeatureFlags.VANILLA_SET));
}
