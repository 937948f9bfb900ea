/*
 * Checks the frogman's sleep and wake cycle, the jinx's posture, approach and dart timing, the
 * shroomling's sneeze, and the FlyingHoverGoal and MoveToTargetGoal goals, all in one server level
 * field. Each test spawns its mob at the origin on the ground through spawn, which starts the host
 * first. heldStill is the main probe for a goal that freezes its mob: it sets a path 5 blocks east
 * on every tick, then reports whether the mob stayed exactly where it was with its path stopped.
 * runs and arrows read running goals and arrow entities straight from the level.
 */
package dorlevia.legendarycreatures.entities.goals;

import static example.ExampleHost.GROUND_Y;
import static example.ExampleHost.player;
import static example.ExampleHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import dorlevia.legendarycreatures.entities.FrogmanEntity;
import dorlevia.legendarycreatures.entities.JinxEntity;
import dorlevia.legendarycreatures.entities.ShroomlingEntity;
import dorlevia.legendarycreatures.registry.EntityTypeRegistry;

class CreatureGoalsTest {
    /**
     * Read when the test instance is built, before spawn calls start().
     */
    private final ServerLevel level = ExampleHost.serverLevel();

    private <T extends Mob> T spawn(Supplier<EntityType<T>> type) {
        ExampleHost.start();
        return ExampleHost.spawn(type.get(), level, 0, GROUND_Y, 0);
    }

    private static boolean runs(Mob mob, Class<?> goal) {
        return mob.f_21345_.getRunningGoals().stream().anyMatch(goal::isInstance);
    }

    // True if the mob stayed put with its path stopped though given a fresh path each tick.
    private boolean heldStill(Mob mob, int ticks) {
        double x = mob.m_20185_(), z = mob.m_20189_();
        for (int i = 0; i < ticks; i++) {
            mob.m_21573_().m_26519_(x + 5, GROUND_Y, z, 1.0);
            level.tick();
        }
        // x and z are compared exactly, so even drift within a block counts as moving.
        return mob.m_20185_() == x && mob.m_20189_() == z && mob.m_21573_().m_26571_();
    }

    private long arrows() {
        return level.getEntities().stream().filter(Arrow.class::isInstance).count();
    }

    @Test
    void frogmanSleepsByDayWakesWhenHitAndAtNightfallThenStrolls() {
        var frogman = spawn(EntityTypeRegistry.FROGMAN);
        tick(level, 2);
        // After two daytime ticks the frogman sleeps, holds still for 30 ticks and runs its sleep
        // goal.
        assertTrue(frogman.m_5803_() && heldStill(frogman, 30) && runs(frogman, FrogmanSleepGoal.class));
        frogman.m_6469_(new DamageSource(null), 1.0f);
        // A hit wakes it, but while waking it is held still for WAKE_UP_TICKS.
        assertTrue(!frogman.m_5803_() && frogman.isWakingUp() && heldStill(frogman, FrogmanEntity.WAKE_UP_TICKS));
        while (level.m_46461_()) level.tick();
        assertFalse(frogman.m_5803_());
        // Waking at nightfall also holds it still for WAKE_UP_TICKS; one tick more ends both the
        // waking and the sleep goal.
        assertTrue(heldStill(frogman, FrogmanEntity.WAKE_UP_TICKS));
        level.tick();
        assertFalse(frogman.isWakingUp() || runs(frogman, FrogmanSleepGoal.class));
        double x = frogman.m_20185_(), z = frogman.m_20189_();
        // After waking it must leave its spot within 3000 ticks.
        for (int i = 0; i < 3000 && frogman.m_20185_() == x && frogman.m_20189_() == z; i++) level.tick();
        assertTrue(frogman.m_20185_() != x || frogman.m_20189_() != z);
    }

    @Test
    void jinxPosturesOnNewTargetApproachesShootsAndResets() {
        var jinx = spawn(EntityTypeRegistry.JINX);
        Player far = player(level, 30, GROUND_Y, 0);
        jinx.m_6710_(far);
        // With a target 30 blocks away it postures in place for POSTURE_TICKS with the dart goal
        // running, and the posture is over by the end.
        assertTrue(heldStill(jinx, JinxEntity.POSTURE_TICKS) && runs(jinx, JinxDartAttackGoal.class) && !jinx.isPosturing());
        level.tick();
        // Clearing the target leaves it approaching with a path; only the player's death ends the
        // approach and the goal.
        jinx.m_6710_(null);
        tick(level, 3);
        assertTrue(jinx.isApproaching() && jinx.m_21573_().m_26572_() && runs(jinx, JinxDartAttackGoal.class));
        far.m_6074_();
        level.tick();
        assertFalse(jinx.isApproaching() || runs(jinx, JinxDartAttackGoal.class));

        jinx.m_6710_(player(level, jinx.m_20185_() + 10, GROUND_Y, 0));
        // A new target 10 blocks off restarts the posture, and no arrow is fired during it.
        assertTrue(jinx.isPosturing() && heldStill(jinx, JinxEntity.POSTURE_TICKS) && arrows() == 0);
        List<Integer> shots = new ArrayList<>();
        // The first arrow comes 9 ticks after the posture, then gaps of 20 to 39 ticks, and at
        // this range it never approaches.
        for (int t = 0; t < 300 && shots.size() < 4; t++) {
            long before = arrows();
            level.tick();
            assertFalse(jinx.isApproaching());
            if (arrows() > before) shots.add(t);
        }
        assertEquals(4, shots.size());
        assertEquals(9, shots.get(0));
        for (int i = 1; i < shots.size(); i++) {
            int gap = shots.get(i) - shots.get(i - 1);
            assertTrue(gap >= 20 && gap < 40);
        }
    }

    @Test
    void shroomlingSneezesNowAndThenHeldStillThenWalks() {
        var shroomling = spawn(EntityTypeRegistry.SHROOMLING);
        // Up to 20000 ticks for a sneeze, with the mob put back at the origin each tick.
        for (int i = 0; i < 20000 && !shroomling.isSneezing(); i++) {
            shroomling.m_6034_(0, GROUND_Y, 0); // kept on the floor while it strolls
            level.tick();
        }
        shroomling.m_20256_(Vec3.f_82478_); // no slide left from the stroll
        // A sneeze holds the mob still for SNEEZE_TICKS. Afterwards a new path moves it east on
        // the next tick, and the sneeze goal has stopped.
        assertTrue(heldStill(shroomling, ShroomlingEntity.SNEEZE_TICKS) && runs(shroomling, ShroomlingSneezeGoal.class));
        assertFalse(shroomling.isSneezing());
        double x = shroomling.m_20185_();
        shroomling.m_21573_().m_26519_(x + 5, GROUND_Y, shroomling.m_20189_(), 1.0);
        level.tick();
        assertTrue(shroomling.m_20185_() > x && !runs(shroomling, ShroomlingSneezeGoal.class));
    }

    @Test
    void hoverStartsOnlyWhenIdleAndPathsWithinBoundsElseToAir() {
        var wisp = spawn(EntityTypeRegistry.WISP);
        // The last two arguments, 2 and 5, match the height range above the motion-blocking
        // surface checked below.
        FlyingHoverGoal goal = new FlyingHoverGoal(wisp, 8, 7, 2, 5);
        int starts = 0;
        // Of 2000 checks while idle, between 101 and 299 pass, so starting is random.
        for (int i = 0; i < 2000; i++) if (goal.m_8036_()) starts++;
        assertTrue(starts > 100 && starts < 300);
        goal.m_8056_();
        BlockPos to = wisp.m_21573_().m_26570_().m_77406_();
        int above = to.m_123342_() - level.m_6924_(Heightmap.Types.MOTION_BLOCKING, to.m_123341_(), to.m_123343_());
        assertTrue(above >= 2 && above <= 5);
        Vec3 view = wisp.m_20252_(0);
        // A dot product above -1 keeps the target roughly in front of the wisp's view, not behind
        // it.
        assertTrue((to.m_123341_() + 0.5 - wisp.m_20185_()) * view.f_82479_ + (to.m_123343_() + 0.5 - wisp.m_20189_()) * view.f_82481_ > -1);
        // Once started the wisp has a path, so every one of 200 checks refuses.
        for (int i = 0; i < 200; i++) assertFalse(goal.m_8036_());
        // Every hover point inside the grass: the air fallback.
        wisp.m_21573_().m_26573_();
        new FlyingHoverGoal(wisp, 8, 7, -1, -1).m_8056_();
        assertTrue(level.m_46859_(wisp.m_21573_().m_26570_().m_77406_()));
    }

    @Test
    void moveToTargetChasesWithBackOffAndStops() {
        var mob = spawn(EntityTypeRegistry.SHROOMLING);
        MoveToTargetGoal goal = new MoveToTargetGoal(mob, 1.0, false) {
            @Override
            protected double getAttackReachSqr(LivingEntity target) { return 4.0; }
        };
        Player player = player(level, 3, GROUND_Y, 0);
        mob.m_6710_(player);
        assertTrue(goal.m_8036_());
        goal.m_8056_();
        // Each case is the player's x and y and the range allowed for the next recalculation wait:
        // 3 away waits 2 to 5, 20 away and one block lower 22 to 25, 40 away 12 to 15.
        int[][] cases = {{3, GROUND_Y, 2, 5}, {20, GROUND_Y - 1, 22, 25}, {40, GROUND_Y, 12, 15}};
        for (int[] c : cases) {
            player.m_6034_(c[0], c[1], 0);
            // Zeroed so m_8037_ recalculates at once.
            goal.ticksUntilNextPathRecalculation = 0;
            goal.m_8037_();
            int wait = goal.ticksUntilNextPathRecalculation;
            assertTrue(wait >= c[2] && wait <= c[3]);
        }
        // The last recalculation paths straight to the player's block.
        assertEquals(new BlockPos(40, GROUND_Y, 0), mob.m_21573_().m_26570_().m_77406_());
        mob.m_21573_().m_26573_();
        // With the path stopped, ticking the wait down to 1 adds no new path; the next tick
        // recalculates and the mob has a path again.
        for (int i = goal.ticksUntilNextPathRecalculation; i > 1; i--) goal.m_8037_();
        assertTrue(mob.m_21573_().m_26571_());
        goal.m_8037_();
        assertTrue(goal.m_8045_() && mob.m_21573_().m_26572_());
        // m_8041_ clears the path and stops continuation; a dead target makes m_8036_ refuse.
        goal.m_8041_();
        assertFalse(goal.m_8045_() || mob.m_21573_().m_26572_());
        player.m_6074_();
        assertFalse(goal.m_8036_());
    }
}
