// Stand-in for GeckoLib's GeoModel: names an animatable's model, texture and animation files; a model the host
// has not put in GeckoLibCache is baked from the mod's .geo.json on the classpath (bone names and parents only),
// and handleAnimations ticks the controllers, recording each animation they are set to that the file lacks.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {
    /** Stand-in: "file animation" for each animation a controller was set to that its file lacks (GeckoLib warns). */
    public static final List<String> MISSING_ANIMATIONS = new ArrayList<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return GeckoLibCache.getBakedModels().computeIfAbsent(location, GeoModel::bake);
    }

    /** Parents come before their children, as exported. */
    private static BakedGeoModel bake(ResourceLocation location) {
        Map<String, GeoBone> bones = new HashMap<>();
        List<GeoBone> topLevelBones = new ArrayList<>();
        JsonObject geometry = read(location, "Unable to find model: ").getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        for (JsonElement element : geometry.getAsJsonArray("bones")) {
            JsonObject bone = element.getAsJsonObject();
            GeoBone parent = bone.has("parent") ? bones.get(bone.get("parent").getAsString()) : null;
            GeoBone baked = new GeoBone(parent, bone.get("name").getAsString());
            bones.put(baked.getName(), baked);
            if (parent == null)
                topLevelBones.add(baked);
        }
        return new BakedGeoModel(topLevelBones);
    }

    private static JsonObject read(ResourceLocation location, String missing) {
        try (InputStream in = GeoModel.class.getResourceAsStream("/assets/" + location.m_135827_() + "/" + location.m_135815_())) {
            if (in == null)
                throw new IllegalStateException(missing + location);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One animation tick for the instance: every controller runs its predicate. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        ResourceLocation file = getAnimationResource(animatable);
        Set<String> animations = read(file, "Unable to find animation file: ").getAsJsonObject("animations").keySet();
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
            RawAnimation current = controller.getCurrentRawAnimation();
            if (current != null)
                for (RawAnimation.Stage stage : current.getAnimationStages())
                    if (!animations.contains(stage.animationName()))
                        MISSING_ANIMATIONS.add(file + " " + stage.animationName());
        }
    }
}
