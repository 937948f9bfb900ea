/*
 * Draws a fairy's prop bones a second time with their own texture. render gets the prop texture
 * and prop bone names from FairyModel. It hides every bone outside a prop subtree, re-renders the
 * baked model with a render type built from that texture, then unhides every bone. The hiding and
 * unhiding must surround the reRender call, because the hidden flags are set on the baked model's
 * bones themselves, and anything drawn from those bones afterwards sees them.
 */
package dorlevia.legendarycreatures.entities.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.FairyEntity;
import dorlevia.legendarycreatures.entities.render.model.FairyModel;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FairyPropLayer extends GeoRenderLayer<FairyEntity> {
    public FairyPropLayer(GeoRenderer<FairyEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, FairyEntity fairy, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        ResourceLocation texture = FairyModel.getPropTexture(fairy);
        Set<String> propBones = FairyModel.getPropBones(fairy);

        // When there is no texture or no prop bone, the method returns before touching any bone.
        if (texture == null || propBones.isEmpty()) {
            return;
        }

        // With invert false, a bone stays visible only if it or an ancestor is named in propBones.
        // Example: with propBones = {"wand"}, the bone "arm" is hidden, "wand" is shown, and its
        // child "tip" is shown even though it is not listed.
        for (GeoBone bone : bakedModel.topLevelBones()) {
            setHiddenRecursive(bone, propBones, false);
        }

        // This render type is built from the prop texture, not the renderType argument, so only
        // the prop bones get the prop texture.
        RenderType propRenderType = RenderType.m_110458_(texture);

        getRenderer().reRender(
                bakedModel,
                poseStack,
                bufferSource,
                fairy,
                propRenderType,
                bufferSource.m_6299_(propRenderType),
                partialTick,
                packedLight,
                packedOverlay,
                1.0F,
                1.0F,
                1.0F,
                1.0F
        );

        // Every bone is shown again, including any that were hidden before this layer ran.
        for (GeoBone bone : bakedModel.topLevelBones()) {
            showAll(bone);
        }
    }

    /**
     * Starts the walk at the given bone with no prop ancestor. With invert true the result flips:
     * prop subtrees are hidden and everything else is shown.
     */
    public static void setHiddenRecursive(GeoBone bone, Set<String> propBones, boolean invert) {
        setHiddenRecursive(bone, propBones, invert, false);
    }

    private static void setHiddenRecursive(GeoBone bone, Set<String> propBones, boolean invert, boolean insideProp) {
        // Once a bone matches, isProp is passed down as insideProp, so its whole subtree counts as
        // prop whatever the children are named.
        boolean isProp = insideProp || propBones.contains(bone.getName());
        bone.setHidden(invert ? isProp : !isProp);

        for (GeoBone child : bone.getChildBones()) {
            setHiddenRecursive(child, propBones, invert, isProp);
        }
    }

    /**
     * Clears the hidden flag on this bone and, recursively, on all of its descendants.
     */
    private static void showAll(GeoBone bone) {
        bone.setHidden(false);
        for (GeoBone child : bone.getChildBones()) {
            showAll(child);
        }
    }
}
