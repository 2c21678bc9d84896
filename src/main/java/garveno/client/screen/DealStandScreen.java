/*
 * Shows a block entity's pending deals as rows of accept and decline buttons, and sends each click
 * to the server as a menu button id. Rows are rebuilt from the block entity's map on init and
 * after every click, and a row's position in the map's iteration order serves as its id. Accept
 * sends that position as it is, while decline sends a negative id. After sending, the client
 * removes the clicked deal from its own map before rebuilding.
 */
package garveno.client.screen;

import garveno.block.entity.DealStandBlockEntity;
import garveno.menu.DealStandMenu;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DealStandScreen extends AbstractContainerScreen<DealStandMenu> {

    /**
     * Vertical offset of the first offer row from the top of the panel. Each later row sits 24
     * pixels lower, so the third row is at topPos + 21 + 48.
     */
    private static final int OFFER_START_Y = 21;

    public DealStandScreen(DealStandMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 230;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();
        rebuildOfferButtons();
    }

    private void rebuildOfferButtons() {
        // Clearing first stops the old rows from piling up when this runs again after a click.
        clearWidgets();
        DealStandBlockEntity be = menu.getBlockEntity();
        // Without a block entity no rows are drawn at all.
        if (be == null) return;
        Map<UUID, DealStandBlockEntity.PendingDeal> deals = be.getPendingDeals();
        int i = 0;
        for (var entry : deals.entrySet()) {
            var d = entry.getValue();
            int y = topPos + OFFER_START_Y + i * 24;
            // The lambdas capture this final copy, because i keeps changing as the loop runs.
            final int idx = i;
            addRenderableWidget(Button.builder(Component.literal("Accept: " + d.villagerName() + " - $" + d.price()),
                b -> accept(idx)).bounds(leftPos + 8, y, 100, 20).build());
            addRenderableWidget(Button.builder(Component.literal("X"), b -> decline(idx))
                .bounds(leftPos + 112, y, 20, 20).build());
            i++;
        }
    }

    private void accept(int index) {
        if (minecraft != null && minecraft.gameMode != null) {
            // The deal is looked up before the click goes out, while the index still matches the
            // client's map.
            DealStandBlockEntity.PendingDeal deal = menu.getBlockEntity().getDealByIndex(index);
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, index);
            // The clicked offer is dropped from the client's copy of the pending deals as the server
            // drops it, so the rows rebuilt right after the click keep the server's order.
            if (deal != null) menu.getBlockEntity().getPendingDeals().remove(deal.villagerId());
            rebuildOfferButtons();
        }
    }

    private void decline(int index) {
        if (minecraft != null && minecraft.gameMode != null) {
            // For example, index 2 goes out as id -3, which never matches an accept id, since
            // those are 0 or above.
            DealStandBlockEntity.PendingDeal deal = menu.getBlockEntity().getDealByIndex(index);
            // Negative button ids mark a decline of the offer at (-id - 1)
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, -index - 1);
            if (deal != null) menu.getBlockEntity().getPendingDeals().remove(deal.villagerId());
            rebuildOfferButtons();
        }
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        int left = leftPos;
        int top = topPos;
        gui.fill(left, top, left + imageWidth, top + imageHeight, 0xFF2B2B2B);
        // A darker box for the sell area, with a lighter 2-pixel strip under it from y 79 to 81.
        gui.fill(left + 7, top + 17, left + 170, top + 79, 0xFF1A1A1A);
        gui.fill(left + 7, top + 79, left + 170, top + 81, 0xFF444444);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        super.renderLabels(gui, mouseX, mouseY);
        // These coordinates are relative to the panel's top-left corner, because container screens
        // draw labels in that space.
        gui.drawString(font, Component.literal("Offers"), 176, 10, 0xAAAAAA);
        gui.drawString(font, Component.literal("Sell"), 8, 10, 0xAAAAAA);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render, so they appear above the buttons.
        renderTooltip(gui, mouseX, mouseY);
    }
}
