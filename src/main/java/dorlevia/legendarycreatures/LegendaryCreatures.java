/*
 * Builds the mod when Forge constructs it, and wires every part onto the mod event bus. The
 * constructor hooks up the three deferred registers and the common config, then adds listeners for
 * config and attribute events. Only on the client does it also add the renderer and
 * particle-provider listeners. Those listeners run later, after the registry events have filled
 * the RegistryObject handles that they call get() on. The one shared state is oculusLoaded. It is
 * written in the constructor and read each time a wisp-purse renderer is built, which picks that
 * renderer's glow layer.
 */
package dorlevia.legendarycreatures;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.SimpleParticleType;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegistryObject;

import dorlevia.legendarycreatures.config.Config;
import dorlevia.legendarycreatures.entities.FairyEntity;
import dorlevia.legendarycreatures.entities.FrogmanEntity;
import dorlevia.legendarycreatures.entities.JinxEntity;
import dorlevia.legendarycreatures.entities.PartridgeEntity;
import dorlevia.legendarycreatures.entities.ShroomlingEntity;
import dorlevia.legendarycreatures.entities.SkunkEntity;
import dorlevia.legendarycreatures.entities.WispEntity;
import dorlevia.legendarycreatures.entities.WispPurseEntity;
import dorlevia.legendarycreatures.entities.render.FairyRenderer;
import dorlevia.legendarycreatures.entities.render.WispPurseRenderer;
import dorlevia.legendarycreatures.entities.render.WispRenderer;
import dorlevia.legendarycreatures.entities.render.layer.EnderWispPurseEmissiveLayer;
import dorlevia.legendarycreatures.entities.render.layer.NetherWispPurseEmissiveLayer;
import dorlevia.legendarycreatures.entities.render.model.CreatureModel;
import dorlevia.legendarycreatures.entities.render.model.PartridgeModel;
import dorlevia.legendarycreatures.particles.CorpseSplatter;
import dorlevia.legendarycreatures.particles.CrowsParticle;
import dorlevia.legendarycreatures.particles.DesertMojoParticle;
import dorlevia.legendarycreatures.particles.FairyLeafParticle;
import dorlevia.legendarycreatures.particles.SleepingParticle;
import dorlevia.legendarycreatures.particles.WispParticle;
import dorlevia.legendarycreatures.registry.EntityTypeRegistry;
import dorlevia.legendarycreatures.registry.ParticleTypeRegistry;
import dorlevia.legendarycreatures.registry.SoundRegistry;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * The mod's start: Forge constructs it once and it hooks everything onto the mod event bus.
 */
@Mod(LegendaryCreatures.MODID)
public class LegendaryCreatures {
    public static final String MODID = "legendarycreatures";

    /** With Oculus (shaders) the glowing creatures use their emissive layers instead of auto-glow. */
    public static boolean oculusLoaded;

    public LegendaryCreatures() {
        // All three registers and every listener below go onto this one mod bus. That is the bus
        // ExampleHost fetches again and posts RegisterEvent, config, attribute and client events
        // to.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        EntityTypeRegistry.ENTITY_TYPES.register(bus);
        SoundRegistry.SOUND_EVENTS.register(bus);
        ParticleTypeRegistry.PARTICLE_TYPES.register(bus);

        // This is the spec that Config.onConfig compares against by identity. Registering this
        // same COMMON_SPEC instance is what lets its own load events through that check.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC);
        bus.addListener(EventPriority.NORMAL, false, ModConfigEvent.class, Config::onConfig);
        bus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class, LegendaryCreatures::onAttributeCreation);

        // Read before any renderer is built, since the renderers read it in their constructors.
        oculusLoaded = ModList.get().isLoaded("oculus");

        // ExampleHost sets FMLEnvironment.dist to CLIENT before it constructs the mod, so both
        // client listeners are added there. With a non-client dist, no renderers or particle
        // providers are registered at all.
        if (FMLEnvironment.dist.isClient()) {
            bus.addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterRenderers.class, LegendaryCreatures::onRegisterRenderers);
            bus.addListener(EventPriority.NORMAL, false, RegisterParticleProvidersEvent.class, LegendaryCreatures::onRegisterParticleProviders);
        }
    }

    /**
     * Each registry handle's get() works here because the entity-type RegisterEvent is posted
     * before this event. The ender and nether purse types reuse WispPurseEntity's attribute set,
     * and each call builds a fresh builder.
     */
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(EntityTypeRegistry.FAIRY.get(), FairyEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.PARTRIDGE.get(), PartridgeEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.SKUNK.get(), SkunkEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.WISP.get(), WispEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.WISP_PURSE.get(), WispPurseEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.ENDER_WISP_PURSE.get(), WispPurseEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.NETHER_WISP_PURSE.get(), WispPurseEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.FROGMAN.get(), FrogmanEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.JINX.get(), JinxEntity.setCustomAttributes().m_22265_());
        event.put(EntityTypeRegistry.SHROOMLING.get(), ShroomlingEntity.setCustomAttributes().m_22265_());
    }

    /**
     * Each call stores a factory, not a renderer, so the lambdas run only when the game later
     * builds renderers with a context. That is when purseRenderer reads oculusLoaded. Skunk,
     * frogman, jinx and shroomling share the generic CreatureModel, told apart only by the name
     * string.
     */
    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityTypeRegistry.FAIRY.get(), FairyRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.PARTRIDGE.get(), ctx -> new GeoEntityRenderer<>(ctx, new PartridgeModel()));
        event.registerEntityRenderer(EntityTypeRegistry.SKUNK.get(), ctx -> new GeoEntityRenderer<>(ctx, new CreatureModel<>("skunk")));
        event.registerEntityRenderer(EntityTypeRegistry.WISP.get(), WispRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.WISP_PURSE.get(), WispPurseRenderer::new);
        event.registerEntityRenderer(EntityTypeRegistry.ENDER_WISP_PURSE.get(), ctx -> purseRenderer(ctx, "ender_wisp_purse", EnderWispPurseEmissiveLayer::new));
        event.registerEntityRenderer(EntityTypeRegistry.NETHER_WISP_PURSE.get(), ctx -> purseRenderer(ctx, "nether_wisp_purse", NetherWispPurseEmissiveLayer::new));
        event.registerEntityRenderer(EntityTypeRegistry.FROGMAN.get(), ctx -> new GeoEntityRenderer<>(ctx, new CreatureModel<>("frogman")));
        event.registerEntityRenderer(EntityTypeRegistry.JINX.get(), ctx -> new GeoEntityRenderer<>(ctx, new CreatureModel<>("jinx")));
        event.registerEntityRenderer(EntityTypeRegistry.SHROOMLING.get(), ctx -> new GeoEntityRenderer<>(ctx, new CreatureModel<>("shroomling")));
    }

    /**
     * Built like WispPurseRenderer: 0.8 of model size and exactly one glow layer, chosen by
     * oculusLoaded when the renderer is built.
     */
    private static <T extends WispPurseEntity> GeoEntityRenderer<T> purseRenderer(EntityRendererProvider.Context ctx, String name,
                                                                                  Function<GeoRenderer<T>, GeoRenderLayer<T>> emissiveLayer) {
        // The type parameter T ties the model, the renderer and the layer together. That lets
        // EnderWispPurseEmissiveLayer::new and NetherWispPurseEmissiveLayer::new fit the Function
        // parameter.
        GeoEntityRenderer<T> renderer = new GeoEntityRenderer<>(ctx, new CreatureModel<>(name));
        renderer.withScale(0.8f);
        // Exactly one branch adds a layer, so a purse never gets both the emissive layer and
        // auto-glow.
        if (oculusLoaded)
            renderer.addRenderLayer(emissiveLayer.apply(renderer));
        else
            renderer.addRenderLayer(new AutoGlowingGeoLayer<>(renderer));
        return renderer;
    }

    private static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // Six fairy leaf types share one FairyLeafParticle.Factory, and each gets its own
        // registerSpriteSet call. Adding a new leaf type to ParticleTypeRegistry needs it added to
        // this list too, or it gets no provider here.
        List<RegistryObject<SimpleParticleType>> leaves = List.of(ParticleTypeRegistry.FAIRY_CHERRY_LEAVES, ParticleTypeRegistry.FAIRY_BIRCH_LEAVES,
                ParticleTypeRegistry.FAIRY_DARK_LEAVES, ParticleTypeRegistry.FAIRY_TAIGA_LEAVES, ParticleTypeRegistry.FAIRY_BADLANDS_LEAVES,
                ParticleTypeRegistry.FAIRY_BEACH_LEAVES);
        for (RegistryObject<SimpleParticleType> leaf : leaves) {
            event.registerSpriteSet(leaf.get(), FairyLeafParticle.Factory::new);
        }
        // Each of the remaining five particle types is bound to its own factory class.
        event.registerSpriteSet(ParticleTypeRegistry.WISP_PARTICLE.get(), WispParticle.Factory::new);
        event.registerSpriteSet(ParticleTypeRegistry.CORPSE_SPLATTER.get(), CorpseSplatter.Factory::new);
        event.registerSpriteSet(ParticleTypeRegistry.CROWS.get(), CrowsParticle.Factory::new);
        event.registerSpriteSet(ParticleTypeRegistry.DESERT_MOJO.get(), DesertMojoParticle.Factory::new);
        event.registerSpriteSet(ParticleTypeRegistry.SLEEPING.get(), SleepingParticle.Factory::new);
    }
}
