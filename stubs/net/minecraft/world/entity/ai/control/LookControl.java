// Stand-in for Minecraft's LookControl: turns the mob's head to the wanted point each tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected double f_24940_, f_24942_;
    protected int f_186068_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /**
     * The y value and turn limits are ignored, so yaw snaps at once and pitch never changes,
     * unlike vanilla's gradual turn.
     */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    public void m_24950_(double x, double y, double z) {
        f_24940_ = x;
        f_24942_ = z;
        f_186068_ = 2;
    }

    public void m_8128_() {
        if (f_186068_ > 0) {
            f_186068_--;
            double dx = f_24940_ - f_24937_.m_20185_();
            double dz = f_24942_ - f_24937_.m_20189_();
            f_24937_.f_20885_ = Mth.m_14177_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f);
        }
    }
}
