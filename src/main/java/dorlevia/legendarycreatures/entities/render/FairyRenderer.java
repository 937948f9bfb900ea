package dorlevia.legendarycreatures.entities.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import dorlevia.legendarycreatures.entities.FairyEntity;
import dorlevia.legendarycreatures.entities.render.layer.FairyFlowerLayer;
import dorlevia.legendarycreatures.entities.render.layer.FairyPropLayer;
import dorlevia.legendarycreatures.entities.render.model.FairyModel;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Geckolib renderer for the fairy. The main pass leaves out the prop bones, which FairyPropLayer
 * then draws with their own texture; FairyFlowerLayer adds the held flower.
 */
public class FairyRenderer extends GeoEntityRenderer<FairyEntity> {
    public FairyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FairyModel());
        this.addRenderLayer(new FairyPropLayer(this));
        this.addRenderLayer(new FairyFlowerLayer(this));
    }

    @Override
    public void preRender(PoseStack poseStack, FairyEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the main pass hides the props; the prop layer's re-render sets its own visibility
        // and shows every bone again afterwards.
        Set<String> propBones = FairyModel.getPropBones(animatable);
        if (!isReRender && !propBones.isEmpty()) {
            for (GeoBone bone : model.topLevelBones()) {
                FairyPropLayer.setHiddenRecursive(bone, propBones, true);
            }
        }
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
