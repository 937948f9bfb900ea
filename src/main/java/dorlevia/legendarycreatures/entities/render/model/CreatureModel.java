package dorlevia.legendarycreatures.entities.render.model;

import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.AnimatedCreatureEntity;

import software.bernie.geckolib.model.GeoModel;

/**
 * One model, texture and animation set per creature, found by its name, e.g. "skunk" gives
 * geo/skunk.geo.json. The entity argument is ignored, so there are no variants.
 */
public class CreatureModel<T extends AnimatedCreatureEntity> extends GeoModel<T> {

    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animations;

    public CreatureModel(String name) {
        this.model = new ResourceLocation("legendarycreatures", "geo/" + name + ".geo.json");
        this.texture = new ResourceLocation("legendarycreatures", "textures/entity/" + name + ".png");
        this.animations = new ResourceLocation("legendarycreatures", "animations/" + name + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T entity) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T entity) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T entity) {
        return animations;
    }
}
