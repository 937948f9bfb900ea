/*
 * Client particle that holds the given velocity plus an extra upward term based on m_188500_, and
 * drifts sideways by a push whose heading is re-rolled whenever f_107224_ is a multiple of 5. Each
 * m_5989_ call re-applies animatedSprite and fades f_107230_ once f_107224_/f_107225_ passes 0.5.
 * m_6355_ brightens block light fully through the first half of f_107225_ and less afterwards.
 * Factory reuses one SpriteSet for every particle.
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

public class WispParticle extends TextureSheetParticle {
    protected final SpriteSet animatedSprite;
    private float angle;

    protected WispParticle(SpriteSet animatedSprite, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);

        this.m_108339_(animatedSprite);
        this.animatedSprite = animatedSprite;

        angle = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;

        // Example: an m_188503_(30) result of 12 gives f_107225_ 62.
        this.f_107225_ = this.f_107223_.m_188503_(30) + 50;
        this.f_107663_ *= (float) (1.0 + this.f_107223_.m_188501_() * 0.5);
        this.f_107215_ = xd;
        this.f_107216_ = yd + this.f_107223_.m_188500_() * 0.05;
        this.f_107217_ = zd;
        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        if (this.f_107224_ % 5 == 0)  {
            angle = (float) Math.random() * (float) Math.PI * 2.0F;
        }
        // The push is added on every call, so it accumulates along one heading until the next
        // multiple of 5 re-rolls the heading from Math.random.
        this.f_107215_ += Math.cos(angle) * 0.0005;
        this.f_107217_ += Math.sin(angle) * 0.0005;

        this.m_108339_(animatedSprite);

        this.fadeOut();

    }

    private void fadeOut() {
        if (this.f_107224_ / (float) this.f_107225_ < 0.5f) {
            this.f_107230_ = 1.0f;
        }
        else {
            // Ratio 0.6 gives 1 - 0.1*2 = 0.8; at ratio 1, f_107230_ reaches 0.
            this.f_107230_ = 1.0f - (this.f_107224_ / (float) this.f_107225_ - 0.5f) * 2.0f;
        }
    }

    @Override
    protected int m_6355_(float partialTicks) {
        // f_107225_ 80 gives 80/(f_107224_ + 40 + partialTicks), which is 1 at f_107224_ 40 and
        // 0.67 at 80, adding 160 to the block byte.
        float modifier = f_107225_ / (f_107224_ + (f_107225_ * 0.5f) + partialTicks);
        modifier = Mth.m_14036_(modifier, 0.0f, 1.0f);
        int light = super.m_6355_(partialTicks);

        int blockLight = light & 0xFF;
        int skyLight = (light >> 16) & 0xFF;

        blockLight += (int)(modifier * 15.0f * 16.0f);
        // 240 is also the most that a modifier of 1 adds, so early calls with raw values above 1
        // all end here.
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
            return new WispParticle(animatedSprite, level, x, y, z, xd, yd, zd);
        }
    }
}
