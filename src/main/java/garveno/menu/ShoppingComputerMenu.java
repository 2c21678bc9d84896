/*
 * Opens a menu holding only the player's 36 inventory slots and sells items listed in the computer
 * prices config for cash notes. A button press picks the price entry at the same position in the
 * config's iteration order and checks that entry's item. deductCash then takes the payment by
 * removing every note and returning change, and the item is given after that.
 */
package garveno.menu;

import garveno.ModItems;
import garveno.ModMenuTypes;
import garveno.config.ModConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

public class ShoppingComputerMenu extends AbstractContainerMenu {

    private static final Logger LOGGER = LogUtils.getLogger();

    public ShoppingComputerMenu(int id, Inventory inv) {
        super(ModMenuTypes.SHOPPING_COMPUTER.get(), id);

        // Player inventory slots (3 rows x 9)
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Inventory indices 9 to 35 are the three main rows, drawn from x 26 and y 140.
                // For example, i=1 and j=2 give index 20, drawn at x 62, y 158.
                this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + 18 + j * 18, 84 + 56 + i * 18));
            }
        }
        // Hotbar slots
        for (int j = 0; j < 9; j++) {
            // Indices 0 to 8 are the hotbar, drawn below the main rows at y 198.
            this.addSlot(new Slot(inv, j, 8 + 18 + j * 18, 84 + 114));
        }
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        JsonObject prices = ModConfig.getComputerPrices();
        int idx = 0;
        // Button ids count entries in the prices object's order, so buttonId 2 buys the third
        // entry. An id at or past the entry count reaches the final return false.
        for (Map.Entry<String, JsonElement> entry : prices.entrySet()) {
            if (idx == buttonId) {
                String itemId = entry.getKey();
                int price = entry.getValue().getAsInt();
                // A zero or negative price refuses the purchase instead of giving the item free.
                if (price <= 0) return false;

                try {
                    ResourceLocation rl = ResourceLocation.parse(itemId);
                    ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(rl), 1);
                    // An unknown item is refused before any cash is taken.
                    if (stack.isEmpty()) return false;
                    if (!deductCash(player, price)) {
                        player.displayClientMessage(Component.translatable("message.garveno.no_cash"), true);
                        return false;
                    }
                    // The name is read before placing, which may leave the stack empty
                    player.displayClientMessage(Component.translatable("message.garveno.bought",
                            stack.getHoverName().getString(), price), true);
                    // Whatever does not fit in the inventory is dropped at the player.
                    player.getInventory().placeItemBackInInventory(stack);
                    return true;
                } catch (Exception e) {
                    // A malformed id makes parse throw. It is logged here and the click fails with
                    // no cash taken.
                    LOGGER.error("Invalid item ID in computer prices: {}", itemId, e);
                    return false;
                }
            }
            idx++;
        }
        return false;
    }

    /** Deduct `amount` from player's cash. Returns true if successful. */
    private static boolean deductCash(Player player, int amount) {
        // First, gather all cash items and their total value
        int total = 0;
        // Only the main inventory list is counted, so notes in the offhand or armour slots do not
        // pay. A band counts 1000, a hundred 100, a ten 10 and a one 1.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.isEmpty()) continue;
            if (stack.is(ModItems.ONE_DOLLAR.get())) total += stack.getCount();
            else if (stack.is(ModItems.TEN_DOLLAR.get())) total += stack.getCount() * 10;
            else if (stack.is(ModItems.HUNDRED_DOLLAR.get())) total += stack.getCount() * 100;
            else if (stack.is(ModItems.HUNDRED_DOLLAR_BAND.get())) total += stack.getCount() * 1000;
        }

        // Nothing is removed when the notes fall short, so the inventory is left as it was.
        if (total < amount) return false;

        // Remove cash items
        for (ItemStack stack : player.getInventory().items) {
            if (stack.isEmpty()) continue;
            if (stack.is(ModItems.ONE_DOLLAR.get()) ||
                    stack.is(ModItems.TEN_DOLLAR.get()) ||
                    stack.is(ModItems.HUNDRED_DOLLAR.get()) ||
                    stack.is(ModItems.HUNDRED_DOLLAR_BAND.get())) {
                // Every note stack is emptied, not just enough to cover the price, and the surplus
                // comes back as change below.
                stack.setCount(0);
            }
        }

        // Give change
        int change = total - amount;
        // Change uses only hundred, ten and one notes, never bands. For example, one band paying
        // 50 leaves 950, returned as 9 hundreds and 5 tens.
        int hundreds = change / 100;
        int remainder = change % 100;
        int tens = remainder / 10;
        int ones = remainder % 10;
        if (hundreds > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.HUNDRED_DOLLAR.get(), hundreds));
        if (tens > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.TEN_DOLLAR.get(), tens));
        if (ones > 0) player.getInventory().placeItemBackInInventory(new ItemStack(ModItems.ONE_DOLLAR.get(), ones));

        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-clicking a slot moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open with no distance or block check.
        return true;
    }
}
