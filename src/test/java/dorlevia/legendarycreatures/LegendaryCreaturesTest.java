package dorlevia.legendarycreatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import dorlevia.legendarycreatures.config.Config;

class LegendaryCreaturesTest {
    @Test
    void startRegistersEverythingWithAttributesRenderersAndProviders() throws Exception {
        ExampleHost.start();
        var level = ExampleHost.serverLevel();
        assertEquals(10, ForgeRegistries.ENTITY_TYPES.getValues().size());
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            var expected = (AttributeSupplier.Builder) type.m_20615_(level).getClass().getMethod("setCustomAttributes").invoke(null);
            for (Field field : Attributes.class.getFields()) {
                Attribute attribute = (Attribute) field.get(null);
                assertEquals(expected.m_22265_().m_22245_(attribute),
                        DefaultAttributes.SUPPLIERS.get(type).m_22245_(attribute), type + " " + attribute);
            }
            assertNotNull(ExampleHost.RENDERERS.getRenderers().get(type).create(new EntityRendererProvider.Context()));
        }
        assertEquals(17, ForgeRegistries.SOUND_EVENTS.getValues().size());
        ForgeRegistries.SOUND_EVENTS.getValues().forEach(s -> assertEquals(ForgeRegistries.SOUND_EVENTS.getKey(s), s.m_11660_()));
        assertEquals(11, ForgeRegistries.PARTICLE_TYPES.getValues().size());
        assertEquals(Set.copyOf(ForgeRegistries.PARTICLE_TYPES.getValues()), ExampleHost.PARTICLE_PROVIDERS.getSpriteSets().keySet());
    }

    @SuppressWarnings("unchecked")
    @Test
    void reloadedConfigValuesReachBaked() throws Exception {
        ExampleHost.start();
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        Map<Field, ConfigValue<Object>> values = new HashMap<>();
        Map<ConfigValue<Object>, Object> defaults = new HashMap<>();
        int i = 1000; // each value its own number, so one baked into the wrong field shows
        try {
            for (Field baked : Config.Baked.class.getFields()) {
                Field field = Config.class.getDeclaredField(baked.getName().replaceAll("([A-Z])", "_$1").toUpperCase());
                field.setAccessible(true);
                ConfigValue<Object> value = (ConfigValue<Object>) field.get(null);
                values.put(baked, value);
                defaults.put(value, value.get());
                value.set(value.get() instanceof Integer ? (Object) i++ : (Object) (i++ + 0.5));
            }
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
            for (Map.Entry<Field, ConfigValue<Object>> entry : values.entrySet()) {
                assertEquals(entry.getValue().get(), entry.getKey().get(null), entry.getKey().getName());
            }
        } finally {
            defaults.forEach(ConfigValue::set);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    @Test
    void oculusLoadedFollowsTheModList() {
        ExampleHost.start();
        assertFalse(LegendaryCreatures.oculusLoaded);
        ModList.get().setLoaded("oculus");
        try {
            new LegendaryCreatures(); // safe again: the host posts no RegisterEvent after its start
            assertTrue(LegendaryCreatures.oculusLoaded);
        } finally {
            ModList.get().setLoaded();
            LegendaryCreatures.oculusLoaded = false;
            ModLoadingContext.get().getConfigs().remove(1);
        }
    }
}
