/*
 * Checks the skunk's warnings, spraying, fleeing and cooldown by spawning skunks and players
 * through the host and ticking its levels. A skunk reacting to players passes through Phase
 * values: two warnings of Baked.skunkWarningTicks each, a fart that sprays, fleeing, then a calm
 * cooldown. Some tests change static Baked values and restore fixed values in a finally block.
 * Sounds, particles and entity events are read from lists that the host's levels record.
 */
package dorlevia.legendarycreatures.entities;

import static example.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.core.animation.RawAnimation;

import dorlevia.legendarycreatures.config.Config.Baked;
import dorlevia.legendarycreatures.entities.SkunkEntity.Phase;
import dorlevia.legendarycreatures.registry.EntityTypeRegistry;
import dorlevia.legendarycreatures.registry.SoundRegistry;

class SkunkEntityTest {
    private static final int Y = GROUND_Y;

    private static SkunkEntity skunk(Level level, double x, double z) {
        // Starts the host inside every spawn, so it runs before the first entity of a test exists.
        start();
        return spawn(EntityTypeRegistry.SKUNK.get(), level, x, Y, z);
    }

    /**
     * Compares the animation last triggered on the action controller with a single play of name.
     */
    private static void assertAction(String name, SkunkEntity skunk) {
        assertEquals(RawAnimation.begin().thenPlay(name), skunk.getAnimatableInstanceCache()
                .getManagerForId(skunk.m_19879_()).getAnimationControllers().get("action").getTriggeredAnimation());
    }

    @Test
    void warnsTwiceHoldingStillThenFarts() {
        Level level = serverLevel();
        // The skunk must end up facing the plain player at x 3 (yaw -90 faces +x), so the flagged
        // player and the spectator are passed over.
        player(level, -2, Y, 0.5).m_150110_().f_35937_ = true;
        player(level, 0, Y, 3).spectator = true;
        player(level, 3, Y, 0.5);
        SkunkEntity skunk = skunk(level, 0, 0.5);
        // A path is set before the first tick; the warning must stop it.
        skunk.m_21573_().m_26519_(-10, Y, 0, 1);
        tick(level, 1);
        assertTrue(skunk.m_21573_().m_26571_());
        assertAction("stomp", skunk);
        // Each warning lasts Baked.skunkWarningTicks. After one, the second stomp plays; after
        // two, the phase is FART, and x has not changed in between.
        tick(level, Baked.skunkWarningTicks);
        assertAction("stomp2", skunk);
        double x = skunk.m_20185_();
        tick(level, Baked.skunkWarningTicks);
        assertEquals(Phase.FART, skunk.getPhase());
        assertEquals(x, skunk.m_20185_(), 1e-3);
        // Only the two stomp sounds reach the server level; the fart sound is checked on the
        // client in the spray test.
        assertEquals(List.of(SoundRegistry.SKUNK_STOMP.get(), SoundRegistry.SKUNK_STOMP2.get()),
                level.sounds.stream().map(Level.PlayedSound::sound).toList());
        assertEquals(-90, skunk.f_20883_, 1e-3); // faces the player
    }

    @Test
    void leavingEndsWarningWithCooldown() {
        Level level = serverLevel();
        Player player = player(level, 0, Y, 0);
        SkunkEntity skunk = skunk(level, 0, 0);
        tick(level, 1);
        // The player leaves to 40 blocks during the first warning. After a full warning length the
        // skunk is calm and stays calm for 100 ticks, even with the player moved onto it each
        // tick, then warns again from WARNING1.
        player.m_6034_(40, Y, 0);
        tick(level, Baked.skunkWarningTicks);
        for (int i = 0; i < 100; i++) {
            assertTrue(skunk.isCalm());
            player.m_146884_(skunk.m_20182_());
            tick(level, 1);
        }
        assertEquals(Phase.WARNING1, skunk.getPhase());
    }

    @Test
    void spraysPlayersInSphereWithParticlesAndSound() {
        Level level = serverLevel();
        // near is 3 blocks off and gets sprayed; corner, at 4, 4, is about 5.66 blocks away and
        // must stay unaffected.
        Player near = player(level, 3, Y, 0), corner = player(level, 4, Y, 4);
        SkunkEntity skunk = skunk(level, 0, 0), client = skunk(clientLevel(), 0, 0);
        // At zero the f_19604_ effect is never applied, which assertNull checks; the value is
        // restored to 160 in finally.
        Baked.skunkNauseaDuration = 0;
        try {
            // One tick to notice, two warnings, then seven ticks into the fart: spraying has begun
            // but nothing is applied. The next tick applies a 200-tick f_19612_ effect.
            tick(level, 1 + 2 * Baked.skunkWarningTicks + 7);
            assertTrue(skunk.isSpraying() && near.m_21124_(MobEffects.f_19612_) == null);
            tick(level, 1);
            assertEquals(200, near.m_21124_(MobEffects.f_19612_).m_19557_());
            assertNull(near.m_21124_(MobEffects.f_19604_));
            assertNull(corner.m_21124_(MobEffects.f_19612_));
            int ticks = 0;
            for (int i = 0; i < 40; i++) {
                int sent = level.particles.size();
                tick(level, 1);
                ticks += level.particles.size() > sent ? 1 : 0;
                client.m_20088_().assignFrom(skunk.m_20088_()); // as a data sync would
                tick(client.m_9236_(), 1);
            }
            // Of the 40 ticks while spraying, particles are sent on 30.
            assertEquals(30, ticks);
            // The fart sound plays exactly once on the client, bound to the client skunk.
            assertEquals(1, Minecraft.m_91087_().m_91106_().getPlayed().stream().filter(s -> s instanceof EntityBoundSoundInstance b
                    && b.getEntity() == client && b.getEvent() == SoundRegistry.SKUNK_FART.get()).count());
        } finally {
            Baked.skunkNauseaDuration = 160;
        }
    }

    @Test
    void hitFartsAtOnceAtTheAttacker() {
        Level level = serverLevel();
        player(level, 2, Y, 0);
        Player attacker = player(level, 0, Y, 12);
        SkunkEntity skunk = skunk(level, 0, 0);
        tick(level, 1);
        // A hit skips both warnings and goes straight to FART.
        skunk.m_6469_(new DamageSource(attacker), 1);
        assertEquals(Phase.FART, skunk.getPhase());
        tick(level, 8);
        // The threat position is the attacker, 12 blocks away, not the closer player at x 2.
        assertEquals(0, skunk.getThreatPos().m_82554_(attacker.m_20182_()), 1e-9);
        skunk.m_6469_(new DamageSource(attacker), 1); // no restart while spraying
        // Fifteen ticks after the first hit the skunk flees, so the second hit added no delay.
        tick(level, 7);
        assertEquals(Phase.FLEE, skunk.getPhase());
    }

    @Test
    void fleesThenStrollsAwayOnCooldown() {
        ServerLevel level = withGround(new ServerLevel(), 160);
        Player far = player(level, -80, Y, -20), chaser = player(level, 0, Y, 20);
        SkunkEntity a = skunk(level, -50, -20), b = skunk(level, 0, 20);
        // A long cooldown so it is still running after the flee; restored to 600 in finally.
        Baked.skunkCalmCooldown = 3000;
        try {
            a.m_6469_(new DamageSource(far), 1);
            b.m_6469_(new DamageSource(chaser), 1);
            for (int t = 1; t <= 415; t++) {
                chaser.m_146884_(b.m_20182_()); // never 24 blocks away
                tick(level, 1);
                // Both skunks start fleeing at tick 15. a, whose attacker stays 30 blocks off,
                // flees for 200 ticks; b, kept beside its chaser, flees for 400.
                assertEquals(t >= 15 && t < 215, a.isFleeing());
                assertEquals(t >= 15 && t < 415, b.isFleeing());
                // calm-only goals are anonymous
                assertTrue(b.isCalm() || b.f_21345_.getRunningGoals().stream().noneMatch(g -> g.getClass().isAnonymousClass()));
            }
            CompoundTag tag = new CompoundTag();
            a.m_7380_(tag);
            // The cooldown runs only after the flee: a was calm from tick 215 to 415, and 3000
            // minus 200 gives 2800.
            assertEquals(2800, tag.m_128451_("Cooldown"));
            double start = a.m_20270_(far);
            assertTrue(start > 40);
            // While cooling down, a strolls without ever getting more than 2 blocks closer to far,
            // and it ends more than 2 blocks farther away.
            for (int i = 0; i < 1200; i++) {
                tick(level, 1);
                assertTrue(a.m_20270_(far) > start - 2);
            }
            assertTrue(a.m_20270_(far) > start + 2);
        } finally {
            Baked.skunkCalmCooldown = 600;
        }
    }

    @Test
    void savesCooldownAndKeepsBody40Ticks() {
        Level level = serverLevel();
        SkunkEntity skunk = skunk(level, 0, 0);
        CompoundTag tag = new CompoundTag(), saved = new CompoundTag();
        tag.m_128405_("Cooldown", 10);
        skunk.m_7378_(tag);
        skunk.m_7380_(saved);
        // A loaded Cooldown of 10 is saved back unchanged.
        assertEquals(10, saved.m_128451_("Cooldown"));
        skunk.m_6074_();
        // After m_6074_ the body stays for 39 ticks with no entity event. On the fortieth tick it
        // is removed and one event with byte 60 is recorded.
        tick(level, 39);
        assertTrue(!skunk.m_213877_() && level.entityEvents.isEmpty());
        tick(level, 1);
        assertTrue(skunk.m_213877_());
        assertEquals(List.of(new Level.EntityEvent(skunk, (byte) 60)), level.entityEvents);
    }
}
