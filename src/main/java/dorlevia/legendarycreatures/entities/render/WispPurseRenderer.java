/*
 * Draws the wisp purse entity through GeckoLib with WispPurseModel at 0.8 scale and one glow
 * layer. The constructor chooses that layer from a flag, and getRenderType supplies the base
 * render type for the main pass.
 */
package dorlevia.legendarycreatures.entities.render;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.LegendaryCreatures;
import dorlevia.legendarycreatures.entities.WispPurseEntity;
import dorlevia.legendarycreatures.entities.render.layer.WispPurseEmissiveLayer;
import dorlevia.legendarycreatures.entities.render.model.WispPurseModel;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class WispPurseRenderer extends GeoEntityRenderer<WispPurseEntity> {
    public WispPurseRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WispPurseModel());
        this.withScale(0.8f);
        // LegendaryCreatures.oculusLoaded is read only while the renderer is being built, so a
        // later change to it does not swap the layer. When it is true, the custom glowmask layer
        // is added; otherwise GeckoLib's automatic glowing layer is used.
        if (LegendaryCreatures.oculusLoaded)
            this.addRenderLayer(new WispPurseEmissiveLayer(this));
        else
            this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public RenderType getRenderType(WispPurseEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The render type depends only on the texture passed in. The buffer source and partial
        // tick are ignored, so every frame gets the same choice for a given texture.
        return RenderType.m_110458_(texture);
    }
}
