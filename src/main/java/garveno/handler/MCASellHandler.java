package garveno.handler;

import garveno.ModItems;
import garveno.config.ModConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "garveno")
public class MCASellHandler {

    @SubscribeEvent
    public static void onInteractEntity(PlayerInteractEvent.EntityInteract event) {
        // Selling changes inventories, so it runs on the server only.
        if (event.getLevel().isClientSide) return;

        var target = event.getTarget();
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType());
        // Only entities under the "mca" namespace buy items.
        if (entityId == null || !entityId.getNamespace().equals("mca")) return;

        var player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());
        if (held.isEmpty()) return;

        int price = ModConfig.getDrugPrice(held);
        // A price of zero or less means the held item is not for sale, and the normal interaction
        // goes ahead.
        if (price <= 0) return;

        // Read the name before shrinking, the stack may become empty
        String itemName = held.getHoverName().getString();
        held.shrink(1);
        giveCash(player, price);

        player.displayClientMessage(
                Component.translatable("message.garveno.sold", itemName, price),
                true);

        // Cancelling keeps the entity's own interaction from also running for this click.
        event.setCanceled(true);
    }

    /** Converts dollar value into change: $100, $10, $1 notes */
    public static void giveCash(Player player, int dollars) {
        // Splits the amount into the fewest notes, e.g. 347 gives 3 hundreds, 4 tens and 7 ones.
        // Zero or negative amounts add nothing. Notes that do not fit are dropped at the player.
        int hundreds = dollars / 100;
        int remainder = dollars % 100;
        int tens = remainder / 10;
        int ones = remainder % 10;

        if (hundreds > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.HUNDRED_DOLLAR.get(), hundreds));
        if (tens > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.TEN_DOLLAR.get(), tens));
        if (ones > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.ONE_DOLLAR.get(), ones));
    }
}
