// Stand-in for Minecraft 1.21.1: air and the vanilla items that the mod's default shop sells.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");

    static {
        // Block ids such as copper_block become plain items here; in Minecraft they are BlockItems
        // that place their blocks.
        for (String id : new String[] {"copper_ingot", "copper_block", "iron_ingot", "iron_block", "gold_ingot",
                "gold_block", "emerald", "emerald_block", "diamond", "diamond_block", "netherite_scrap",
                "netherite_ingot", "netherite_block", "lapis_lazuli", "lapis_block", "redstone", "redstone_block",
                "amethyst_shard", "amethyst_block", "quartz", "quartz_block"}) {
            register(id);
        }
    }

    private static Item register(String id) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item(new Item.Properties()));
    }
}
