// Stand-in for Minecraft's RenderType: a named render type over one texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /**
     * This builds a new object on each call, whereas Minecraft memoizes these types per texture;
     * equals below makes such copies match.
     */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && name.equals(other.name) && texture.equals(other.texture);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + texture.hashCode();
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
