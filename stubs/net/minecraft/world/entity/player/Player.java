// Stand-in for Minecraft 1.21.1: a player; in this one-process stand-in also the client's player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private int containerCounter;
    public AbstractContainerMenu containerMenu;
    public final List<ItemStack> dropped = new ArrayList<>();
    public Component lastMessage;

    public Player(Level level) { super(new EntityType<>(), level); }

    public Inventory getInventory() { return inventory; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.EMPTY;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /**
     * Only records a copy; Minecraft spawns an item entity in the level.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack.copy()); }

    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        // Opens the screen directly in this process; Minecraft's server closes any open menu first
        // and sends the client a packet.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        Minecraft.getInstance().player = this;
        Minecraft.getInstance().setScreen(MenuScreens.create(containerMenu, inventory, provider.getDisplayName()));
        return OptionalInt.of(containerCounter);
    }

    public void attack(Entity target) {
        if (!NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled() && target instanceof LivingEntity l) {
            // Takes one health regardless of weapon; Minecraft computes damage from attributes and
            // enchantments.
            l.health--;
        }
    }

    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target)).isCanceled()
                ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }
}
