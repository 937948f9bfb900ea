// Stand-in for Minecraft's TextureSheetParticle: a quad particle whose UV bounds come from its atlas sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Unlike Minecraft's class, this stub has no setSprite, so only the two pick methods below set the
 * sprite.
 */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_; // sprite

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    // pickSprite
    public void m_108335_(SpriteSet sprites) {
        this.f_108321_ = sprites.m_213979_(this.f_107223_);
    }

    // setSpriteFromAge
    public void m_108339_(SpriteSet sprites) {
        if (!this.f_107220_) {
            this.f_108321_ = sprites.m_5819_(this.f_107224_, this.f_107225_);
        }
    }

    @Override
    protected float m_5970_() {
        return this.f_108321_.m_118409_();
    }

    @Override
    protected float m_5952_() {
        return this.f_108321_.m_118410_();
    }

    @Override
    protected float m_5951_() {
        return this.f_108321_.m_118411_();
    }

    @Override
    protected float m_5950_() {
        return this.f_108321_.m_118412_();
    }
}
