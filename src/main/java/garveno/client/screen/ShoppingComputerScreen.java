/*
 * Lists the configured computer prices as buy buttons, eight per page, and sends the chosen item's
 * position in the price config to the server as a menu button id. Each init reloads the entries
 * from the config JSON and skips ids that resolve to air or fail to parse. addButtons then lays
 * out the current page in a two-column grid, with arrow buttons for moving between pages. The page
 * counter lives on the screen, only the arrow buttons change it, and each arrow click rebuilds
 * every widget.
 */
package garveno.client.screen;

import garveno.config.ModConfig;
import garveno.menu.ShoppingComputerMenu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;

public class ShoppingComputerScreen extends AbstractContainerScreen<ShoppingComputerMenu> {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * With two columns, eight entries make four rows.
     */
    private static final int ITEMS_PER_PAGE = 8;

    /**
     * Filled by loadEntries. Button indexes point into this list, while each entry's configIndex
     * holds its position in the config.
     */
    private final List<BuyEntry> entries = new ArrayList<>();
    /**
     * Zero-based page number. init does not reset it, so a re-init keeps the current page.
     */
    private int page = 0;

    public ShoppingComputerScreen(ShoppingComputerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 230;
        this.imageHeight = 219;
    }

    @Override
    protected void init() {
        super.init();
        loadEntries();
        addButtons();
    }

    /**
     * Entries follow the key order of the configured prices. Each keeps its position among the
     * configured prices, which is the id sent when buying, so the order must not change between
     * loading and clicking.
     */
    private void loadEntries() {
        entries.clear();
        JsonObject prices = ModConfig.getComputerPrices();
        int configIndex = 0;
        for (Map.Entry<String, JsonElement> e : prices.entrySet()) {
            String itemId = e.getKey();
            int price = e.getValue().getAsInt();
            try {
                // ResourceLocation.parse throws on a malformed id, and the catch below logs it and
                // skips the entry.
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
                // Ids that resolve to air are dropped; later entries keep their own positions.
                if (item != Items.AIR) {
                    entries.add(new BuyEntry(itemId, price, new ItemStack(item), configIndex));
                }
            } catch (Exception ex) {
                LOGGER.error("Invalid item ID in computer prices: {}", itemId, ex);
            }
            // This runs for every config key, skipped ones included. If the second of three keys
            // is invalid, the third entry still gets configIndex 2.
            configIndex++;
        }
    }

    private void addButtons() {
        // The old item and arrow buttons are removed before the page is laid out again.
        clearWidgets();
        // With 8 per page (four rows, clear of the page arrows), page 1 covers entries 8 to 15.
        // The last page may hold fewer.
        int start = page * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, entries.size());

        for (int i = start; i < end; i++) {
            final int idx = i;
            BuyEntry entry = entries.get(i);
            // Slot k on the page goes to row k/2 and column k%2. For example, entry 13 on page 1
            // is slot 5, which is row 2 and column 1, drawn at x leftPos+115 and y topPos+69.
            int row = (i - start) / 2;
            int col = (i - start) % 2;
            int x = leftPos + 10 + col * 105;
            int y = topPos + 17 + row * 26;

            addRenderableWidget(Button.builder(
                    Component.literal(entry.stack.getHoverName().getString() + " - $" + entry.price),
                    b -> buy(idx)
            ).bounds(x, y, 100, 20).build());
        }

        // The back arrow appears on every page after the first.
        if (page > 0) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> { page--; addButtons(); })
                .bounds(leftPos + 8, topPos + 115, 20, 20).build());
        }
        // The forward arrow appears only while entries remain past this page. With the 21 default
        // entries, page 2 ends at 21 and so has no forward arrow.
        if (end < entries.size()) {
            addRenderableWidget(Button.builder(Component.literal(">"), b -> { page++; addButtons(); })
                .bounds(leftPos + 202, topPos + 115, 20, 20).build());
        }
    }

    private void buy(int index) {
        if (minecraft != null && minecraft.gameMode != null) {
            // The entry's position among the configured prices is sent, not its position on the
            // page.
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, entries.get(index).configIndex);
        }
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        int left = leftPos;
        int top = topPos;
        gui.fill(left, top, left + imageWidth, top + imageHeight, 0xFF2B2B2B);
        // The inner panel runs from y 15 to 122 (219 minus 97) and is inset 7 pixels on each side.
        gui.fill(left + 7, top + 15, left + imageWidth - 7, top + imageHeight - 97, 0xFF1A1A1A);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render, so they appear above the buttons.
        renderTooltip(gui, mouseX, mouseY);
    }

    /**
     * Holds the display stack, built once at load time, and configIndex, which is the item's
     * position among all configured keys and not its position in the entries list.
     */
    private record BuyEntry(String itemId, int price, ItemStack stack, int configIndex) {}
}
