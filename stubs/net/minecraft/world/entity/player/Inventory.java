// Stand-in for Minecraft 1.21.1: a player's 36 inventory slots, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = Arrays.asList(new ItemStack[36]);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        items.replaceAll(s -> ItemStack.EMPTY);
    }

    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Tops up matching stacks in slot order, then empty slots, without Minecraft's preference for
     * the selected slot.
     */
    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            if (!s.isEmpty() && s.is(stack.getItem())) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, new ItemStack(stack.getItem(), moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.drop(stack, false);
    }
}
