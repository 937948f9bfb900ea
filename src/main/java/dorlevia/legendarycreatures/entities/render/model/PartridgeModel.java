/*
 * Gives GeckoLib one fixed geometry, texture and animation location for partridges.
 */
package dorlevia.legendarycreatures.entities.render.model;

import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.PartridgeEntity;

import software.bernie.geckolib.model.GeoModel;

public class PartridgeModel extends GeoModel<PartridgeEntity> {

    /**
     * These are built once per model instance and returned whatever entity is passed, so every
     * partridge shares the same three resources.
     */
    private final ResourceLocation model = new ResourceLocation("legendarycreatures", "geo/partridge.geo.json");
    private final ResourceLocation texture = new ResourceLocation("legendarycreatures", "textures/entity/partridge.png");
    private final ResourceLocation animations = new ResourceLocation("legendarycreatures", "animations/partridge.animation.json");

    @Override
    public ResourceLocation getModelResource(PartridgeEntity entity) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(PartridgeEntity entity) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(PartridgeEntity entity) {
        return animations;
    }
}
