/*
 * Draws a second pass over the wisp purse: each render call re-renders the purse's default baked
 * model with the glowmask texture, using a render type built from that texture.
 */
package dorlevia.legendarycreatures.entities.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.WispPurseEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws the wisp glowmask as a second pass over the wisp purse model.
 */
public class WispPurseEmissiveLayer extends GeoRenderLayer<WispPurseEntity> {
    /**
     * This field is read on every render call, so the glow render type is rebuilt from whatever it
     * holds at that moment.
     */
    public static ResourceLocation EMISSIVE_TEXTURE = new ResourceLocation("legendarycreatures", "textures/entity/wisp_purse_glowmask.png");

    public WispPurseEmissiveLayer(GeoRenderer<WispPurseEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, WispPurseEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The buffer argument is not used; the glow pass gets its own buffer for this type from
        // bufferSource below.
        RenderType glowRenderType = RenderType.m_234338_(EMISSIVE_TEXTURE);

        // White at alpha 1 keeps the glowmask's own colours, and the no-overlay value replaces the
        // packedOverlay passed in, while packedLight goes through unchanged.
        getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType,
                bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
