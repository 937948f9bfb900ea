/*
 * Draws the flower a fairy holds as an item fixed to its head bone. GeckoLib's block-and-item
 * layer calls getStackForBone for each bone, and only "head" can yield a stack. For that stack,
 * renderStackForBone shifts, turns and scales the pose, then hands drawing to the base class with
 * the FIXED display context.
 */
package dorlevia.legendarycreatures.entities.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import dorlevia.legendarycreatures.entities.FairyEntity;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class FairyFlowerLayer extends BlockAndItemGeoLayer<FairyEntity> {
    /**
     * Compared with equals, so the bone name must match exactly, including case.
     */
    private static final String ANCHOR_BONE = "head";
    /**
     * At 1 the scale call leaves the item's size unchanged; this constant is the single place to
     * resize the flower.
     */
    private static final float FLOWER_SCALE = 1f;
    private static final float OFFSET_X = 0.0F;
    /**
     * The offset (0, -0.1875, -0.5) is applied before the 180 degree turn, so it moves along the
     * head bone's own unturned axes.
     */
    private static final float OFFSET_Y = -0.1875F;
    private static final float OFFSET_Z = -0.5f;

    public FairyFlowerLayer(GeoRenderer<FairyEntity> renderer) {
        super(renderer);
    }

    @Nullable
    @Override
    protected ItemStack getStackForBone(GeoBone bone, FairyEntity fairy) {
        // Returning null for every other bone makes the base layer draw nothing for it.
        if (!ANCHOR_BONE.equals(bone.getName()))
            return null;

        ItemStack stack = fairy.getHeldFlower();

        // A stack for which m_41619_ returns true is turned into null, so a fairy with that stack
        // shows no flower.
        return stack.m_41619_() ? null : stack;
    }

    @Override
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, FairyEntity fairy) {
        // FIXED is returned for every bone and stack; the angle therefore comes only from the
        // transforms in renderStackForBone.
        return ItemDisplayContext.FIXED;
    }

    /**
     * Translate, then rotate, then scale: swapping the first two would turn the offset with the
     * flower and move it to the opposite side along X and Z.
     */
    @Override
    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, FairyEntity fairy,
                                      MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
        // Offset from the head bone
        poseStack.m_252880_(OFFSET_X, OFFSET_Y, OFFSET_Z);

        // Rotate 180 degrees
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        // Scale the flower
        poseStack.m_85841_(FLOWER_SCALE, FLOWER_SCALE, FLOWER_SCALE);

        // The base class draws the item with the pose as changed above.
        super.renderStackForBone(poseStack, bone, stack, fairy, bufferSource, partialTick, packedLight, packedOverlay);
    }
}
