/*
 * Client particle that rises at a steady rate while swaying around its spawn x and z, grows by up
 * to 60%, and fades in and then out. Its m_5989_ does the whole update itself without calling the
 * base version. It saves f_107212_, f_107213_ and f_107214_, advances f_107224_, and calls
 * m_107274_ once f_107224_ reaches f_107225_. Otherwise it sets position, f_107663_, f_107230_ and
 * the sprite from progress.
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

public class SleepingParticle extends TextureSheetParticle {
    private final SpriteSet animatedSprite;
    private final float drift;
    private final float initialSize;
    private final float startX;
    private final float startZ;

    protected SleepingParticle(SpriteSet animatedSprite, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        // The base gets zero velocity; f_107215_ to f_107217_ are set below, and m_5989_ reads
        // only f_107216_ of them.
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);

        this.animatedSprite = animatedSprite;
        this.m_108339_(animatedSprite);

        this.f_107225_ = 50 + this.f_107223_.m_188503_(15);
        this.initialSize = 0.107F + this.f_107223_.m_188501_() * 0.027F;
        this.f_107663_ = this.initialSize;
        this.drift = 0.7F + this.f_107223_.m_188501_() * 0.6F;
        this.startX = (float) x;
        this.startZ = (float) z;
        this.f_107215_ = xd;
        this.f_107216_ = yd + 0.019D;
        this.f_107217_ = zd;
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The test uses the value before the increment: with f_107225_ 50 and a start of 0, the
        // 51st call ends the particle, and the earlier calls see progress rise up to 1.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        float progress = (float) this.f_107224_ / this.f_107225_;
        this.f_107213_ += this.f_107216_;
        // sway horizontally around the spawn point while rising
        this.f_107212_ = this.startX + Math.sin(this.f_107224_ * 0.12F * this.drift) * 0.11D;
        // With drift 1, x repeats about every 52 calls and z about every 70, both staying within
        // 0.11 of the start, so the path is not a circle.
        this.f_107214_ = this.startZ + Math.cos(this.f_107224_ * 0.09F * this.drift) * 0.11D;
        this.f_107663_ = this.initialSize * (1.0F + progress * 0.6F);

        if (progress < 0.65F) {
            // Opacity is full from progress 1/6 onward; after 0.65 it falls to 0.5 at 0.825 and to
            // 0 at 1.
            this.f_107230_ = Math.min(1.0F, progress * 6.0F);
        } else {
            this.f_107230_ = 1.0F - (progress - 0.65F) / 0.35F;
        }

        this.m_108339_(this.animatedSprite);
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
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
            return new SleepingParticle(this.animatedSprite, level, x, y, z, xd, yd, zd);
        }
    }
}
