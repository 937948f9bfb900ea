/*
 * Drives a FairyEntity tick by tick on ExampleHost server and client levels: the biome-based
 * variant chosen on spawn, fleeing and approaching players, the flower gift with its emote,
 * regeneration and feed cooldown, panic after a hit, flight, leaf particles and how long the body
 * stays. Helpers spawn the fairy, hand players flowers or sticks, tick until a condition holds,
 * and count recorded sounds and particles. Tests change static Config.Baked values before
 * spawning, and restoreConfig sets them back to 0, 600 and 6 after each test so no change leaks
 * into the next.
 */
package dorlevia.legendarycreatures.entities;

import static example.ExampleHost.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import software.bernie.geckolib.core.animation.RawAnimation;

import dorlevia.legendarycreatures.config.Config;
import dorlevia.legendarycreatures.entities.goals.FairyFleeGoal;
import dorlevia.legendarycreatures.registry.EntityTypeRegistry;
import dorlevia.legendarycreatures.registry.ParticleTypeRegistry;
import dorlevia.legendarycreatures.registry.SoundRegistry;

class FairyEntityTest {
    @AfterEach
    void restoreConfig() {
        Config.Baked.fairyRegenAmplifier = 0;
        Config.Baked.fairyFeedCooldown = 600;
        Config.Baked.fairyFlyHeight = 6;
    }

    static FairyEntity fairy(Level level) {
        start();
        // Two blocks above GROUND_Y, so the fairy starts in the air; calling start() here lets any
        // test run first.
        return spawn(EntityTypeRegistry.FAIRY.get(), level, 0, GROUND_Y + 2, 0);
    }

    // n poppies in hand, or -n sticks
    static Player player(Level level, double x, double z, int n) {
        var player = ExampleHost.player(level, x, GROUND_Y, z);
        player.m_21008_(MAIN_HAND, new ItemStack(n > 0 ? Items.f_41952_ : Items.f_42398_, Math.abs(n)));
        return player;
    }

    static boolean tickUntil(Level level, int max, BooleanSupplier done) {
        // Stops after max ticks or once done holds, then checks done again, so a condition met on
        // the last tick still counts; with max 0 it only reports done.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) level.tick();
        return done.getAsBoolean();
    }

    static boolean running(FairyEntity fairy, Class<?> goal) {
        return fairy.f_21345_.getRunningGoals().stream().anyMatch(goal::isInstance);
    }

    /**
     * Matches by identity across the three record kinds the host keeps: sounds a level played,
     * particles it emitted, and entity-bound sounds sent to the client sound manager.
     */
    static long count(List<?> list, Object what) {
        return list.stream().filter(r -> r instanceof Level.PlayedSound s && s.sound() == what
                || r instanceof Level.EmittedParticle p && p.type() == what
                || r instanceof EntityBoundSoundInstance i && i.getEvent() == what).count();
    }

    /**
     * Saves into a tag and loads it into a second fairy spawned in the same level, so the original
     * stays in the world and both can keep ticking.
     */
    static FairyEntity reload(FairyEntity fairy) {
        CompoundTag tag = new CompoundTag();
        fairy.m_7380_(tag);
        var loaded = fairy(fairy.m_9236_());
        loaded.m_7378_(tag);
        return loaded;
    }

    @SafeVarargs
    static int spawnIn(ServerLevel level, FairyEntity fairy, ResourceKey<Biome> biome, TagKey<Biome>... tags) {
        // Replaces the level's biome with one holding the given key and tags, then runs the
        // NATURAL spawn setup, which is where the fairy picks its variant.
        level.setBiome(new Holder.Reference<>(biome, new Biome(), Set.of(tags)));
        fairy.m_6518_(level, level.m_6436_(fairy.m_20183_()), MobSpawnType.NATURAL, null, null);
        return fairy.getVariant();
    }

    @Test
    void spawnVariantFollowsBiomeAndIsSaved() {
        var level = serverLevel();
        var fairy = fairy(level);
        // A tag outweighs the biome key: f_48149_ gives 5 with tag f_207604_ but 1 without it, and
        // f_48202_ gives 4 or 3 by its tag.
        assertEquals(5, spawnIn(level, fairy, Biomes.f_48149_, BiomeTags.f_207604_));
        assertEquals(4, spawnIn(level, fairy, Biomes.f_48202_, BiomeTags.f_207607_));
        assertEquals(3, spawnIn(level, fairy, Biomes.f_48202_, BiomeTags.f_207609_));
        assertEquals(0, spawnIn(level, fairy, Biomes.f_271432_));
        assertEquals(1, spawnIn(level, fairy, Biomes.f_48149_));
        assertEquals(1, spawnIn(level, fairy, Biomes.f_186762_));
        Set<Integer> elsewhere = new HashSet<>();
        // Untagged f_48202_ picks at random among 0, 1 and 2; 200 spawns make it all but certain
        // each one shows up.
        for (int i = 0; i < 200; i++) elsewhere.add(spawnIn(level, fairy, Biomes.f_48202_));
        assertEquals(Set.of(0, 1, 2), elsewhere);
        // This last spawn's 2 is the value the reload must keep, so the variant is part of the
        // saved tag.
        assertEquals(2, spawnIn(level, fairy, Biomes.f_48151_));
        assertEquals(2, reload(fairy).getVariant());
    }

    @Test
    void fleesOnlySurvivalPlayersWithoutFlower() {
        var level = serverLevel();
        var fairy = fairy(level);
        player(level, 4, 0, 1);
        // Neither the flower holder at +4 nor this stick holder with f_35937_ set makes the fairy
        // flee within 40 ticks.
        player(level, -4, 0, -1).m_150110_().f_35937_ = true;
        assertFalse(tickUntil(level, 40, fairy::isFleeing));
        var scary = player(level, fairy.m_20185_(), fairy.m_20189_() + 3, -1);
        // Distance before the flee, so the fairy must open it by more than 2 blocks within 60
        // ticks.
        double before = fairy.m_20270_(scary);
        assertEquals(PASS, scary.m_36157_(fairy, MAIN_HAND));
        assertTrue(tickUntil(level, 40, fairy::isFleeing) && running(fairy, FairyFleeGoal.class));
        assertTrue(tickUntil(level, 60, () -> fairy.m_20270_(scary) > before + 2));
        scary.m_146870_();
        assertTrue(tickUntil(level, 200, () -> !fairy.isFleeing()) && !running(fairy, FairyFleeGoal.class));
    }

    @Test
    void clientFleeAndApproachSounds() {
        var level = clientLevel();
        var fairy = fairy(level);
        List<?> played = Minecraft.m_91087_().m_91106_().getPlayed();
        played.clear();
        // Flee set true, false, true five ticks apart plays FAIRY_FLEE only once; after 60 ticks
        // not fleeing, a new start plays it again, and starting to approach at the same time adds
        // one FAIRY_APPROACH.
        for (boolean fleeing : new boolean[] { true, false, true }) {
            fairy.setFleeing(fleeing);
            tick(level, 5);
        }
        assertEquals(1, count(played, SoundRegistry.FAIRY_FLEE.get()));
        fairy.setFleeing(false);
        tick(level, 60);
        fairy.setFleeing(true);
        fairy.setApproaching(true);
        tick(level, 5);
        assertEquals(2, count(played, SoundRegistry.FAIRY_FLEE.get()));
        assertEquals(1, count(played, SoundRegistry.FAIRY_APPROACH.get()));
    }

    @Test
    void flowerTemptsUntilGiftAndFeedCooldown() {
        var level = serverLevel();
        var fairy = fairy(level);
        var player = player(level, 4, 0, 2);
        // Two flowers in hand four blocks away: the fairy starts approaching within 5 ticks and is
        // under 3 blocks away 10 ticks later.
        assertTrue(tickUntil(level, 5, fairy::isApproaching));
        tick(level, 10);
        assertTrue(fairy.m_20270_(player) < 3);
        player.m_36157_(fairy, MAIN_HAND);
        tick(level, fairy.getEmoteTicks());
        // long past the tempt goal's own 100-tick rest
        assertFalse(tickUntil(level, 400, fairy::isApproaching));
        assertTrue(fairy.isOnFeedCooldown());
    }

    @Test
    void flowerGiftStartsEmoteForVariantLength() {
        var level = serverLevel();
        var fairy = fairy(level);
        // The emote length depends on the variant; for birch it ends on the 114th tick after the
        // gift, as the ticks of 113 and then 1 below show.
        fairy.setVariant(FairyEntity.VARIANT_BIRCH);
        var player = player(level, 6, 0, 3);
        player(level, 0, -2, -1).m_150110_().f_35937_ = true;
        tick(level, 5);
        level.sounds.clear();
        assertEquals(CONSUME, player.m_36157_(fairy, MAIN_HAND));
        // The gift takes one of the three flowers.
        assertEquals(2, player.m_21205_().m_41613_());
        assertEquals(RawAnimation.begin().thenPlay("emote"), fairy.getAnimatableInstanceCache()
                .getManagerForId(fairy.m_19879_()).getAnimationControllers().get("emote").getTriggeredAnimation());
        assertEquals(1, count(level.sounds, SoundRegistry.FAIRY_SUMMON.get()));
        var hover = fairy.m_20182_();
        tick(level, 113);
        assertTrue(fairy.isEmoting() && fairy.getHeldFlower().m_150930_(Items.f_41952_));
        // During the emote the fairy makes no idle sound, holds its place within 0.01, and turns
        // to a yaw near -90, which faces +x, where the gifting player stands.
        assertEquals(0, count(level.sounds, SoundRegistry.FAIRY_IDLE.get()));
        assertTrue(fairy.m_20182_().m_82554_(hover) < 0.01);
        assertEquals(-90f, fairy.f_20885_, 5f);
        tick(level, 1);
        assertTrue(!fairy.isEmoting() && fairy.getHeldFlower().m_41619_());
    }

    @Test
    void giftRegeneratesPlayersInRadius() {
        // Config amplifier 2 shows up as effect amplifier 2 on the nearby player, while the one at
        // x 9 gets no effect.
        Config.Baked.fairyRegenAmplifier = 2;
        var level = serverLevel();
        var fairy = fairy(level);
        var near = player(level, 2, 0, 2);
        var far = player(level, 9, 0, 1);
        near.m_150110_().f_35937_ = true;
        assertEquals(CONSUME, near.m_36157_(fairy, MAIN_HAND));
        assertEquals(2, near.m_21205_().m_41613_());
        tick(level, 20);
        assertEquals(2, near.m_21124_(MobEffects.f_19605_).m_19564_());
        assertNull(far.m_21124_(MobEffects.f_19605_));
        tick(level, 240);
        // hearts every 20 ticks of the 200 regen ticks
        assertEquals(10, count(level.particles, ParticleTypes.f_123750_));
    }

    @Test
    void hitPanicsCancelsGiftAndFleesAttacker() {
        // With cooldown 0, only the panic can block the second gift.
        Config.Baked.fairyFeedCooldown = 0;
        var level = serverLevel();
        var fairy = fairy(level);
        var player = player(level, 2, 0, 3);
        player.m_36157_(fairy, MAIN_HAND);
        tick(level, 1);
        level.particles.clear();
        player.m_6034_(14, GROUND_Y, 0);
        fairy.m_6469_(new DamageSource(player), 1.0f);
        assertTrue(fairy.isPanicking() && !fairy.isEmoting() && fairy.getHeldFlower().m_41619_());
        assertTrue(tickUntil(level, 20, fairy::isFleeing));
        // Ticks until the fairy's f_19797_ reaches 100: a gift is still refused there, and one
        // tick later it is taken. No particles means the cancelled gift gave out no regeneration
        // hearts.
        tick(level, 100 - fairy.f_19797_);
        assertTrue(level.particles.isEmpty());
        assertEquals(PASS, player.m_36157_(fairy, MAIN_HAND));
        assertEquals(2, player.m_21205_().m_41613_());
        tick(level, 1);
        assertEquals(CONSUME, player.m_36157_(fairy, MAIN_HAND));
    }

    @Test
    void fliesTowardsFlyHeightWithoutGravityOrFallDamage() {
        Config.Baked.fairyFlyHeight = 0;
        var level = serverLevel();
        var fairy = fairy(level);
        fairy.m_6034_(0, GROUND_Y + 30, 0);
        fairy.m_20242_(false);
        assertTrue(fairy.m_20068_());
        assertTrue(tickUntil(level, 400, () -> running(fairy, RandomStrollGoal.class)));
        // 30 blocks up the first wander target's pull is clamped to -8, spread by 2
        assertEquals(GROUND_Y + 22, fairy.m_21573_().m_26570_().m_77406_().m_123342_(), 2);
        // It must reach the ground within 3000 ticks and land at full health, so the descent costs
        // no fall damage.
        assertTrue(tickUntil(level, 3000, fairy::m_20096_));
        assertEquals(fairy.m_21233_(), fairy.m_21223_());
    }

    @Test
    void clientLeafParticlesByEmoteAndDeath() {
        // A server fairy runs the gift, and its synced data is copied into the client fairy each
        // time, because the click on the client returns SUCCESS but changes nothing.
        var served = fairy(serverLevel());
        served.setVariant(FairyEntity.VARIANT_TAIGA);
        var level = clientLevel();
        var fairy = fairy(level);
        var leaves = ParticleTypeRegistry.FAIRY_TAIGA_LEAVES.get();
        fairy.m_20088_().assignFrom(served.m_20088_());
        // a right-click on the client changes nothing
        assertEquals(SUCCESS, player(level, 2, 0, 3).m_36157_(fairy, MAIN_HAND));
        tick(level, 12);
        // Two leaves fall in 12 ticks without an emote and twelve more during 12 ticks of emote,
        // 14 in all.
        assertEquals(2, count(level.particles, leaves));
        player(served.m_9236_(), 2, 0, 1).m_36157_(served, MAIN_HAND);
        fairy.m_20088_().assignFrom(served.m_20088_());
        tick(level, 12);
        assertEquals(14, count(level.particles, leaves));
        fairy.m_21153_(0);
        tick(level, 12);
        // After death the total is still 14, so no particle of any kind was added and only leaf
        // particles were ever emitted.
        assertEquals(14, level.particles.size());
    }

    /**
     * A 10-damage hit kills rather than panics; the body stays for 37 ticks with no entity event
     * and is removed on the 38th with event 60.
     */
    @Test
    void bodyStays38TicksAndFeedCooldownIsSaved() {
        var level = serverLevel();
        var fairy = fairy(level);
        var player = player(level, 2, 0, 3);
        player.m_36157_(fairy, MAIN_HAND);
        tick(level, 10);
        var loaded = reload(fairy);
        fairy.m_6469_(new DamageSource(player), 10.0f);
        assertFalse(fairy.isPanicking());
        tick(level, 37);
        assertTrue(level.getEntities().contains(fairy) && level.entityEvents.isEmpty());
        tick(level, 1);
        assertTrue(!level.getEntities().contains(fairy) && level.entityEvents.equals(List.of(new Level.EntityEvent(fairy, (byte) 60))));
        // saved with 590 ticks left, 38 gone since
        assertEquals(PASS, player.m_36157_(loaded, MAIN_HAND));
        // 590 - 38 = 552 cooldown ticks remain, so 551 more still leave 1, and the next tick ends
        // the cooldown.
        tick(level, 551);
        assertTrue(loaded.isOnFeedCooldown());
        tick(level, 1);
        assertEquals(CONSUME, player.m_36157_(loaded, MAIN_HAND));
    }
}
