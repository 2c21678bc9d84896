/*
 * Cancels a player's hit on a living entity from the "mca" namespace and declines that villager's
 * pending deal at a deal stand. It finds the stand through a position stored under "garveno_stand"
 * in the villager's persistent data. The stand keeps its pending deals keyed by villager UUID.
 */
package garveno.handler;

import garveno.block.entity.DealStandBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/**
 * Registered on the game event bus for the "garveno" mod. Lets a player refuse a pending
 * deal by hitting the villager who is waiting at a deal stand.
 */
@EventBusSubscriber(modid = "garveno")
public class DealStandVillagerHandler {

    @SubscribeEvent
    public static void onVillagerAttacked(AttackEntityEvent event) {
        // Runs only on the server, where the stand's deal map and the villager's data are changed.
        if (event.getEntity().level().isClientSide) return;

        if (!(event.getTarget() instanceof LivingEntity villager)) return;

        if (!isMCAVillager(villager)) return;

        Player player = event.getEntity();

        DealStandBlockEntity stand = findStandForVillager(villager);
        if (stand == null) return;

        // Without a deal for this UUID the hit is not cancelled and lands as normal.
        DealStandBlockEntity.PendingDeal deal = stand.getPendingDeals().get(villager.getUUID());
        if (deal == null) {
            // Villager is not waiting for a deal — clean up stale tag
            villager.getPersistentData().remove("garveno_stand");
            return;
        }

        // Block the punch
        event.setCanceled(true);

        // Decline the deal
        stand.declineDeal(villager.getUUID());
        // With the tag removed, a second hit finds no stand and is not cancelled.
        villager.getPersistentData().remove("garveno_stand");
        // The flag true shows the message above the hotbar instead of in chat.
        player.displayClientMessage(
                Component.translatable("message.garveno.deal_declined", deal.villagerName()),
                true);
    }

    private static boolean isMCAVillager(LivingEntity entity) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return id != null && id.getNamespace().equals("mca");
    }

    private static DealStandBlockEntity findStandForVillager(LivingEntity villager) {
        if (!villager.getPersistentData().contains("garveno_stand")) {
            return null;
        }

        // The tag holds a block position packed into a long, which BlockPos.of unpacks.
        BlockPos pos = BlockPos.of(villager.getPersistentData().getLong("garveno_stand"));

        Level level = villager.level();
        // An unloaded position returns null, so the hit goes through without reaching into an
        // unloaded chunk.
        if (!level.isLoaded(pos)) return null;

        BlockEntity be = level.getBlockEntity(pos);
        // Any other block entity at the position, or none, returns null and the hit lands.
        if (be instanceof DealStandBlockEntity stand) {
            return stand;
        }

        return null;
    }
}
