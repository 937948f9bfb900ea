// Example: plays Forge and Minecraft for the mod. It starts the mod as Forge would on a client, builds a server
// level with ground and a player, spawns one of each registered creature and prints what each did.
package example;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import dorlevia.legendarycreatures.LegendaryCreatures;

public final class ExampleHost {
    /**
     * withGround places its blocks at GROUND_Y - 1, so an entity placed at y = GROUND_Y stands on
     * top of the grass.
     */
    public static final int GROUND_Y = 64;
    /**
     * start() posts these same instances, so afterwards they hold whatever the mod's client
     * listeners registered into them.
     */
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final RegisterParticleProvidersEvent PARTICLE_PROVIDERS = new RegisterParticleProvidersEvent();
    /**
     * This flag is read and written only inside the synchronized start(). It turns every call
     * after the first into a no-op, so the mod is constructed once.
     */
    private static boolean started;

    private ExampleHost() {
    }

    /** Constructs the mod once and posts the mod-bus events that Forge posts while a client loads. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // The dist has to be set before construction, because the constructor reads it to decide
        // whether to add its renderer and particle listeners.
        FMLEnvironment.dist = Dist.CLIENT;
        new LegendaryCreatures();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registry events go first: the attribute, renderer and particle listeners call get() on
        // registry objects that only these events fill.
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        bus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        bus.post(new RegisterEvent(ForgeRegistries.PARTICLE_TYPES));
        // One Loading event is posted per config registered with the loading context. For the
        // mod's COMMON_SPEC, Config.onConfig copies the values into Config.Baked.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            bus.post(new ModConfigEvent.Loading(config));
        }
        bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        bus.post(RENDERERS);
        bus.post(PARTICLE_PROVIDERS);
    }

    /** Lays a grass floor whose top is at GROUND_Y, reaching radius blocks around the origin. */
    public static <L extends Level> L withGround(L level, int radius) {
        // A radius r covers (2r + 1) squared columns. For example, 48 gives 97 × 97 = 9409 blocks,
        // and the 160 used in main gives 321 × 321 = 103041.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.m_7731_(new BlockPos(x, GROUND_Y - 1, z), Blocks.f_50440_.m_49966_(), 3);
            }
        }
        return level;
    }

    public static ServerLevel serverLevel() { return withGround(new ServerLevel(), 48); }

    public static ClientLevel clientLevel() { return withGround(new ClientLevel(), 16); }

    public static Player player(Level level, double x, double y, double z) {
        Player player = new Player(level);
        // The position is set before the player is added, so it enters the level at that spot.
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }

    /** Creates an entity through its registered type and adds it to the level at the position. */
    public static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    public static void tick(Level level, int ticks) {
        // A tick count of zero or less runs no ticks.
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    public static void main(String[] args) {
        start();
        ServerLevel level = withGround(new ServerLevel(), 160); // room for a skunk to flee
        Player player = player(level, 0, GROUND_Y, 0);
        // The stack of three in the main hand is what the fairy interaction below uses.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41952_, 3));
        // One of each creature on a ring 5 blocks around the player, so each one has a reason to act.
        Map<Entity, Vec3> spawned = new LinkedHashMap<>();
        Map<Entity, Set<String>> goals = new LinkedHashMap<>();
        Set<String> effects = new TreeSet<>();
        // Copying the registry values gives a fixed list, so i and types.size() give stable,
        // evenly spaced angles. For example, with 10 types each step is 36 degrees, and i = 0 sits
        // at (5, GROUND_Y, 0).
        List<EntityType<?>> types = List.copyOf(ForgeRegistries.ENTITY_TYPES.getValues());
        for (int i = 0; i < types.size(); i++) {
            double angle = 2 * Math.PI * i / types.size();
            Entity entity = types.get(i).m_262496_(level, BlockPos.m_274561_(5 * Math.cos(angle), GROUND_Y, 5 * Math.sin(angle)), MobSpawnType.SPAWN_EGG);
            // The starting position is stored so the report can measure how far each creature has
            // moved.
            spawned.put(entity, entity.m_20182_());
            System.out.printf("spawned %s at %s%n", types.get(i), entity.m_20182_());
            // The type key is matched by suffix, so only a type whose path is exactly "fairy" gets
            // the gift.
            if (entity.m_6095_().toString().endsWith(":fairy")) {
                System.out.printf("player gives the fairy a poppy: %s%n", player.m_36157_(entity, InteractionHand.MAIN_HAND));
            }
        }
        for (int t = 0; t < 300; t++) {
            level.tick();
            for (Entity entity : spawned.keySet()) {
                // computeIfAbsent gives every creature a set, even one that is not a Mob, so the
                // report prints an empty set instead of null.
                Set<String> names = goals.computeIfAbsent(entity, e -> new TreeSet<>());
                if (entity instanceof Mob mob) {
                    // The greedy regex strips everything up to the last dot. For example,
                    // "a.b.FrogmanSleepGoal" becomes "FrogmanSleepGoal", while "$" in nested class
                    // names is kept.
                    mob.f_21345_.getRunningGoals().forEach(g -> names.add(g.getClass().getName().replaceAll(".*\\.", "")));
                }
            }
            // Presence is checked every tick, and the TreeSet keeps each effect name once, however
            // many ticks it lasted.
            List.of(MobEffects.f_19604_, MobEffects.f_19605_, MobEffects.f_19612_).stream()
                    .filter(e -> player.m_21124_(e) != null).forEach(e -> effects.add(e.toString()));
        }
        for (Map.Entry<Entity, Vec3> entry : spawned.entrySet()) {
            Entity entity = entry.getKey();
            Set<String> sounds = new TreeSet<>();
            // Sounds and entity events are matched by entity identity, not by type, so each
            // creature counts only its own.
            level.sounds.stream().filter(s -> s.entity() == entity).forEach(s -> sounds.add(s.sound().m_11660_().m_135815_()));
            long events = level.entityEvents.stream().filter(e -> e.entity() == entity).count();
            // The distance is measured between the start and end positions, not along the path
            // taken, so a creature that wanders back scores low.
            System.out.printf("%s: moved %.1f blocks, %s, %d entity events%n    goals run: %s; sounds: %s%n", entity.m_6095_(),
                    entity.m_20182_().m_82554_(entry.getValue()), entity.m_6084_() ? "alive" : "gone", events, goals.get(entity), sounds);
        }
        System.out.printf("player effects seen: %s; %d particles sent; %d entities in the level%n", effects,
                level.particles.size(), level.getEntities().size());
    }
}
