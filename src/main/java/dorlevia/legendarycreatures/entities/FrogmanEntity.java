package dorlevia.legendarycreatures.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

import dorlevia.legendarycreatures.entities.goals.FrogmanSleepGoal;

/**
 * Sleeps with LivingEntity's sleep by day, wakes at nightfall or when hurt, and stays put for a
 * short while after waking.
 */
public class FrogmanEntity extends AnimatedCreatureEntity {
    public static final int WAKE_UP_TICKS = 20;

    private int wakeUpTicks;

    public FrogmanEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 16.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The sleep goal holds move, look and jump, so the goals below only run while awake.
        this.f_21345_.m_25352_(1, new FrogmanSleepGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    public boolean isWakingUp() {
        return this.wakeUpTicks > 0;
    }

    @Override
    public void m_5796_() {
        // Only a frogman that was asleep starts waking up; the call is also made on awake mobs.
        boolean wasSleeping = this.m_5803_();
        super.m_5796_();
        if (wasSleeping) {
            this.wakeUpTicks = WAKE_UP_TICKS;
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.wakeUpTicks > 0) {
            this.wakeUpTicks--;
        }
        boolean day = this.m_9236_().m_46461_();
        if (this.m_5803_() && !day) {
            this.m_5796_();
        } else if (day && !this.m_5803_() && !this.isWakingUp() && this.m_20096_() && !this.m_20069_()) {
            this.m_5802_(this.m_20183_());
        }
    }
}
