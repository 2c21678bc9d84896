// Stand-in for Minecraft 1.21.1: an entity in a level.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private boolean removed;
    public Component customName;
    public final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isAlive() { return !removed; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Component getName() {
        return customName != null ? customName : Component.translatable(type.getDescriptionId());
    }

    /**
     * Only stores the coordinates; Minecraft's setPos also moves the bounding box and updates
     * chunk tracking.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }
}
