/*
 * Client particle whose m_5989_ runs the base update, nudges the horizontal velocity along a
 * randomly re-chosen heading, re-applies animatedSprite and fades f_107230_ once f_107224_ passes
 * 80% of f_107225_. It keeps the inherited m_6355_, so its light gets no boost. Factory passes one
 * SpriteSet to each particle.
 */
package dorlevia.legendarycreatures.particles;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

import org.jetbrains.annotations.NotNull;

/**
 * Same motion and fade as CorpseSplatter, but f_107226_ is 0.0f.
 */
public class CrowsParticle extends TextureSheetParticle {
    protected final SpriteSet animatedSprite;
    private float angle;

    protected CrowsParticle(SpriteSet animatedSprite, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);

        this.m_108339_(animatedSprite);
        this.animatedSprite = animatedSprite;

        angle = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        // Example: if m_188501_ returns 1.0, size is 1.0, so xd and zd stay as given and f_107225_
        // is the m_188503_(10) result plus 20; if it returns 0, size is 0.5, the speed doubles and
        // only 10 is added.
        float size = 0.5f + this.f_107223_.m_188501_() * 0.5f;

        this.f_107225_ = this.f_107223_.m_188503_(10) + (int) (20 * size);
        this.f_107663_ *= size * 0.8F + this.f_107223_.m_188501_() * 0.4F;
        this.f_107215_ = xd / size;
        this.f_107216_ = yd / size + this.f_107223_.m_188500_() * 0.05;
        this.f_107217_ = zd / size;
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
        this.f_107226_ = 0.0f;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        if (this.f_107224_ % 5 == 0)  {
            // The heading is drawn from Math.random, not f_107223_, and only on calls where
            // f_107224_ is a multiple of 5. Between draws the push below piles up along one
            // heading, adding 0.0025 over five calls.
            angle = (float) Math.random() * (float) Math.PI * 2.0F;
        }
        this.f_107215_ += Math.cos(angle) * 0.0005;
        this.f_107217_ += Math.sin(angle) * 0.0005;
        this.f_107216_ -= this.f_107226_;

        this.m_108339_(animatedSprite);

        this.fadeOut();

    }

    private void fadeOut() {
        // With f_107225_ 25 and f_107224_ 22 the ratio is 0.88, so f_107230_ is 1 - 0.08*5 = 0.6.
        if (this.f_107224_ / (float) this.f_107225_ < 0.8f) {
            this.f_107230_ = 1.0f;
        }
        else {
            this.f_107230_ = 1.0f - (this.f_107224_ / (float) this.f_107225_ - 0.8f) * 5.0f;
        }
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        // The translucent sheet blends f_107230_, so the fade in fadeOut() is shown.
        return ParticleRenderType.f_107431_;
    }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet animatedSprite;

        public Factory(SpriteSet animatedSprite) {
            this.animatedSprite = animatedSprite;
        }

        @Nullable
        @Override
        public Particle m_6966_(@NotNull SimpleParticleType simpleParticleType, @NotNull ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new CrowsParticle(animatedSprite, level, x, y, z, xd, yd, zd);
        }
    }
}
