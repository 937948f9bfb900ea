package dorlevia.legendarycreatures.entities.render.model;

import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.WispEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * Every wisp shares one model, texture and animation set; the entity argument is ignored, so
 * there are no variants.
 */
public class WispModel extends GeoModel<WispEntity> {

    /**
     * Locations are built once per model instance and returned unchanged on every call.
     */
    private final ResourceLocation model = new ResourceLocation("legendarycreatures", "geo/wisp.geo.json");
    private final ResourceLocation texture = new ResourceLocation("legendarycreatures", "textures/entity/wisp.png");
    private final ResourceLocation animations = new ResourceLocation("legendarycreatures", "animations/wisp.animation.json");

    @Override
    public ResourceLocation getModelResource(WispEntity entity) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(WispEntity entity) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(WispEntity entity) {
        return animations;
    }
}
