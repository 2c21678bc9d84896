package garveno.menu;

import garveno.ModMenuTypes;
import garveno.block.entity.DealStandBlockEntity;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The stand's 9 sell slots and the player's inventory. Offers are accepted and declined through
 * button clicks.
 */
public class DealStandMenu extends AbstractContainerMenu {

    @Nullable
    private final DealStandBlockEntity blockEntity;

    /** The client-side factory, which has no block entity. */
    public DealStandMenu(int id, Inventory inv) {
        this(id, inv, null);
    }

    public DealStandMenu(int id, Inventory inv, @Nullable DealStandBlockEntity be) {
        super(ModMenuTypes.DEAL_STAND.get(), id);
        this.blockEntity = be;
        ItemStackHandler handler = be != null ? be.getInventory() : new ItemStackHandler(DealStandBlockEntity.TOTAL_SLOTS);

        // Sell slots in one row along the bottom of the screen's dark sell area
        for (int i = 0; i < DealStandBlockEntity.NUM_SELL_SLOTS; i++) {
            this.addSlot(new SlotItemHandler(handler, i, 8 + i * 18, 61));
        }
        // Player inventory slots (3 rows x 9)
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        // Hotbar slots
        for (int j = 0; j < 9; j++) {
            this.addSlot(new Slot(inv, j, 8 + j * 18, 142));
        }
    }

    @Nullable
    public DealStandBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        if (blockEntity == null) return false;
        // Ids of 0 or more accept the offer at that index, negative ids decline the offer at
        // (-id - 1).
        DealStandBlockEntity.PendingDeal deal = blockEntity.getDealByIndex(buttonId >= 0 ? buttonId : -buttonId - 1);
        if (deal == null) return false;
        if (buttonId >= 0) return blockEntity.acceptDeal(deal.villagerId(), player);
        blockEntity.declineDeal(deal.villagerId());
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
