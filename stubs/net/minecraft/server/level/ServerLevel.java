// Stand-in for Minecraft 1.21.1: the server's level, which ticks block entities and walks mobs.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Only block entity tickers and mob navigation run here; Minecraft's tick also runs full
     * entity ticks, weather, time and more.
     */
    public void tick() {
        List.copyOf(blockEntities.values()).forEach(this::tickBlockEntity);
        List.copyOf(entities).forEach(e -> {
            if (e instanceof Mob mob) mob.getNavigation().tick();
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockEntityTicker<T> ticker = ((EntityBlock) be.getBlockState().getBlock())
                .getTicker(this, be.getBlockState(), (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
    }
}
