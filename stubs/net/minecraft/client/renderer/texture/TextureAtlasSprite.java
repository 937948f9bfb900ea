// Stand-in for Minecraft's TextureAtlasSprite: a named UV rectangle on an atlas, with pixel-to-UV lookups.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public float m_118409_() { // getU0
        return this.u0;
    }

    public float m_118410_() { // getU1
        return this.u1;
    }

    public float m_118411_() { // getV0
        return this.v0;
    }

    public float m_118412_() { // getV1
        return this.v1;
    }

    // getU: px in sprite pixels, 0..16
    public float m_118367_(double px) {
        return this.u0 + (this.u1 - this.u0) * (float) px / 16.0F;
    }

    // getV: px in sprite pixels, 0..16
    public float m_118393_(double px) {
        return this.v0 + (this.v1 - this.v0) * (float) px / 16.0F;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + this.name + "}";
    }
}
