// Stand-in for Minecraft 1.21.1: an entity with health and hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float health = 20;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    /**
     * Always empty here; Minecraft returns the stack actually held.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
}
