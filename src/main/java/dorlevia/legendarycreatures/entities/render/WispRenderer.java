/*
 * Draws the wisp entity through GeckoLib with WispModel at 0.8 scale and one glow layer chosen at
 * construction. getRenderType builds the main pass's render type from the texture alone.
 */
package dorlevia.legendarycreatures.entities.render;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.LegendaryCreatures;
import dorlevia.legendarycreatures.entities.WispEntity;
import dorlevia.legendarycreatures.entities.render.layer.WispEmissiveLayer;
import dorlevia.legendarycreatures.entities.render.model.WispModel;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class WispRenderer extends GeoEntityRenderer<WispEntity> {
    public WispRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WispModel());
        this.withScale(0.8f);
        // The flag is checked once here. Either the custom glowmask layer or GeckoLib's automatic
        // glowing layer is attached, never both.
        if (LegendaryCreatures.oculusLoaded)
            this.addRenderLayer(new WispEmissiveLayer(this));
        else
            this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        // This assignment runs after super() has finished, so 0.4 replaces whatever value the base
        // constructor gave the inherited field f_114477_.
        this.f_114477_ = 0.4f;
    }

    @Override
    public RenderType getRenderType(WispEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The texture is the only input used; the other parameters do not affect the result.
        return RenderType.m_110458_(texture);
    }
}
