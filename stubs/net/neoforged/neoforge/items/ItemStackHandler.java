// Stand-in for NeoForge 21.1: a fixed number of item slots that can be saved to a tag.
package net.neoforged.neoforge.items;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    protected final List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = Arrays.asList(new ItemStack[size]);
        stacks.replaceAll(s -> ItemStack.EMPTY);
    }

    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks.get(slot);
        ItemStack extracted = new ItemStack(stack.getItem(), Math.min(amount, stack.getCount()));
        if (!simulate) {
            stack.shrink(extracted.getCount());
            onContentsChanged(slot);
        }
        return extracted;
    }

    protected void onContentsChanged(int slot) {}

    /**
     * Each item is written only as id and count, with no Size entry; NeoForge saves each whole
     * stack and the slot count.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack stack = stacks.get(i);
            if (stack.isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.putInt("Slot", i);
            item.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            item.putInt("count", stack.getCount());
            items.add(item);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        stacks.replaceAll(s -> ItemStack.EMPTY);
        for (Tag t : tag.getList("Items", 10)) {
            CompoundTag item = (CompoundTag) t;
            // A Slot outside the list throws here, whereas NeoForge skips that entry.
            stacks.set(item.getInt("Slot"), new ItemStack(
                    BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.getString("id"))), item.getInt("count")));
        }
    }
}
