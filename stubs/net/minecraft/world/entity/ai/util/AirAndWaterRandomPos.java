// Stand-in for Minecraft's AirAndWaterRandomPos: a free spot in a direction, moved by a vertical offset.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class AirAndWaterRandomPos {
    @Nullable
    public static Vec3 m_148357_(PathfinderMob mob, int horizontal, int vertical, int yOffset, double x, double z, double maxAngle) {
        return RandomPos.towards(mob, horizontal, vertical, yOffset, x, z, maxAngle);
    }
}
