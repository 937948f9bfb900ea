// Stand-in for GeckoLib's GeoRenderer: draws a baked model by recording one ModelDraw (render type,
// visible bones, colour, light, overlay) into the buffer instead of vertices.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    default ResourceLocation getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    default RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    default void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }

    /** Draws the model again (a layer's pass): no renderForBone calls. */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
                          VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        preRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /** Records the visible bones (a hidden bone hides its children); the first pass also runs each layer's renderForBone per drawn bone. */
    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
                                VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                float red, float green, float blue, float alpha) {
        List<GeoBone> bones = new ArrayList<>();
        for (GeoBone bone : model.topLevelBones())
            collectVisible(bone, bones);
        buffer.addDraw(new MultiBufferSource.ModelDraw(renderType, bones.stream().map(GeoBone::getName).toList(),
                red, green, blue, alpha, packedLight, packedOverlay));
        if (isReRender)
            return;
        // Layers only see bones that are drawn, all in one unchanged pose, whereas GeckoLib calls
        // renderForBone for each bone, hidden or not, after moving the pose to that bone.
        for (GeoBone bone : bones) {
            for (GeoRenderLayer<T> layer : getRenderLayers())
                layer.renderForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
    }

    private static void collectVisible(GeoBone bone, List<GeoBone> out) {
        // A hidden bone drops its whole subtree here, whereas in GeckoLib a hidden bone only skips
        // its own cubes and a separate children-hidden flag decides whether its children are
        // drawn.
        if (bone.isHidden())
            return;
        out.add(bone);
        for (GeoBone child : bone.getChildBones())
            collectVisible(child, out);
    }
}
