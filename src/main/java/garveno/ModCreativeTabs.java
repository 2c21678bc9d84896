/*
 * Registers one creative tab titled from the itemGroup.garveno translation key, with a
 * hundred-dollar note as its icon. It lists the four currency items and then the two block items,
 * in the order accepted below, which is the order they appear in the tab. The icon is built
 * lazily, so the item lookup happens only after items are registered.
 */
package garveno;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "garveno");

    public static final Supplier<CreativeModeTab> ADDICTIVE_DEALS_TAB =
            CREATIVE_MODE_TABS.register("addictive_deals", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.garveno"))
                    .icon(() -> new ItemStack(ModItems.HUNDRED_DOLLAR.get()))
                    .displayItems((params, output) -> {
                        output.accept(ModItems.ONE_DOLLAR.get());
                        output.accept(ModItems.TEN_DOLLAR.get());
                        output.accept(ModItems.HUNDRED_DOLLAR.get());
                        output.accept(ModItems.HUNDRED_DOLLAR_BAND.get());
                        output.accept(ModItems.DEAL_STAND.get());
                        output.accept(ModItems.SHOPPING_COMPUTER.get());
                    })
                    .build());
}
