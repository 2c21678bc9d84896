// Stand-in for Minecraft 1.21.1: a mob that walks where its navigation sends it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);

    public Mob(EntityType<?> type, Level level) { super(type, level); }

    public PathNavigation getNavigation() { return navigation; }
}
