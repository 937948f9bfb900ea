/*
 * Drives partridges through the host's server level to check group leadership, the cycle of
 * soaring then resting on a perch, following, startling, saving and loading, and which animation
 * plays. Before each test the host is started and its server level read. Birds come from bird(),
 * which passes the group data from one spawn into the next, so birds spawned in a row form one
 * group until that field is reset. Other helpers lay a wide block layer to perch on, set the mode
 * timer by loading a tag, and tick the level until a condition holds or a tick limit runs out.
 */
package dorlevia.legendarycreatures.entities;

import static example.ExampleHost.GROUND_Y;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.block.Blocks;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

import dorlevia.legendarycreatures.registry.EntityTypeRegistry;

class PartridgeEntityTest {
    /**
     * Spawn heights relative to the host's ground: AIR is twenty blocks up and LOW six up.
     */
    private static final int AIR = GROUND_Y + 20, LOW = GROUND_Y + 6;
    private ServerLevel level;
    /**
     * Group data passed between bird() calls; null starts a new group. JUnit makes a new instance
     * for each test, so each test begins with null, and nearPlayerOrHitStartles sets it back to
     * null by hand.
     */
    private SpawnGroupData group;

    @BeforeEach
    void setUp() {
        ExampleHost.start();
        level = ExampleHost.serverLevel();
    }

    // Spawned as the spawner does, handing the group data on to the next bird.
    private PartridgeEntity bird(double x, double y, double z) {
        PartridgeEntity bird = ExampleHost.spawn(EntityTypeRegistry.PARTRIDGE.get(), level, x, y, z);
        // The returned group data replaces the field, so the next bird() call receives it. The
        // first bird in a run gets null and the tests expect it to lead; later birds get the data
        // and follow it.
        group = bird.m_6518_(level, level.m_6436_(bird.m_20183_()), MobSpawnType.NATURAL, group, null);
        return bird;
    }

    /**
     * Fills an 89 by 89 square, with x and z from -44 to 44, at height y, so it lies under every
     * bird position used here, including the far bird at x 40.5.
     */
    private void leaves(int y) {
        for (int x = -44; x <= 44; x++) {
            for (int z = -44; z <= 44; z++) {
                level.m_7731_(new BlockPos(x, y, z), Blocks.f_50050_.m_49966_(), 3);
            }
        }
    }

    /**
     * Ticks at most max times, stopping early once done holds, then fails unless done holds. With
     * max 21, done is checked up to 22 times, the last after the twenty-first tick.
     */
    private void tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            level.tick();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A tag holding only ModeTicks sets the mode timer. A value of 1 ends the current mode on the
     * next tick, and a tag with no other state leaves the bird soaring with that count, as
     * stateIsSavedAndLoaded checks.
     */
    private static void load(PartridgeEntity bird, int ticks) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("ModeTicks", ticks);
        bird.m_7378_(tag);
    }

    /**
     * The damage source has no entity; the result is whether the hit was taken.
     */
    private static boolean hit(PartridgeEntity bird, float amount) {
        return bird.m_6469_(new DamageSource(null), amount);
    }

    /**
     * Lays the layer at ground level, ends the current soar, and allows up to 300 ticks to perch,
     * so callers begin with a perched bird.
     */
    private PartridgeEntity perched(PartridgeEntity leader) {
        leaves(GROUND_Y);
        load(leader, 1);
        tickUntil(leader::isPerched, 300);
        return leader;
    }

    @Test
    void firstBirdOfAGroupLeads() {
        PartridgeEntity leader = bird(0.5, AIR, 0.5), follower = bird(3.5, AIR, 0.5);
        assertNull(leader.getLeader());
        assertSame(leader, follower.getLeader());
        // Once the leader is hit for 10, the follower loses its leader. The group field still
        // holds the first pair's data, yet the next bird is expected to lead a new pair.
        hit(leader, 10);
        assertNull(follower.getLeader());
        PartridgeEntity next = bird(6.5, AIR, 0.5), last = bird(9.5, AIR, 0.5);
        assertNull(next.getLeader());
        assertSame(next, last.getLeader());
    }

    @Test
    void leaderSoarsThenRestsOnAPerch() {
        PartridgeEntity leader = bird(0.5, AIR, 0.5);
        // A fresh leader soars at once with a timer between 400 and 900 ticks.
        assertTrue(leader.isSoaring() && leader.getModeTicks() >= 400 && leader.getModeTicks() <= 900);
        level.tick();
        // The target of the path chosen on the first tick. The bird spawned at 0.5, 0.5, so the
        // target's x and z measure roughly its horizontal reach from the start: 12.5 to 29.5
        // blocks out and 18 to 28 above ground.
        var leg = leader.m_21573_().m_26570_().m_77406_();
        double length = Math.hypot(leg.m_123341_(), leg.m_123343_());
        int height = leg.m_123342_() - GROUND_Y;
        assertTrue(length >= 12.5 && length <= 29.5 && height >= 18 && height <= 28);
        // With no layer laid yet, ending the soar starts another soar rather than a rest; the new
        // count may already be one tick down from 400.
        load(leader, 1);
        level.tick();
        assertTrue(leader.isSoaring() && leader.getModeTicks() >= 399);
        // Once the layer exists, the same reset switches to the rest mode, timed 300 to 900 ticks.
        leaves(GROUND_Y);
        load(leader, 1);
        level.tick();
        assertTrue(!leader.isSoaring() && leader.getModeTicks() >= 300 && leader.getModeTicks() <= 900);
        tickUntil(leader::isPerched, 200);
        // A perched bird holds no path.
        assertNull(leader.m_21573_().m_26570_());
        var perch = leader.m_20182_();
        // rested counts ticks until the bird soars again, capped at 1000. It must equal the timer
        // read on perching, and the bird must not move at all while it rests.
        int left = leader.getModeTicks(), rested = 0;
        while (!leader.isSoaring() && rested++ < 1000) {
            level.tick();
        }
        assertEquals(left, rested);
        assertEquals(0, perch.m_82554_(leader.m_20182_()));
    }

    @Test
    void leaderLeavesGonePerchAndCapsHeight() {
        PartridgeEntity leader = perched(bird(0.5, AIR, 0.5));
        // Sets the block under the bird to Blocks.f_50016_; one tick later the bird must have left
        // its perch and be soaring.
        level.m_7731_(leader.m_20183_().m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        level.tick();
        assertTrue(leader.isSoaring() && !leader.isPerched());
        // A layer at 300 with the bird at 305: the target y must equal m_151558_() minus 2, so the
        // height is capped there.
        leaves(300);
        leader.m_6034_(0.5, 305, 0.5);
        level.tick();
        assertEquals(level.m_151558_() - 2, leader.m_21573_().m_26570_().m_77406_().m_123342_());
    }

    @Test
    void followersFollowTheSoaringLeader() {
        PartridgeEntity leader = bird(0.5, AIR, 0.5), near = bird(10.5, AIR, 0.5), far = bird(40.5, AIR, 0.5);
        var nearFrom = near.m_20182_();
        var farFrom = far.m_20182_();
        level.tick();
        // One tick moves the near follower, ten blocks out, by 0.55 and the far one, forty out, by
        // 0.8, so a follower's step depends on its distance from the leader.
        assertEquals(0.55, near.m_20182_().m_82554_(nearFrom), 1e-6);
        assertEquals(0.8, far.m_20182_().m_82554_(farFrom), 1e-6);
        for (PartridgeEntity bird : new PartridgeEntity[] {near, far}) {
            // A squared distance below 64 puts each follower's path end within 8 blocks of the
            // leader.
            assertTrue(leader.m_20238_(bird.m_21573_().m_26570_().m_77406_().m_252807_()) < 64);
        }
    }

    @Test
    void followerPerchesNearLeaderAndDropsItFar() {
        PartridgeEntity leader = perched(bird(0.5, LOW, 0.5));
        PartridgeEntity follower = bird(0.5, LOW, 0.5);
        tickUntil(follower::isPerched, 200);
        // The follower perched within 6 blocks of the leader on both x and z.
        assertTrue(Math.abs(follower.m_20185_() - leader.m_20185_()) <= 6 && Math.abs(follower.m_20189_() - leader.m_20189_()) <= 6);
        // Moving the leader 100 blocks away must drop the follower's leader within 21 ticks. The
        // follower then soars with a fresh timer of at least 380.
        leader.m_6034_(follower.m_20185_() + 100, LOW, 0);
        tickUntil(() -> follower.getLeader() == null, 21);
        assertTrue(follower.isSoaring() && !follower.isPerched() && follower.getModeTicks() >= 380);
    }

    @Test
    void nearPlayerOrHitStartles() {
        PartridgeEntity leader = perched(bird(0.5, LOW, 0.5));
        PartridgeEntity follower = bird(0.5, LOW, 3.5), victim = bird(0.5, LOW, -2.5);
        // A 10-damage hit on one member leaves the leader perched, but a 1-damage hit on another
        // sets it soaring.
        assertTrue(hit(victim, 10) && !leader.isSoaring());
        assertTrue(hit(follower, 1) && leader.isSoaring() && !leader.isPerched());
        // Reset so the next bird leads its own group instead of joining the first one.
        group = null;
        PartridgeEntity lone = perched(bird(20.5, LOW, 20.5));
        // A player three blocks away startles the lone bird within 10 ticks; ten ticks later it is
        // more than 6 blocks from that player.
        var player = ExampleHost.player(level, lone.m_20185_() + 3, lone.m_20186_(), lone.m_20189_());
        tickUntil(lone::isSoaring, 10);
        assertFalse(lone.isPerched());
        ExampleHost.tick(level, 10);
        assertTrue(lone.m_20270_(player) > 6);
    }

    @Test
    void stateIsSavedAndLoaded() {
        PartridgeEntity leader = perched(bird(0.5, LOW, 0.5)), follower = bird(3.5, LOW, 0.5);
        CompoundTag leaderTag = new CompoundTag(), followerTag = new CompoundTag();
        leader.m_7380_(leaderTag);
        follower.m_7380_(followerTag);
        PartridgeEntity loaded = EntityTypeRegistry.PARTRIDGE.get().m_20615_(level);
        // The follower's tag alone is enough for a new entity in the same level to find the live
        // leader again.
        loaded.m_7378_(followerTag);
        assertSame(leader, loaded.getLeader());
        // Loading the leader's tag over it replaces both the mode and the leader link.
        loaded.m_7378_(leaderTag);
        assertTrue(!loaded.isSoaring() && loaded.getModeTicks() == leader.getModeTicks() && loaded.getLeader() == null);
        load(loaded, 7);
        assertTrue(loaded.isSoaring() && loaded.getModeTicks() == 7);
    }

    @Test
    void animationPicksDeathWalkIdleOrFly() {
        PartridgeEntity bird = bird(0.5, AIR, 0.5);
        assertEquals(loop("fly"), animation(bird, true));
        bird.m_6853_(true);
        assertEquals(loop("walk"), animation(bird, true));
        assertEquals(loop("idle"), animation(bird, false));
        // A perched bird with m_6853_ false still idles even while moving.
        perched(bird).m_6853_(false);
        assertEquals(loop("idle"), animation(bird, true));
        hit(bird, 10);
        // Death plays once and holds, unlike the looping states.
        assertEquals(RawAnimation.begin().thenPlayAndHold("death"), animation(bird, true));
    }

    private static RawAnimation loop(String name) {
        return RawAnimation.begin().thenLoop(name);
    }

    /**
     * Runs the Movement controller once with the given moving flag, zero limb swing and zero
     * partial tick, and returns the animation it chose.
     */
    private static RawAnimation animation(PartridgeEntity bird, boolean moving) {
        var controller = bird.getAnimatableInstanceCache()
                .<PartridgeEntity>getManagerForId(bird.m_19879_()).getAnimationControllers().get("Movement");
        controller.process(new AnimationState<>(bird, 0, 0, 0, moving));
        return controller.getCurrentRawAnimation();
    }
}
