// Stand-in for Minecraft's AirRandomPos: a free spot in the air within a cone around a direction.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class AirRandomPos {
    @Nullable
    public static Vec3 m_148387_(PathfinderMob mob, int horizontal, int vertical, int yOffset, Vec3 direction, double maxAngle) {
        return RandomPos.towards(mob, horizontal, vertical, yOffset, direction.f_82479_, direction.f_82481_, maxAngle);
    }
}
