/*
 * Supplies GeckoLib with geometry, texture and animation locations for fairies, chosen by the
 * entity's variant number. The constructor fills three parallel arrays from the variant name list.
 * Static helpers add an extra prop texture layer, and the bones it covers, for variants keyed in
 * PROP_BONES.
 */
package dorlevia.legendarycreatures.entities.render.model;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

import dorlevia.legendarycreatures.entities.FairyEntity;

import software.bernie.geckolib.model.GeoModel;

public class FairyModel extends GeoModel<FairyEntity> {

    /**
     * Array position is the variant number: variant 2 selects "dark" and variant 5 selects
     * "beach".
     */
    private static final String[] VARIANT_NAMES = new String[]{"cherry", "birch", "dark", "taiga", "badlands", "beach"};

    /**
     * All three arrays share one index per variant.
     */
    private final ResourceLocation[] models = new ResourceLocation[VARIANT_NAMES.length];
    private final ResourceLocation[] textures = new ResourceLocation[VARIANT_NAMES.length];
    private final ResourceLocation[] animations = new ResourceLocation[VARIANT_NAMES.length];

    public FairyModel() {
        for (int i = 0; i < VARIANT_NAMES.length; i++) {
            String name = VARIANT_NAMES[i];
            // For "birch" this builds geo/fairy_birch.geo.json.
            models[i] = new ResourceLocation("legendarycreatures", "geo/fairy_" + name + ".geo.json");
            textures[i] = new ResourceLocation("legendarycreatures", "textures/entity/fairy_" + name + ".png");
            animations[i] = new ResourceLocation("legendarycreatures", "animations/fairy_" + name + ".animation.json");
        }
    }

    /** Bones rendered from the per-variant prop texture layer for a given fairy. */
    private static final Map<Integer, Set<String>> PROP_BONES = Map.of(
            FairyEntity.VARIANT_BEACH, Set.of("bone2", "bone3")
    );

    public static Set<String> getPropBones(FairyEntity entity) {
        // Variants without an entry get an empty set.
        return PROP_BONES.getOrDefault(index(entity), Set.of());
    }

    /** Prop texture for variant-specific fairies, or {@code null} when no prop layer applies. */
    @Nullable
    public static ResourceLocation getPropTexture(FairyEntity entity) {
        int i = index(entity);
        // This is the same lookup as getPropBones, so null comes back exactly when that bone set
        // is empty. A key matches only if it lies in the 0 to 5 range that index returns.
        if (!PROP_BONES.containsKey(i)) return null;
        return new ResourceLocation("legendarycreatures", "textures/entity/fairy_" + VARIANT_NAMES[i] + "_prop.png");
    }

    private static int index(FairyEntity entity) {
        int variant = entity.getVariant();
        // Out-of-range values such as -1 or 6 fall back to 0, the cherry resources.
        return (variant >= 0 && variant < VARIANT_NAMES.length) ? variant : 0;
    }

    @Override
    public ResourceLocation getModelResource(FairyEntity entity) {
        return models[index(entity)];
    }

    @Override
    public ResourceLocation getTextureResource(FairyEntity entity) {
        return textures[index(entity)];
    }

    @Override
    public ResourceLocation getAnimationResource(FairyEntity entity) {
        return animations[index(entity)];
    }
}
