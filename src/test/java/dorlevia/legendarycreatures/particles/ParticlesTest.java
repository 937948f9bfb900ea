/*
 * Builds each of the mod's particles through its registered sprite-set provider, with one fixed
 * sprite. live() then ticks the particle to its end, checking its alpha curve, how far it drifts
 * and when it is removed. LEVEL adds block light so the glow tests can tell a forced full
 * brightness from the level's light. The host is started inside make() because the providers are
 * looked up from the registry it fills.
 */
package dorlevia.legendarycreatures.particles;

import static dorlevia.legendarycreatures.registry.ParticleTypeRegistry.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.RegistryObject;

@SuppressWarnings("unchecked")
class ParticlesTest {
    // Block light 12: a raised light reaches the cap.
    static final ClientLevel LEVEL = new ClientLevel() {
        public int getLightColor(BlockPos pos) {
            // ORing 12 << 4 (192) sets block light 12 in the low half of the packed light.
            return super.getLightColor(pos) | 12 << 4;
        }
    };
    /**
     * The sprite spans u 0.25 to 0.5 and v 0.5 to 0.75, so a quarter of it is 0.125 on each side.
     */
    static final TextureAtlasSprite SPRITE = new TextureAtlasSprite(null, 0.25f, 0.5f, 0.5f, 0.75f);

    static <P extends Particle> P make(RegistryObject<SimpleParticleType> type, ClientLevel level, double y) {
        ExampleHost.start();
        var registration = (ParticleEngine.SpriteParticleRegistration<SimpleParticleType>) ExampleHost.PARTICLE_PROVIDERS.getSpriteSets().get(type.get());
        return (P) registration.create(new SpriteSet() {
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                return SPRITE;
            }

            public TextureAtlasSprite m_213979_(RandomSource random) {
                return SPRITE;
            }
        }).m_6966_(type.get(), level, 0, y, 0, 0, 0, 0);
    }

    // Ticks to the end checking alpha (in over 1/fadeIn, out from fadeFrom) and removal; returns the largest |x| or |z|.
    static double live(Particle p, float fadeFrom, float fadeIn) {
        double away = 0;
        for (int age = 1; age <= p.getLifetime(); age++) {
            p.m_5989_();
            float r = age / (float) p.getLifetime();
            // Alpha is min(1, r * fadeIn, (1 - r) / (1 - fadeFrom)). For example, with fadeFrom
            // 0.8 and r = 0.9 this gives 0.1 / 0.2 = 0.5. A fadeIn of 1e9 makes the fade-in
            // instant.
            assertEquals(Math.min(1, Math.min(r * fadeIn, (1 - r) / (1 - fadeFrom))), p.getAlpha(), 1e-4);
            away = Math.max(away, Math.max(Math.abs(p.getX()), Math.abs(p.getZ())));
        }
        // The stub Particle removes only on the tick after age reaches lifetime, so the particle
        // is alive here and dead one tick later.
        assertTrue(p.m_107276_());
        p.m_5989_();
        assertFalse(p.m_107276_());
        return away;
    }

    @Test
    void corpseSplatterGlowsAndFallsOntoTheFloorCrowsDriftBothFadeOverTheLastFifth() {
        CorpseSplatter corpse = make(CORPSE_SPLATTER, ExampleHost.clientLevel(), ExampleHost.GROUND_Y + 2);
        // Both light halves are 240: full brightness whatever the level's light.
        assertEquals(240 | 240 << 16, corpse.m_6355_(0));
        live(corpse, 0.8f, 1e9f);
        Particle crows = make(CROWS, LEVEL, 200);
        // The splatter, spawned two blocks up, lands exactly on the ground; the crows, spawned at
        // 200, drift sideways and never sink.
        assertTrue(live(crows, 0.8f, 1e9f) > 0 && corpse.getY() == ExampleHost.GROUND_Y && crows.getY() >= 200);
    }

    @Test
    void desertMojoAndWispGlowDriftAndFadeOverTheSecondHalf() {
        for (var type : List.of(DESERT_MOJO, WISP_PARTICLE)) {
            Particle p = make(type, LEVEL, 200);
            assertEquals(240 | 240 << 16, p instanceof WispParticle w ? w.m_6355_(0) : ((DesertMojoParticle) p).m_6355_(0));
            // An age over 50 means the lifetime exceeded 50 ticks.
            assertTrue(live(p, 0.5f, 1e9f) > 0 && p.getAge() > 50 && p.getY() >= 200);
        }
    }

    @Test
    void fairyLeafDrawsAQuarterOfItsSpriteFallsSpinsAndFades() {
        FairyLeafParticle leaf = make(FAIRY_BEACH_LEAVES, LEVEL, 200);
        float u = leaf.m_5970_(), v = leaf.m_5951_(), roll = leaf.getRoll();
        // The leaf uses one of the sprite's four quarters, each 0.125 wide and tall.
        assertTrue((u == 0.25f || u == 0.375f) && (v == 0.5f || v == 0.625f) && leaf.m_5952_() == u + 0.125f && leaf.m_5950_() == v + 0.125f);
        live(leaf, 0.7f, 1e9f);
        assertTrue(leaf.getY() < 200 && leaf.getRoll() != roll);
    }

    @Test
    void sleepingParticleRisesSwaysAndFadesInAndOut() {
        SleepingParticle p = make(SLEEPING, LEVEL, 200);
        // A fadeIn of 6 makes the particle fully opaque from r = 1/6; it fades out from r = 0.65.
        // Its sideways sway stays within 0.11.
        double away = live(p, 0.65f, 6);
        assertTrue(away > 0 && away <= 0.11);
        // It rises exactly 0.019 per tick; for example, lifetime 40 ends at y = 200.76.
        assertEquals(200 + 0.019 * p.getLifetime(), p.getY(), 1e-9);
    }
}
