// Stand-in for Minecraft's Sensing: line of sight, blocked by any non-air block between the eyes.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void m_26789_() { }

    public boolean m_148306_(Entity entity) {
        Vec3 from = mob.m_20299_(1.0f);
        Vec3 to = entity.m_20299_(1.0f);
        int steps = (int) Math.ceil(from.m_82554_(to) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 at = from.m_82549_(to.m_82546_(from).m_82490_(i / (double) steps));
            // Any non-air block blocks sight here; the game casts a ray against collision shapes.
            if (!mob.m_9236_().m_46859_(BlockPos.m_274446_(at))) {
                return false;
            }
        }
        return true;
    }
}
