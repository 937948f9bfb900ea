package dorlevia.legendarycreatures.entities.goals;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import dorlevia.legendarycreatures.entities.PartridgeEntity;

/**
 * Drives a Partridge. A bird without a leader cycles between soaring and perching; a follower
 * loosely follows its leader while it soars and perches near it while it rests.
 */
public class PartridgeFlockGoal extends Goal {
    private static final double SOAR_SPEED = 1.0D;
    private static final double FOLLOW_SPEED = 1.1D;
    private static final double CATCH_UP_SPEED = 1.6D;
    private static final double CATCH_UP_DISTANCE = 20.0D;
    private static final double PERCH_SNAP_DISTANCE = 1.2D;
    private static final int REPATH_TICKS = 20;
    private static final int SOAR_LEG_MIN = 14;
    private static final int SOAR_LEG_MAX = 28;
    private static final float SOAR_MAX_TURN_DEGREES = 35.0F;
    private static final int SOAR_LEG_TIMEOUT_TICKS = 120;
    private static final int PERCH_GIVE_UP_TICKS = 200;

    private final PartridgeEntity bird;
    @Nullable
    private BlockPos perch;
    private int repathTicks;
    private int perchAttemptTicks;
    /** Facing direction (degrees) of the current soar leg. NaN until the first leg is chosen. */
    private float heading = Float.NaN;

    public PartridgeFlockGoal(PartridgeEntity bird) {
        this.bird = bird;
        // Only MOVE is claimed, so look and jump stay free for other goals.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // This goal never ends on its own; all state changes happen in m_8037_.
        return true;
    }

    @Override
    public boolean m_8045_() {
        return true;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.repathTicks = 0;
        // A bird already perched takes the block below it as its perch, so the perch checks have a
        // block to test.
        this.perch = bird.isPerched() ? bird.m_20183_().m_7495_() : null;
    }

    @Override
    public void m_8037_() {
        PartridgeEntity leader = bird.getLeader();
        if (leader == null) {
            this.tickLeader();
        } else {
            this.tickFollower(leader);
        }
    }

    /** The flock's leader cycles between airborne soaring and perched rest. */
    private void tickLeader() {
        bird.tickMode();
        if (bird.isSoaring()) {
            if (bird.getModeTicks() <= 0) {
                // Time to rest — fly to a perch found near here.
                BlockPos found = bird.findPerch(bird.m_20182_(), PartridgeEntity.PERCH_SEARCH_RADIUS);
                if (found != null) {
                    this.perch = found;
                    this.perchAttemptTicks = PERCH_GIVE_UP_TICKS;
                    // The soar leg's repath wait is dropped, so approachPerch() paths to the perch
                    // on the next tick.
                    this.repathTicks = 0;
                    bird.startPerching();
                    // Return before soar() so a new soar leg does not overwrite the flight to the
                    // perch.
                    return;
                }
                // No perch nearby — keep soaring.
                bird.startSoaring();
            }
            this.soar();
        } else {
            if (bird.isPerched()) {
                // Perched — hold in place until the rest timer runs out or the perch block is gone.
                if (bird.getModeTicks() <= 0 || !bird.isPerchBlock(this.perch)) {
                    bird.startSoaring();
                }
                return;
            }
            // Still flying toward the perch.
            if (!this.approachPerch()) {
                bird.startSoaring();
            }
        }
    }

    /**
     * Followers track the leader: while it soars they follow loosely, and while it rests they
     * fly to a perch near it.
     */
    private void tickFollower(PartridgeEntity leader) {
        if (leader.isSoaring()) {
            if (bird.isPerched()) {
                bird.setPerched(false);
            }
            // Clearing the perch makes the next rest search for a fresh spot near the leader.
            this.perch = null;
            this.follow(leader);
            return;
        }
        if (bird.isPerched()) {
            if (!bird.isPerchBlock(this.perch)) {
                bird.setPerched(false);
            }
            return;
        }
        // Leader is resting — find a perch close to it and fly there.
        if (this.perch == null || !bird.isPerchBlock(this.perch)) {
            this.perch = bird.findPerch(leader.m_20182_(), PartridgeEntity.FOLLOWER_PERCH_RADIUS);
            // The give-up budget resets only when a new perch is chosen.
            this.perchAttemptTicks = PERCH_GIVE_UP_TICKS;
            if (this.perch == null) {
                this.follow(leader);
                return;
            }
        }
        if (!this.approachPerch()) {
            this.follow(leader);
        }
    }

    /**
     * Soar: pick a leg of random length with a randomly turned heading, then fly to a random
     * height above the ground at its end, capped below the build limit.
     */
    private void soar() {
        // repathTicks is shared with follow() and approachPerch(), so switching behaviour can
        // trigger an early repath.
        if (--this.repathTicks > 0 && !bird.m_21573_().m_26571_()) {
            return;
        }
        this.repathTicks = SOAR_LEG_TIMEOUT_TICKS;

        if (Float.isNaN(this.heading)) {
            this.heading = bird.m_146908_();
        }
        // The random factor (r * 2 - 1) turns the heading by up to 35 degrees either way. With r =
        // 0.75 the turn is 17.5 degrees.
        this.heading += (bird.m_217043_().m_188501_() * 2.0F - 1.0F) * SOAR_MAX_TURN_DEGREES;
        // 14 plus a draw bounded by 15 gives 14 to 28 blocks.
        double legLength = SOAR_LEG_MIN + bird.m_217043_().m_188503_(SOAR_LEG_MAX - SOAR_LEG_MIN + 1);
        Vec3 dir = Vec3.m_82498_(0.0F, this.heading);

        BlockPos here = bird.m_20183_();
        int x = here.m_123341_() + Mth.m_14107_(dir.f_82479_ * legLength);
        int z = here.m_123343_() + Mth.m_14107_(dir.f_82481_ * legLength);
        // Fly 18 to 28 blocks above the ground at the leg's end.
        int ground = bird.getGroundHeight(new BlockPos(x, 0, z));
        int height = PartridgeEntity.SOAR_MIN_HEIGHT
                + bird.m_217043_().m_188503_(PartridgeEntity.SOAR_MAX_HEIGHT - PartridgeEntity.SOAR_MIN_HEIGHT + 1);
        // Keep the target 2 below m_151558_ so a high ground plus 28 cannot leave the world.
        int y = Math.min(ground + height, bird.m_9236_().m_151558_() - 2);
        // The 0.5 offsets aim at the centre of the block column.
        bird.m_21573_().m_26519_(x + 0.5D, y, z + 0.5D, SOAR_SPEED);
    }

    /** Loose follow: fly to a random spot near the leader, faster when far behind. */
    private void follow(PartridgeEntity leader) {
        if (--this.repathTicks > 0 && !bird.m_21573_().m_26571_()) {
            return;
        }
        // 10 plus a draw bounded by 10 gives 10 to 19 ticks between repaths.
        this.repathTicks = REPATH_TICKS / 2 + bird.m_217043_().m_188503_(REPATH_TICKS / 2);
        // Offsets span -4 to 4 horizontally and -2 to 2 vertically, so followers spread around the
        // leader.
        double dx = bird.m_217043_().m_188503_(9) - 4;
        double dy = bird.m_217043_().m_188503_(5) - 2;
        double dz = bird.m_217043_().m_188503_(9) - 4;
        Vec3 target = leader.m_20182_().m_82520_(dx, dy, dz);
        // The squared distance is compared with 20 * 20 = 400.
        double speed = bird.m_20280_(leader) > CATCH_UP_DISTANCE * CATCH_UP_DISTANCE ? CATCH_UP_SPEED : FOLLOW_SPEED;
        bird.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
    }

    /**
     * Flies toward the spot above the perch block. Returns false when there is no perch or the
     * attempt has taken too long, so the caller can pick a different behaviour.
     */
    private boolean approachPerch() {
        if (this.perch == null) {
            return false;
        }
        if (--this.perchAttemptTicks <= 0) {
            // The spot is taking too long to reach — give up on it rather than loop forever.
            return false;
        }
        Vec3 spot = Vec3.m_82539_(this.perch.m_7494_());
        if (bird.m_20182_().m_82554_(spot) <= PERCH_SNAP_DISTANCE) {
            // Within 1.2 blocks the bird snaps onto the spot above the perch instead of pathing
            // the last bit.
            bird.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            bird.setPerched(true);
            return true;
        }
        if (--this.repathTicks <= 0 || bird.m_21573_().m_26571_()) {
            // While approaching, the bird repaths every 10 ticks or as soon as m_26571_ holds.
            this.repathTicks = REPATH_TICKS / 2;
            bird.m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, FOLLOW_SPEED);
        }
        return true;
    }

    @Override
    public void m_8041_() {
        bird.m_21573_().m_26573_();
    }
}
