/*
 * Registers four plain currency items that stack to 99 and two block items that place the deal
 * stand and shopping computer. The block items use default properties, so they keep the standard
 * stack size, and they fetch their blocks through ModBlocks inside the supplier, which works
 * because blocks are registered before items.
 */
package garveno;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("garveno");

    /**
     * The 1, 10 and 100 values are the notes DealStandBlockEntity uses to pay out a price.
     */
    public static final DeferredItem<Item> ONE_DOLLAR =
            ITEMS.register("one_dollar", () -> new Item(new Item.Properties().stacksTo(99)));
    public static final DeferredItem<Item> TEN_DOLLAR =
            ITEMS.register("ten_dollar", () -> new Item(new Item.Properties().stacksTo(99)));
    public static final DeferredItem<Item> HUNDRED_DOLLAR =
            ITEMS.register("hundred_dollar", () -> new Item(new Item.Properties().stacksTo(99)));
    public static final DeferredItem<Item> HUNDRED_DOLLAR_BAND =
            ITEMS.register("hundred_dollar_band", () -> new Item(new Item.Properties().stacksTo(99)));
    public static final DeferredItem<BlockItem> DEAL_STAND =
            ITEMS.register("deal_stand", () -> new BlockItem(ModBlocks.DEAL_STAND.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> SHOPPING_COMPUTER =
            ITEMS.register("shopping_computer", () -> new BlockItem(ModBlocks.SHOPPING_COMPUTER.get(), new Item.Properties()));
}
