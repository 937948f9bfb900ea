// Stand-in for Minecraft's AirRandomPos: a free spot in the air towards a point.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class AirRandomPos {
    private AirRandomPos() {
    }

    @Nullable
    public static Vec3 m_148387_(PathfinderMob mob, int horizontal, int vertical, int yOffset, Vec3 towards, double maxAngle) {
        Vec3 direction = towards.m_82546_(mob.m_20182_());
        return RandomPos.towards(mob, horizontal, vertical, yOffset, direction.f_82479_, direction.f_82481_, maxAngle);
    }
}
