/*
 * Client particle whose constructor derives f_107225_, f_107663_ and the starting velocity from
 * one random size factor. Each m_5989_ call runs the base update, nudges the horizontal velocity
 * along a heading that is re-rolled whenever f_107224_ is a multiple of 5, subtracts f_107226_
 * from f_107216_, re-applies animatedSprite and lets fadeOut set f_107230_. m_6355_ adds a
 * block-light boost that is full early and then shrinks. Factory passes its one SpriteSet to every
 * particle it creates.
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
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class CorpseSplatter extends TextureSheetParticle {
    protected final SpriteSet animatedSprite;
    private float angle;

    protected CorpseSplatter(SpriteSet animatedSprite, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);

        this.m_108339_(animatedSprite);
        this.animatedSprite = animatedSprite;

        angle = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        // Example: if m_188501_ returns 0.5, size is 0.75, so f_107225_ is the m_188503_(10)
        // result plus 15, and xd and zd are divided by 0.75, which makes the start a third faster.
        float size = 0.5f + this.f_107223_.m_188501_() * 0.5f;

        this.f_107225_ = this.f_107223_.m_188503_(10) + (int) (20 * size);
        this.f_107663_ *= size * 0.8F + this.f_107223_.m_188501_() * 0.4F;
        this.f_107215_ = xd / size;
        this.f_107216_ = yd / size + this.f_107223_.m_188500_() * 0.05;
        this.f_107217_ = zd / size;
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
        this.f_107226_ = 0.08f;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        if (this.f_107224_ % 5 == 0)  {
            angle = (float) Math.random() * (float) Math.PI * 2.0F;
        }
        this.f_107215_ += Math.cos(angle) * 0.0005;
        this.f_107217_ += Math.sin(angle) * 0.0005;
        this.f_107216_ -= this.f_107226_;

        this.m_108339_(animatedSprite);

        this.fadeOut();

    }

    private void fadeOut() {
        // Opacity stays full until f_107224_/f_107225_ reaches 0.8, then falls linearly to 0 at 1;
        // with f_107225_ 20 and f_107224_ 18 it is 1 - 0.1*5 = 0.5.
        if (this.f_107224_ / (float) this.f_107225_ < 0.8f) {
            this.f_107230_ = 1.0f;
        }
        else {
            this.f_107230_ = 1.0f - (this.f_107224_ / (float) this.f_107225_ - 0.8f) * 5.0f;
        }
    }

    @Override
    protected int m_6355_(float partialTicks) {
        // With f_107225_ 30 the raw value is 2.0 at f_107224_ 0, 1.0 at 15 and about 0.67 at 30;
        // any value of 1 or more adds at least 240, which the cap below turns into exactly 240.
        float modifier = f_107225_ / (f_107224_ + (f_107225_ * 0.5f) + partialTicks);
        modifier = Mth.m_14036_(modifier, 0.0f, 1.0f);
        int light = super.m_6355_(partialTicks);

        int blockLight = light & 0xFF;
        int skyLight = (light >> 16) & 0xFF;

        blockLight += (int)(modifier * 15.0f * 16.0f);
        if (blockLight > 240) {
            blockLight = 240;
        }

        return blockLight | (skyLight << 16);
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
            return new CorpseSplatter(animatedSprite, level, x, y, z, xd, yd, zd);
        }
    }
}
