/*
 * Checks wisp flight without gravity, wandering height, fleeing and panic, client particles, and
 * the purse and item left when a wisp dies, and that the ender and nether purse types are
 * registered. The static block starts the host once, when the class loads, before any test.
 * tickUntil gives up after 400 ticks, runs reports whether an instance of a goal class is among
 * the running goals, and found lists a level's entities of one class.
 */
package dorlevia.legendarycreatures.entities;

import static example.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;
import static dorlevia.legendarycreatures.registry.EntityTypeRegistry.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import dorlevia.legendarycreatures.entities.goals.FleeAirGoal;
import dorlevia.legendarycreatures.registry.ParticleTypeRegistry;

class WispEntityTest {
    static {
        start();
    }

    static void tickUntil(Level level, BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            level.tick();
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean runs(WispEntity w, Class<?> goal) {
        return w.f_21345_.getRunningGoals().stream().anyMatch(goal::isInstance);
    }

    static <T> List<T> found(Level level, Class<T> type) {
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void fliesWithoutGravityPushingFallDamageOrBlockTriggers() {
        var level = serverLevel();
        // A pressure plate sits in the spawn column below the wisp, so a block trigger by the
        // falling wisp would be recorded.
        level.m_7731_(new BlockPos(0, GROUND_Y - 1, 0), Blocks.STONE_PRESSURE_PLATE.m_49966_(), 3);
        var purse = spawn(WISP_PURSE.get(), level, 0.5, GROUND_Y, 0.6);
        var wisp = spawn(WISP.get(), level, 0.5, GROUND_Y + 10, 0.5);
        assertTrue(wisp.m_20068_());
        // The no-gravity flag stays set even after m_20242_(false).
        wisp.m_20242_(false);
        assertTrue(wisp.m_20068_());
        // Ten downward calls, then three ticks: the wisp is alive, set off no block trigger, and
        // the purse placed 0.1 off its column keeps z 0.6.
        for (int i = 0; i < 10; i++) {
            wisp.m_6478_(new Vec3(0, -1, 0));
        }
        tick(level, 3);
        assertTrue(wisp.m_6084_());
        assertTrue(level.blockTriggers.stream().noneMatch(t -> t.entity() == wisp));
        assertEquals(0.6, purse.m_20189_());
    }

    @Test
    void wanderingAimsByHeightOverTheSurface() {
        var level = serverLevel();
        var wisp = spawn(WISP.get(), level, 0.5, GROUND_Y, 0.5);
        // Each pair is a height above the surface and the expected average vertical offset of the
        // path target: 16 up aims 4 lower, 15 and 4 up aim level, 3 up aims 4 higher, each within
        // 1.5.
        for (int[] c : new int[][] {{16, -4}, {15, 0}, {4, 0}, {3, 4}}) {
            int y = GROUND_Y + c[0];
            double sum = 0;
            int n = 0;
            for (int t = 0; t < 50000 && n < 200; t++) {
                // The wisp goes back to the test height with no motion every tick, and each path
                // is stopped once read so a new one is chosen; up to 200 samples are averaged.
                wisp.m_6034_(0.5, y + 0.5, 0.5);
                wisp.m_20256_(Vec3.f_82478_);
                level.tick();
                var path = wisp.m_21573_().m_26570_();
                if (path != null) {
                    sum += path.m_77406_().m_123342_() - y;
                    n++;
                    wisp.m_21573_().m_26573_();
                }
            }
            assertEquals(c[1], sum / n, 1.5, "height " + c[0]);
        }
    }

    @Test
    void fleesPlayersWithin30BlocksAndPanicsWhenHit() {
        var level = serverLevel();
        var wisp = spawn(WISP.get(), level, 0, GROUND_Y + 2, 0);
        var player = player(level, 44, GROUND_Y, 0);
        // At 44 blocks the flee goal stays off. At 25 it starts, and the target lies at lower x,
        // away from the player.
        tick(level, 30);
        assertFalse(runs(wisp, FleeAirGoal.class));
        player.m_6034_(wisp.m_20185_() + 25, GROUND_Y, wisp.m_20189_());
        tickUntil(level, () -> runs(wisp, FleeAirGoal.class));
        assertTrue(wisp.m_21573_().m_26570_().m_77406_().m_123341_() < wisp.m_20185_());
        // A 0.5 hit then brings the panic goal.
        wisp.m_6469_(new DamageSource(player), 0.5f);
        tickUntil(level, () -> runs(wisp, PanicGoal.class));
    }

    @Test
    void clientAddsOutwardWispParticlesEveryThirdTick() {
        var level = clientLevel();
        var wisp = spawn(WISP.get(), level, 0.5, GROUND_Y, 0.5);
        for (int i = 0; i < 9; i++) {
            int before = level.particles.size();
            level.tick();
            // One particle is added only on ticks whose game time is a multiple of 3.
            assertEquals(before + (level.m_46467_() % 3 == 0 ? 1 : 0), level.particles.size());
        }
        for (var p : level.particles) {
            assertSame(ParticleTypeRegistry.WISP_PARTICLE.get(), p.type());
            // A positive dot product of offset and velocity means each particle moves outward from
            // the wisp.
            assertTrue((p.x() - wisp.m_20185_()) * p.xd() + (p.z() - wisp.m_20189_()) * p.zd() > 0);
        }
    }

    @Test
    void deadWispRemovedOnServerLeavesOnePurseAndLead() {
        var level = serverLevel();
        var player = player(level, 5, GROUND_Y, 0);
        // A discarded server wisp leaves no purse, as the single purse counted later shows; the
        // same holds for a dead wisp removed on the client.
        spawn(WISP.get(), level, 0, GROUND_Y + 2, 0).m_146870_();
        var client = clientLevel();
        var onClient = spawn(WISP.get(), client, 0, GROUND_Y + 2, 0);
        onClient.m_21153_(0);
        onClient.m_146870_();
        assertTrue(found(client, WispPurseEntity.class).isEmpty());
        var wisp = spawn(WISP.get(), level, 0.5, GROUND_Y + 3, 0.5);
        // Tied to the player with m_21463_ before the fatal hit.
        wisp.m_21463_(player, true);
        level.tick();
        wisp.m_6469_(new DamageSource(player), 100);
        tickUntil(level, wisp::m_213877_);
        // A second discard after removal must not add another purse.
        wisp.m_146870_();
        var purses = found(level, WispPurseEntity.class);
        assertEquals(1, purses.size());
        var purse = purses.get(0);
        assertSame(WISP_PURSE.get(), purse.m_6095_());
        // Where it stood when removed (its last tick's start).
        assertEquals(0, purse.m_20182_().m_82554_(new Vec3(wisp.f_19854_, wisp.f_19855_, wisp.f_19856_)));
        assertTrue(purse.m_20068_());
        var leads = found(level, ItemEntity.class);
        assertEquals(1, leads.size());
        assertSame(Items.f_42655_, leads.get(0).m_32055_().m_41720_());
        // Exactly one Items.f_42655_ item entity is dropped, at the purse's position.
        assertEquals(0, leads.get(0).m_20182_().m_82554_(purse.m_20182_()));
    }

    @Test
    void enderAndNetherPursesAreRegisteredPurses() {
        var level = serverLevel();
        // Each type is in the Forge entity registry, and a purse spawned from it reports 4.0 from
        // m_21233_.
        for (var type : List.of(ENDER_WISP_PURSE.get(), NETHER_WISP_PURSE.get())) {
            WispPurseEntity purse = spawn(type, level, 0, GROUND_Y, 0);
            tick(level, 5);
            assertTrue(ForgeRegistries.ENTITY_TYPES.getValues().contains(type));
            assertEquals(4.0f, purse.m_21233_());
        }
    }
}
