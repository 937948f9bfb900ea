/*
 * Chases an AI mob's current target for subclasses that supply their own attack reach. m_8036_
 * starts only for a target that passes m_6084_ and either has a path or is within reach and passes
 * m_148306_. m_8045_ then keeps going, when unseen following is off, only while m_26571_ is false.
 * m_8037_ repaths on a countdown that m_8056_ clears.
 */
package dorlevia.legendarycreatures.entities.goals;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;

import dorlevia.legendarycreatures.entities.AnimatedCreatureEntity;

public abstract class MoveToTargetGoal extends Goal {
    protected final AnimatedCreatureEntity mob;
    protected final double speedModifier;
    protected final boolean followingEvenIfNotSeen;
    protected int ticksUntilNextPathRecalculation;

    public MoveToTargetGoal(AnimatedCreatureEntity mob, double speedModifier, boolean followingEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingEvenIfNotSeen = followingEvenIfNotSeen;
    }

    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return false;
        } else if (!target.m_6084_()) {
            return false;
        } else {
            Path path = mob.m_21573_().m_6570_(target, 0);
            if (path != null) {
                return true;
            } else {
                // With no path, the squared reach is compared with the squared distance, so the
                // mob must already be in range.
                return this.getAttackReachSqr(target) >= mob.m_20280_(target) && mob.m_21574_().m_148306_(target);
            }
        }
    }

    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            return false;
        } else if (!target.m_6084_()) {
            return false;
        } else {
            if (!this.followingEvenIfNotSeen)
                return !mob.m_21573_().m_26571_();
            else
                return true;
        }
    }

    public void m_8056_() {
        // A zero countdown makes the first tick decrement below zero and path at once.
        this.ticksUntilNextPathRecalculation = 0;
    }

    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }

    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            double distToTargetSqr = mob.m_20280_(target);
            if (this.followingEvenIfNotSeen || mob.m_21574_().m_148306_(target)) {
                --this.ticksUntilNextPathRecalculation;
                if (this.ticksUntilNextPathRecalculation <= 0) {
                    // Sets the next wait from a 2 to 5 tick base, plus 15 on a failed path and 10
                    // beyond 32 blocks or 5 beyond 16 blocks; for example, a base of 3 at 20
                    // blocks (400 squared) with a failed path gives 3 + 15 + 5 = 23.
                    this.ticksUntilNextPathRecalculation = 2 + mob.m_217043_().m_188503_(4);
                    if (!mob.m_21573_().m_5624_(target, this.speedModifier)) this.ticksUntilNextPathRecalculation += 15;
                    if (distToTargetSqr > 1024.0D) this.ticksUntilNextPathRecalculation += 10;
                    else if (distToTargetSqr > 256.0D) this.ticksUntilNextPathRecalculation += 5;
                }
            }
        }
    }

    /**
     * Must return a squared distance, since it is compared with m_20280_.
     */
    protected abstract double getAttackReachSqr(LivingEntity attackTarget);
}
