// Plays the host's part for one round: loads the mod through the stand-in loader, then acts as a player would.
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws Exception {
        // The loader must run first, so the mod's blocks, items and tab are registered before the
        // lookups below.
        ModLoader.load();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("garveno:addictive_deals"));
        System.out.println("Creative tab \"" + tab.getDisplayName().getString() + "\":");
        tab.getDisplayItems().forEach(stack -> System.out.println("  " + stack.getHoverName().getString()));

        // Another mod's villager and goods, as the host would have them registered.
        EntityType<Mob> villagerType = Registry.register(BuiltInRegistries.ENTITY_TYPE,
                ResourceLocation.parse("mca:male_villager"), new EntityType<>());
        // Villagers make offers only for goods that the mod's config prices, so this id must match
        // a priced entry.
        Item weed = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("addictives:weed"),
                new Item(new Item.Properties()));

        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.addFreshEntity(player);
        BlockPos standPos = new BlockPos(0, 64, 0);
        BlockState stand = block("garveno:deal_stand");
        level.setBlock(standPos, stand);
        stand.useWithoutItem(level, player, new BlockHitResult(standPos));
        // Sell slots come first in the stand menu, so slot 0 stores the goods in the stand's own
        // inventory.
        player.containerMenu.getSlot(0).set(new ItemStack(weed, 16));
        System.out.println("Put 16 weed into the deal stand.");

        Mob villager = new Mob(villagerType, level);
        villager.customName = Component.literal("Steve");
        // The villager starts ten blocks from the stand and has to walk there before it can make
        // an offer.
        villager.setPos(10, 64, 0);
        level.addFreshEntity(villager);
        // Ticks until the player receives a chat message, here the villager's offer, or until 400
        // ticks pass.
        for (int tick = 0; tick < 400 && player.lastMessage == null; tick++) level.tick();

        // Using the stand again builds a new screen whose buttons include the pending offer; the
        // first of them is pressed next.
        stand.useWithoutItem(level, player, new BlockHitResult(standPos));
        press(buttons().get(0));
        System.out.println("Notes held: " + holding(player));

        BlockPos computerPos = new BlockPos(3, 64, 0);
        BlockState computer = block("garveno:shopping_computer");
        level.setBlock(computerPos, computer);
        computer.useWithoutItem(level, player, new BlockHitResult(computerPos));
        buttons().forEach(b -> System.out.println("  [" + b.getMessage().getString() + "]"));
        // Presses the computer screen's first button, then prints what the player holds.
        press(buttons().get(0));
        System.out.println("Holding: " + holding(player));
    }

    private static BlockState block(String id) {
        // Looks up the registered block by its id and takes its default state for placing.
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)).defaultBlockState();
    }

    private static List<Button> buttons() {
        // Reads the buttons of the screen now open on the client, which each block use above
        // replaces.
        return Minecraft.getInstance().screen.children();
    }

    private static void press(Button button) {
        System.out.println("Pressing [" + button.getMessage().getString() + "]");
        button.onPress();
    }

    private static String holding(Player player) {
        // Lists every non-empty inventory stack as its count and name, such as "5 x One Dollar".
        return player.getInventory().items.stream().filter(s -> !s.isEmpty())
                .map(s -> s.getCount() + " x " + s.getHoverName().getString()).toList().toString();
    }
}
