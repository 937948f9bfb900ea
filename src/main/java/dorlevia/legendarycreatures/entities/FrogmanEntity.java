/*
 * Makes a creature that sleeps by day, wakes at night or when hurt, then holds off sleeping for
 * WAKE_UP_TICKS. The SLEEPING flag is synced entity data, and m_5803_ reports it. The per-tick
 * method m_8024_ decides when to wake or sleep, and the hurt override m_6469_ also wakes it.
 * wakeUpTicks is server-side only and counts down each tick. While it is above zero the creature
 * cannot fall asleep again. The sleep goal at the top of the goal list reads this state.
 */
package dorlevia.legendarycreatures.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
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
 * Sleeps by day on its own synced flag (LivingEntity's bed sleep would end outside a bed), wakes at
 * nightfall or when hurt, and stays put for a short while after waking.
 */
public class FrogmanEntity extends AnimatedCreatureEntity {
    /**
     * After any wake-up, at least 20 ticks pass before the creature can sleep again.
     */
    public static final int WAKE_UP_TICKS = 20;
    private static final EntityDataAccessor<Boolean> SLEEPING = SynchedEntityData.m_135353_(FrogmanEntity.class, EntityDataSerializers.f_135035_);

    private int wakeUpTicks;

    public FrogmanEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // The three m_22268_ calls set 16.0, 0.25 and 16.0 on top of the base Mob attributes.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 16.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A new frogman starts awake, with wakeUpTicks at 0, so by day it can fall asleep on its
        // first qualifying tick.
        this.f_19804_.m_135372_(SLEEPING, false);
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
    public boolean m_5803_() {
        return this.f_19804_.m_135370_(SLEEPING);
    }

    /**
     * Only waking sets the timer, so falling asleep leaves wakeUpTicks alone. Each wake restarts
     * it at 20, even if it was still counting.
     */
    private void setSleeping(boolean sleeping) {
        this.f_19804_.m_135381_(SLEEPING, sleeping);
        if (!sleeping) {
            this.wakeUpTicks = WAKE_UP_TICKS;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only a hit that super counts as hurting wakes the creature, so a blocked or ignored hit
        // leaves it asleep.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && this.m_5803_()) {
            this.setSleeping(false);
        }
        return hurt;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The timer is decremented before the checks below. After a wake it takes 20 further calls
        // to reach 0. On the 20th of those calls isWakingUp() is already false, so the frogman can
        // fall asleep again that same tick if it is still day.
        if (this.wakeUpTicks > 0) {
            this.wakeUpTicks--;
        }
        boolean day = this.m_9236_().m_46461_();
        // Waking at night comes first, and the else means the creature never wakes and falls
        // asleep in the same tick.
        if (this.m_5803_() && !day) {
            this.setSleeping(false);
        } else if (day && !this.m_5803_() && !this.isWakingUp() && this.m_20096_() && !this.m_20069_()) {
            this.setSleeping(true);
        }
    }
}
