/*
 * Checks mod-wide startup on an ExampleHost. The first test walks every registered entity type,
 * comparing default attributes with the class's own builder and rendering each creature through
 * idle, movement, skunk actions and death, then counts sounds and particles. The second sets
 * distinct spec values and checks that a config reload copies each into the matching Config.Baked
 * field. The third checks that LegendaryCreatures reads oculus from the mod list. The tests share
 * host state started by ExampleHost.start(), so each one puts back what it changes in finally
 * blocks.
 */
package dorlevia.legendarycreatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import example.ExampleHost;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.model.GeoModel;

import dorlevia.legendarycreatures.config.Config;
import dorlevia.legendarycreatures.entities.AnimatedCreatureEntity;
import dorlevia.legendarycreatures.entities.SkunkEntity;
import dorlevia.legendarycreatures.registry.EntityTypeRegistry;

class LegendaryCreaturesTest {
    // Each creature also renders with its own placeholder model and animation file: idle (a new partridge flies),
    // walking, the skunk's triggered actions and dying; every fairy takes a flower (its emote) and holds it on its head.
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    void startRegistersEverythingWithAttributesRenderersAndProviders() throws Exception {
        ExampleHost.start();
        var level = ExampleHost.serverLevel();
        var player = ExampleHost.player(level, 0, ExampleHost.GROUND_Y, 0);
        // Ten matches the fields of EntityTypeRegistry; a new type must raise this count.
        assertEquals(10, ForgeRegistries.ENTITY_TYPES.getValues().size());
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Spawns one instance only to learn its concrete class, then invokes that class's
            // public static setCustomAttributes by reflection; getMethod also finds one declared
            // on a superclass, so NetherWispPurseEntity uses WispPurseEntity's.
            var expected = (AttributeSupplier.Builder) type.m_20615_(level).getClass().getMethod("setCustomAttributes").invoke(null);
            // Goes through every public field of Attributes, so a value set in one supplier but
            // not the other fails, with the type and attribute named in the message.
            for (Field field : Attributes.class.getFields()) {
                Attribute attribute = (Attribute) field.get(null);
                assertEquals(expected.m_22265_().m_22245_(attribute),
                        DefaultAttributes.SUPPLIERS.get(type).m_22245_(attribute), type + " " + attribute);
            }
            EntityRenderer renderer = ExampleHost.RENDERERS.getRenderers().get(type).create(new EntityRendererProvider.Context());
            boolean fairy = type == EntityTypeRegistry.FAIRY.get();
            // The fairy is rendered in variants 0 to 5, every other type once as variant 0.
            for (int variant = 0; variant < (fairy ? 6 : 1); variant++) {
                var creature = (AnimatedCreatureEntity) ExampleHost.spawn(type, level, 1, ExampleHost.GROUND_Y, 0);
                creature.setVariant(variant);
                // A flower in hand and a right-click before each render, so a fairy holds the
                // flower and the only item draw expected is on its head bone.
                player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41952_));
                player.m_36157_(creature, InteractionHand.MAIN_HAND);
                var buf = new MultiBufferSource.BufferSource();
                Runnable render = () -> renderer.m_7392_(creature, 0, 0, new PoseStack(), buf, 80);
                render.run();
                assertEquals(fairy ? List.of("head") : List.of(), buf.getItemDraws().stream().map(MultiBufferSource.ItemDraw::bone).toList());
                creature.m_6853_(true);
                // A small sideways motion and then none, each followed by a render, so both the
                // moving and the standing case reach the animations.
                creature.m_20256_(new Vec3(0.1, 0, 0));
                render.run();
                creature.m_20256_(Vec3.f_82478_);
                render.run();
                for (String action : creature instanceof SkunkEntity ? List.of("stomp", "stomp2", "fart") : List.<String>of()) {
                    creature.triggerAnim("action", action);
                    render.run();
                }
                creature.m_21153_(0);
                render.run();
            }
        }
        // The renders above must leave GeoModel.MISSING_ANIMATIONS empty; a name missing from an
        // animation file would show up there.
        assertEquals(List.of(), GeoModel.MISSING_ANIMATIONS);
        // 17 and 11 match the fields of SoundRegistry and ParticleTypeRegistry.
        assertEquals(17, ForgeRegistries.SOUND_EVENTS.getValues().size());
        ForgeRegistries.SOUND_EVENTS.getValues().forEach(s -> assertEquals(ForgeRegistries.SOUND_EVENTS.getKey(s), s.m_11660_()));
        assertEquals(11, ForgeRegistries.PARTICLE_TYPES.getValues().size());
        // Every registered particle type needs a sprite set on the client; a type without a
        // provider makes the two sets differ.
        assertEquals(Set.copyOf(ForgeRegistries.PARTICLE_TYPES.getValues()), ExampleHost.PARTICLE_PROVIDERS.getSpriteSets().keySet());
    }

    @SuppressWarnings("unchecked")
    @Test
    void reloadedConfigValuesReachBaked() throws Exception {
        ExampleHost.start();
        // Index 0 must be the mod's COMMON config; oculusLoadedFollowsTheModList removes the
        // second config its constructor call adds.
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        Map<Field, ConfigValue<Object>> values = new HashMap<>();
        Map<ConfigValue<Object>, Object> defaults = new HashMap<>();
        int i = 1000; // each value its own number, so one baked into the wrong field shows
        try {
            for (Field baked : Config.Baked.class.getFields()) {
                // Maps a camelCase baked field to its upper snake spec field, e.g.
                // fairyFeedCooldown becomes fairy_Feed_Cooldown and then FAIRY_FEED_COOLDOWN, so
                // each baked field needs a matching spec field.
                Field field = Config.class.getDeclaredField(baked.getName().replaceAll("([A-Z])", "_$1").toUpperCase());
                field.setAccessible(true);
                ConfigValue<Object> value = (ConfigValue<Object>) field.get(null);
                values.put(baked, value);
                defaults.put(value, value.get());
                // Integers get 1000, 1001 and so on; any other value gets the next number plus
                // 0.5, e.g. 1002.5.
                value.set(value.get() instanceof Integer ? (Object) i++ : (Object) (i++ + 0.5));
            }
            // The reload event is what must copy the spec values into Config.Baked; the loop then
            // compares each baked field with its spec value, by name.
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
            for (Map.Entry<Field, ConfigValue<Object>> entry : values.entrySet()) {
                assertEquals(entry.getValue().get(), entry.getKey().get(null), entry.getKey().getName());
            }
        } finally {
            // Restores the defaults and reloads again even when an assertion fails, so later tests
            // see the usual baked values.
            defaults.forEach(ConfigValue::set);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    @Test
    void oculusLoadedFollowsTheModList() {
        ExampleHost.start();
        // Starts false because the host's mod list holds no oculus.
        assertFalse(LegendaryCreatures.oculusLoaded);
        ModList.get().setLoaded("oculus");
        try {
            new LegendaryCreatures(); // safe again: the host posts no RegisterEvent after its start
            assertTrue(LegendaryCreatures.oculusLoaded);
        } finally {
            // Puts the mod list back, clears the flag and removes the config the second
            // constructor call added at index 1, so config index 0 stays the only one.
            ModList.get().setLoaded();
            LegendaryCreatures.oculusLoaded = false;
            ModLoadingContext.get().getConfigs().remove(1);
        }
    }
}
