// Stand-in for Minecraft's RandomPos: random points in a cone or box around a mob, kept where the block is free.
package net.minecraft.world.entity.ai.util;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class RandomPos {
    /** A random offset within the radius, in the cone of maxAngle around the direction (x, z). */
    @Nullable
    public static BlockPos m_217855_(RandomSource random, int horizontal, int vertical, int yOffset, double x, double z, double maxAngle) {
        double angle = Math.atan2(z, x) + (2.0 * random.m_188501_() - 1.0) * maxAngle;
        double distance = Math.sqrt(random.m_188500_()) * horizontal;
        int dy = random.m_188503_(2 * vertical + 1) - vertical + yOffset;
        return BlockPos.m_274561_(Math.cos(angle) * distance, dy, Math.sin(angle) * distance);
    }

    public static BlockPos m_217851_(RandomSource random, int horizontal, int vertical) {
        return new BlockPos(random.m_188503_(2 * horizontal + 1) - horizontal, random.m_188503_(2 * vertical + 1) - vertical,
                random.m_188503_(2 * horizontal + 1) - horizontal);
    }

    public static BlockPos m_217863_(PathfinderMob mob, int horizontal, RandomSource random, BlockPos offset) {
        return BlockPos.m_274561_(mob.m_20185_() + offset.m_123341_(), mob.m_20186_() + offset.m_123342_(), mob.m_20189_() + offset.m_123343_());
    }

    /** Ten tries; the first candidate standing in a free block wins. */
    @Nullable
    public static Vec3 m_148561_(PathfinderMob mob, Supplier<BlockPos> candidates) {
        for (int i = 0; i < 10; i++) {
            BlockPos pos = candidates.get();
            if (pos != null && mob.m_9236_().m_46859_(pos)) {
                return Vec3.m_82539_(pos);
            }
        }
        return null;
    }

    /** The cone search shared by the air helpers: a free spot towards (x, z), moved by yOffset. */
    @Nullable
    static Vec3 towards(PathfinderMob mob, int horizontal, int vertical, int yOffset, double x, double z, double maxAngle) {
        return m_148561_(mob, () -> {
            BlockPos offset = m_217855_(mob.m_217043_(), horizontal, vertical, yOffset, x, z, maxAngle);
            return m_217863_(mob, horizontal, mob.m_217043_(), offset);
        });
    }
}
