/*
 * Flying flee behaviour for a pathfinding mob. At most once every DETECTION_INTERVAL ticks,
 * m_8036_ searches a box around the mob for entities of avoidClass and picks one with
 * avoidEntityTargeting. planEscape then looks for a point roughly away from that entity and stores
 * a path to it. m_8056_ starts that path at walk speed, m_8037_ switches between walk and sprint
 * speed by distance, and m_8041_ clears the target and stops navigation. Subclasses can adjust the
 * vertical search through escapeYRange and escapeYOffset, or set toAvoid themselves and call
 * planEscape.
 */
package dorlevia.legendarycreatures.entities.goals;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.util.RandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class FleeAirGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final double walkSpeedModifier;
    protected final double sprintSpeedModifier;
    /**
     * Set by the scan or by a subclass, and cleared in m_8041_; m_8037_ does nothing while it is
     * null.
     */
    @Nullable
    protected T toAvoid;
    protected final float maxDist;
    protected final float sprintDistance;
    private static final int DETECTION_INTERVAL = 5;
    private int nextDetectionTick;
    @Nullable
    protected final Class<T> avoidClass;
    protected Path path;
    protected final Predicate<LivingEntity> avoidPredicate;
    protected final Predicate<LivingEntity> predicateOnAvoidEntity;
    private final TargetingConditions avoidEntityTargeting;

    public FleeAirGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, float sprintDistance) {
        this(mob, avoidClass, (entity) -> true, maxDist, walkSpeedModifier, sprintSpeedModifier, sprintDistance, EntitySelector.f_20406_::test);
    }

    protected FleeAirGoal(PathfinderMob mob, @Nullable Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, float sprintDistance, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.avoidPredicate = avoidPredicate;
        this.maxDist = maxDist;
        this.sprintDistance = sprintDistance;
        // Staggers the first scan by a random amount bounded by DETECTION_INTERVAL, so mobs built
        // on the same tick do not all scan together.
        this.nextDetectionTick = mob.m_217043_().m_188503_(DETECTION_INTERVAL);
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.predicateOnAvoidEntity = predicateOnAvoidEntity;
        this.m_7021_(EnumSet.of(Flag.MOVE));
        // Combines the range maxDist with both predicates, so the scan only picks entities that
        // pass predicateOnAvoidEntity and avoidPredicate.
        this.avoidEntityTargeting = TargetingConditions.m_148352_().m_26883_(maxDist).m_26888_(predicateOnAvoidEntity.and(avoidPredicate));
    }

    public boolean m_8036_() {
        // A null avoidClass turns scanning off; only a subclass that sets toAvoid itself can then
        // plan an escape.
        if (this.avoidClass == null) {
            return false;
        }
        if (this.mob.f_19797_ < this.nextDetectionTick) {
            return false;
        }
        // For example, a scan at tick 100 schedules the next one for tick 105, whatever it finds.
        this.nextDetectionTick = this.mob.f_19797_ + DETECTION_INTERVAL;
        // The box is grown by maxDist on x and z and by 15 on y. The pick is made from the mob's
        // position and may be null, which planEscape rejects.
        this.toAvoid =  this.mob.m_9236_().m_45982_(
                this.mob.m_9236_().m_6443_(this.avoidClass, this.mob.m_20191_().m_82377_(maxDist, 15, maxDist), (entity) -> true),
                avoidEntityTargeting, mob, mob.m_20185_(), mob.m_20186_(), mob.m_20189_());
        return planEscape();
    }

    protected boolean planEscape() {
        if (this.toAvoid == null) {
            return false;
        }

        // Points from the threat to the mob, so its x and z give the direction away from the
        // threat.
        Vec3 vecToAvoid = mob.m_20182_().m_82546_(this.toAvoid.m_20182_());

        // Searches 20 blocks horizontally, with vertical range and offset from the subclass hooks;
        // a null result means no point was found.
        BlockPos relativePosAway = RandomPos.m_217855_(this.mob.m_217043_(), 20, escapeYRange(), escapeYOffset(), vecToAvoid.f_82479_, vecToAvoid.f_82481_, 0.785398185253);

        if (relativePosAway == null) {
            return false;
        }

        BlockPos posAway = RandomPos.m_217863_(mob, 20, mob.m_217043_(), relativePosAway);

        // Both values are squared distances. If the threat is 6 blocks from the mob (36) and the
        // point is 5 blocks from the threat (25), the point is rejected as no farther away.
        if (this.toAvoid.m_20238_(posAway.m_252807_()) < this.toAvoid.m_20280_(this.mob)) {
            return false;
        }

        // Paths to the centre of the chosen block with accuracy 0; a null path makes the goal
        // refuse to start.
        this.path = this.mob.m_21573_().m_26524_(posAway.m_252807_().f_82479_, posAway.m_252807_().f_82480_, posAway.m_252807_().f_82481_, 0);
        return this.path != null;
    }

    protected int escapeYRange() {
        return 3;
    }

    protected int escapeYOffset() {
        return 0;
    }

    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }

    public void m_8056_() {
        this.mob.m_21573_().m_26536_(this.path, this.walkSpeedModifier);
    }

    public void m_8041_() {
        this.toAvoid = null;
        this.mob.m_21573_().m_26573_();
    }

    public void m_8037_() {
        if (this.toAvoid == null) {
            return;
        }

        // Squared comparison: with a sprintDistance of 7, the mob sprints while the threat is
        // closer than 49 squared blocks, and walks otherwise.
        if (this.mob.m_20280_(this.toAvoid) < this.sprintDistance * this.sprintDistance) {
            this.mob.m_21573_().m_26517_(this.sprintSpeedModifier);
        } else {
            this.mob.m_21573_().m_26517_(this.walkSpeedModifier);
        }
    }
}
