// Stand-in for Minecraft's OverlayTexture: the packed "no overlay" coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** pack(u 0, v 10) = u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
