// Stand-in for Minecraft 1.21.1: moves a mob toward a target a fixed step each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private static final double STEP = 0.5;
    private final Mob mob;
    private double[] target;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Speed is ignored and the move never fails; Minecraft returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new double[] {x, y, z};
        return true;
    }

    public void tick() {
        if (target == null) return;
        double dist = Math.sqrt(mob.distanceToSqr(target[0], target[1], target[2]));
        double f = dist <= STEP ? 1 : STEP / dist;
        mob.setPos(mob.getX() + (target[0] - mob.getX()) * f, mob.getY() + (target[1] - mob.getY()) * f,
                mob.getZ() + (target[2] - mob.getZ()) * f);
        if (dist <= STEP) target = null;
    }
}
