package dorlevia.legendarycreatures.entities.render.model;

import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.WispPurseEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * Every wisp purse shares one model, texture and animation set; the entity argument is ignored, so
 * there are no variants.
 */
public class WispPurseModel extends GeoModel<WispPurseEntity> {

    /**
     * Locations are built once per model instance and returned unchanged on every call.
     */
    private final ResourceLocation model = new ResourceLocation("legendarycreatures", "geo/wisp_purse.geo.json");
    private final ResourceLocation texture = new ResourceLocation("legendarycreatures", "textures/entity/wisp_purse.png");
    private final ResourceLocation animations = new ResourceLocation("legendarycreatures", "animations/wisp_purse.animation.json");

    @Override
    public ResourceLocation getModelResource(WispPurseEntity entity) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(WispPurseEntity entity) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(WispPurseEntity entity) {
        return animations;
    }
}
