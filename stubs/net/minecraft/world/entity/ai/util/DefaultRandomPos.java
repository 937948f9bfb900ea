// Stand-in for Minecraft's DefaultRandomPos: random free spots near a mob, or away from a point.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        // Takes any air block, even mid-air; the game keeps walkable, scored spots.
        return RandomPos.m_148561_(mob, () -> RandomPos.m_217863_(mob, horizontal, mob.m_217043_(),
                RandomPos.m_217851_(mob.m_217043_(), horizontal, vertical)));
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        Vec3 away = mob.m_20182_().m_82546_(avoid);
        return RandomPos.towards(mob, horizontal, vertical, 0, away.f_82479_, away.f_82481_, Math.PI / 2);
    }
}
