// Stand-in for Minecraft's PanicGoal: after a hit by an attacker, runs to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob f_25684_;
    protected final double f_25685_;
    private Vec3 wanted;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.f_25684_ = mob;
        this.f_25685_ = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Vanilla also panics while burning or freezing, seeking water when burning.
        if (f_25684_.m_21188_() == null) {
            return false;
        }
        wanted = DefaultRandomPos.m_148403_(f_25684_, 5, 4);
        return wanted != null;
    }

    @Override
    public boolean m_8045_() { return !f_25684_.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        f_25684_.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, f_25685_);
    }
}
