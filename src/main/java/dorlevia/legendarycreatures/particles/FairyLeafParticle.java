/*
 * Client leaf particle that draws one randomly picked quarter cell of its sprite through the four
 * UV overrides, which are driven by cellX and cellY. The constructor fixes size, f_107225_, spin
 * and starting rotation. Each m_5989_ call runs the base update and nudges the horizontal velocity
 * along a heading re-rolled every tenth f_107224_. It also turns f_107231_ by spin unless
 * f_107218_ is set, and fades f_107230_ over the last 30% of f_107224_/f_107225_.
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

public class FairyLeafParticle extends TextureSheetParticle {
    private static final float BASE_SIZE = 0.07F;
    private static final float SIZE_JITTER = 0.05F;
    private static final int MIN_LIFETIME = 40;
    private static final int LIFETIME_JITTER = 40;
    private static final float GRAVITY = 0.04F;
    private static final float DRIFT = 0.002F;
    private static final float MAX_SPIN = 0.12F;
    // 2x2 atlas cells, each covering half of the sprite in both directions
    private static final int ATLAS_COLUMNS = 2;
    private static final int ATLAS_ROWS = 2;
    private static final float CELL_U = 8.0F;
    private static final float CELL_V = 8.0F;
    private final float spin;
    private final int cellX;
    private final int cellY;
    private float drift;

    protected FairyLeafParticle(SpriteSet sprites, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.m_108335_(sprites);
        this.cellX = this.f_107223_.m_188503_(ATLAS_COLUMNS);
        this.cellY = this.f_107223_.m_188503_(ATLAS_ROWS);
        // f_107225_ is 40 plus the m_188503_(40) result. f_107663_ below is set outright rather
        // than scaled, for example 0.07 + 0.5*0.05 = 0.095 for an m_188501_ result of 0.5.
        this.f_107225_ = MIN_LIFETIME + this.f_107223_.m_188503_(LIFETIME_JITTER);
        this.f_107663_ = BASE_SIZE + this.f_107223_.m_188501_() * SIZE_JITTER;
        this.f_107226_ = GRAVITY;
        this.f_172258_ = 0.96F;
        this.f_107219_ = true;
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // An m_188501_ result r gives (r - 0.5)*0.24, so 0 gives -0.12, 0.5 gives no spin, and 1
        // gives 0.12 per call.
        this.spin = (this.f_107223_.m_188501_() - 0.5F) * 2.0F * MAX_SPIN;
        this.f_107231_ = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        this.f_107204_ = this.f_107231_;
        this.drift = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        if (this.f_107224_ % 10 == 0) {
            this.drift = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        }
        this.f_107215_ += Mth.m_14089_(this.drift) * DRIFT;
        this.f_107217_ += Mth.m_14031_(this.drift) * DRIFT;

        // The copy is taken before the turn, so f_107204_ always holds the rotation from the
        // previous call.
        this.f_107204_ = this.f_107231_;
        if (!this.f_107218_) {
            this.f_107231_ += this.spin;
        }

        float life = (float) this.f_107224_ / this.f_107225_;
        // life 0.85 gives 1 - 0.15/0.3 = 0.5; before life 0.7, opacity is full.
        this.f_107230_ = life < 0.7F ? 1.0F : 1.0F - (life - 0.7F) / 0.3F;
    }

    @Override
    protected float m_5970_() {
        // cellX 1 gives m_118367_(8) here and m_118367_(16) in m_5952_, the span of the second
        // cell; m_5951_ and m_5950_ do the same with cellY through m_118393_.
        return this.f_108321_.m_118367_(this.cellX * CELL_U);
    }

    @Override
    protected float m_5952_() {
        return this.f_108321_.m_118367_((this.cellX + 1) * CELL_U);
    }

    @Override
    protected float m_5951_() {
        return this.f_108321_.m_118393_(this.cellY * CELL_V);
    }

    @Override
    protected float m_5950_() {
        return this.f_108321_.m_118393_((this.cellY + 1) * CELL_V);
    }

    @Override
    public @NotNull ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle m_6966_(@NotNull SimpleParticleType type, @NotNull ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new FairyLeafParticle(this.sprites, level, x, y, z, xd, yd, zd);
        }
    }
}
