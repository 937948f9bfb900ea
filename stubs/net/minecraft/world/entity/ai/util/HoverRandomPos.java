// Stand-in for Minecraft's HoverRandomPos: a free spot in a direction, between minAbove and maxAbove over the ground.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class HoverRandomPos {
    @Nullable
    public static Vec3 m_148465_(PathfinderMob mob, int horizontal, int vertical, double x, double z, float maxAngle, int maxAbove, int minAbove) {
        return RandomPos.m_148561_(mob, () -> {
            BlockPos pos = RandomPos.m_217863_(mob, horizontal, mob.m_217043_(),
                    RandomPos.m_217855_(mob.m_217043_(), horizontal, vertical, 0, x, z, maxAngle));
            int ground = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
            // Clamps height between ground plus minAbove and ground plus maxAbove; Minecraft
            // instead lifts the spot a random amount in that range above solid blocks.
            int y = Math.max(ground + minAbove, Math.min(pos.m_123342_(), ground + maxAbove));
            return new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        });
    }
}
