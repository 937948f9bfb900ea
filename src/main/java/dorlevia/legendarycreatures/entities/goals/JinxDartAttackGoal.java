/*
 * Ranged attack for a jinx against the living entity from m_5448_. Each tick it counts how many
 * ticks in a row the target has been seen. It moves toward the target until the target is within
 * attackRadius and has been seen for 5 ticks, and stands still otherwise. Posturing overrides
 * this: the jinx stops, faces the target, loses horizontal speed on the ground, and the attack
 * timer is held at 10. The timer counts down once per tick. At zero it fires m_6504_ if the target
 * is seen, in range and the jinx is not in m_20069_, then picks a random interval, or retries
 * after 5 ticks.
 */
package dorlevia.legendarycreatures.entities.goals;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import dorlevia.legendarycreatures.entities.JinxEntity;

public class JinxDartAttackGoal extends Goal {

    private final JinxEntity jinx;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    private final float attackRadiusSqr;
    private LivingEntity target;
    /**
     * A value of -1 means no countdown is running. On the first tick it drops to -2 and is reset
     * to attackIntervalMin, so with a minimum of 20 the first shot comes 20 ticks later.
     */
    private int attackTime = -1;
    /**
     * Ticks in a row with line of sight; losing sight sets it back to 0.
     */
    private int seeTime;

    public JinxDartAttackGoal(JinxEntity jinx, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        this.jinx = jinx;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.attackRadius = attackRadius;
        // Cached for squared-distance checks; a radius of 10 gives 100.
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity current = jinx.m_5448_();
        if (current != null && current.m_6084_()) {
            target = current;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Keeps going with a live current target, or, failing that, while the remembered target
        // lives and navigation is still busy.
        return m_8036_() || target != null && target.m_6084_() && !jinx.m_21573_().m_26571_();
    }

    @Override
    public void m_8041_() {
        // Resets so the next run starts with no sight count and a fresh countdown.
        target = null;
        seeTime = 0;
        attackTime = -1;
        jinx.setApproaching(false);
        jinx.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        // Squared distance, compared against attackRadiusSqr.
        double distSqr = jinx.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean canSee = jinx.m_21574_().m_148306_(target);

        if (canSee) seeTime++;
        else seeTime = 0;

        if (jinx.isFlying()) jinx.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

        boolean holding = jinx.isPosturing();
        if (holding) {
            jinx.setApproaching(false);
            jinx.m_21573_().m_26573_();
            jinx.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
            jinx.m_21563_().m_24960_(target, 30.0f, 30.0f);
            // On the ground, only horizontal velocity is zeroed and vertical motion is kept, so a
            // posturing jinx cannot slide.
            if (jinx.isPosturing() && !jinx.isFlying() && jinx.m_20096_()) {
                Vec3 velocity = jinx.m_20184_();
                jinx.m_20334_(0.0, velocity.f_82480_, 0.0);
            }
            // Holds the timer, so the first shot after posturing ends comes 10 ticks later, once
            // the decrements reach 0.
            attackTime = 10;
            return;
        }

        // Keeps approaching until the target is both in range and seen for at least 5 ticks in a
        // row.
        if (distSqr > attackRadiusSqr || seeTime < 5) {
            jinx.m_21573_().m_5624_(target, this.speedModifier);
            jinx.setApproaching(true);
        } else {
            jinx.m_21573_().m_26573_();
            jinx.setApproaching(false);
        }

        jinx.m_21563_().m_24960_(target, 30.0f, 30.0f);

        // Pre-decrement: the value hits 0 on the tick the shot is due.
        if (--attackTime == 0) {
            if (canSee && distSqr <= attackRadiusSqr && !holding && !jinx.m_20069_()) {
                jinx.m_6504_(target, 1.0f);
                // With a minimum of 20 and a maximum of 40, the next delay is 20 plus a draw
                // bounded by 20. Math.max keeps the bound at least 1 when the maximum does not
                // exceed the minimum.
                attackTime = attackIntervalMin + jinx.m_217043_().m_188503_(Math.max(1, attackIntervalMax - attackIntervalMin));
            } else {
                // Retries 5 ticks later when the target is hidden, out of range or the jinx is in
                // m_20069_.
                attackTime = 5;
            }
        } else if (attackTime < 0) {
            attackTime = attackIntervalMin;
        }
    }
}
