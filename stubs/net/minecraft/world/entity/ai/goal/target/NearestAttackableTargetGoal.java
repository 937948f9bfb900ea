// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then targets the nearest entity of a class in range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob f_26135_;
    protected final Class<T> f_26048_;
    private final boolean mustSee;
    @Nullable
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26048_ = targetType;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private TargetingConditions conditions() {
        TargetingConditions conditions = TargetingConditions.m_148352_().m_26883_(f_26135_.m_21133_(Attributes.f_22277_));
        return mustSee ? conditions : conditions.m_148355_();
    }

    @Override
    public boolean m_8036_() {
        // Vanilla rolls 1 in 5 (half the interval), as its selector checks every other tick.
        if (f_26135_.m_217043_().m_188503_(10) != 0) {
            return false;
        }
        // The box grows by the follow range on every axis here; vanilla grows it only 4 blocks
        // vertically and searches players separately.
        f_26050_ = f_26135_.m_9236_().m_45982_(f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82400_(f_26135_.m_21133_(Attributes.f_22277_)), e -> true),
                conditions(), f_26135_, f_26135_.m_20185_(), f_26135_.m_20188_(), f_26135_.m_20189_());
        return f_26050_ != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        return target != null && conditions().m_26885_(f_26135_, target);
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(f_26050_); }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }
}
