// Stand-in for Minecraft's MoveControl: steps the mob straight towards the wanted position at its speed;
// a walking mob keeps its vertical motion to gravity, and a sleeping one stays put.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_;
    protected double f_24978_;
    protected boolean wanted;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        wanted = true;
    }

    public void m_8126_() {
        if (!wanted) {
            return;
        }
        wanted = false;
        if (f_24974_.m_5803_()) {
            return; // a sleeper is immobile
        }
        Vec3 offset = new Vec3(f_24975_, f_24976_, f_24977_).m_82546_(f_24974_.m_20182_());
        if (!flies()) {
            offset = new Vec3(offset.f_82479_, 0, offset.f_82481_);
        }
        double step = Math.min(offset.m_82553_(), f_24978_ * f_24974_.m_21133_(speedAttribute()));
        Vec3 move = offset.m_82553_() < 1.0E-7 ? Vec3.f_82478_ : offset.m_82541_().m_82490_(step);
        // Velocity is set straight towards the target here; vanilla instead sets forward speed,
        // turns at most 90 degrees a tick and jumps up steps.
        f_24974_.m_20334_(move.f_82479_, flies() ? move.f_82480_ : f_24974_.m_20184_().f_82480_, move.f_82481_);
        if (offset.m_165924_() > 1.0E-7) {
            float yaw = Mth.m_14177_((float) (Math.atan2(offset.f_82481_, offset.f_82479_) * 180.0 / Math.PI) - 90.0f);
            f_24974_.m_146922_(yaw);
            f_24974_.f_20883_ = yaw;
        }
    }

    protected boolean flies() { return false; }

    protected Attribute speedAttribute() { return Attributes.f_22279_; }
}
