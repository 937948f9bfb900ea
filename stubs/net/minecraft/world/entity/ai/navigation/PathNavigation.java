// Stand-in for Minecraft's PathNavigation: paths are straight lines; each tick the mob is moved towards the
// path's target at its speed, and the path is done when the mob is within half a block of it.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    protected Path f_26496_;
    protected double f_26497_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    @Nullable
    public Path m_26524_(double x, double y, double z, int accuracy) {
        return m_7864_(BlockPos.m_274561_(x, y, z), accuracy);
    }

    @Nullable
    public Path m_7864_(BlockPos pos, int accuracy) {
        return f_26495_.m_46859_(pos) ? new Path(pos) : null;
    }

    @Nullable
    public Path m_6570_(Entity entity, int accuracy) {
        return m_7864_(entity.m_20183_(), accuracy);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(m_26524_(x, y, z, 1), speed);
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_6570_(entity, 1), speed);
    }

    public boolean m_26536_(@Nullable Path path, double speed) {
        if (path == null) {
            f_26496_ = null;
            return false;
        }
        f_26496_ = path;
        f_26497_ = speed;
        return true;
    }

    @Nullable
    public Path m_26570_() { return f_26496_; }
    public void m_26517_(double speed) { f_26497_ = speed; }
    public boolean m_26571_() { return f_26496_ == null || f_26496_.m_77392_(); }
    public boolean m_26572_() { return !m_26571_(); }
    public void m_26573_() { f_26496_ = null; }

    public void m_7638_() {
        if (m_26571_()) {
            return;
        }
        Vec3 target = Vec3.m_82539_(f_26496_.m_77406_());
        if (reached(target)) {
            f_26496_.m_77374_();
        } else {
            f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, f_26497_);
        }
    }

    /** A walker can't change height, so it has arrived once it stands over the target. */
    protected boolean reached(Vec3 target) {
        return target.m_82546_(f_26494_.m_20182_()).m_165924_() < 0.5;
    }
}
