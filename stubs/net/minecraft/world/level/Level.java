// Stand-in for Minecraft's Level: holds entities, block columns and a biome, ticks its entities, and records the
// sounds, particles and entity events a player would see or hear (lists the host reads).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Level {
    public record PlayedSound(Entity entity, SoundEvent sound) { }
    public record EmittedParticle(ParticleOptions type, double x, double z, double xd, double zd) { } // horizontal only
    public record EntityEvent(Entity entity, byte event) { }
    public record BlockTrigger(Entity entity) { }

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<EmittedParticle> particles = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<BlockTrigger> blockTriggers = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private Holder<Biome> biome = new Holder.Reference<>(Biomes.f_48202_, new Biome(), Set.of());
    private long gameTime;

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    /** isDay: the day time runs with the game time; the first half of each 24000-tick day is day. */
    public boolean m_46461_() { return gameTime % 24000 < 12000; }
    /**
     * Build limits are fixed to the overworld's -64 and 320 here; the game takes them from the
     * dimension type.
     */
    public int m_151558_() { return 320; }
    public int m_141937_() { return -64; }

    /** Ticks every entity in the level, as the server's entity ticking does. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    /**
     * Always true, even for an entity already added; the game's server refuses one whose UUID is
     * present.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() { return entities; }

    public List<Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player && !e.m_213877_()).map(e -> (Player) e).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Nullable
    public <T extends LivingEntity> T m_45982_(List<? extends T> candidates, TargetingConditions conditions,
                                                @Nullable LivingEntity source, double x, double y, double z) {
        return candidates.stream().filter(e -> conditions.m_26885_(source, e))
                .min(Comparator.comparingDouble(e -> e.m_20275_(x, y, z))).orElse(null);
    }

    @Nullable
    public Player m_45946_(TargetingConditions conditions, LivingEntity source) {
        return m_45982_(m_6907_(), conditions, source, source.m_20185_(), source.m_20186_(), source.m_20189_());
    }

    @Nullable
    public Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        return m_6907_().stream()
                .filter(p -> (filter == null || filter.test(p)) && (distance < 0 || p.m_20275_(x, y, z) < distance * distance))
                .min(Comparator.comparingDouble(p -> p.m_20275_(x, y, z))).orElse(null);
    }

    /**
     * Also runs the entity's handler at once; the game's server only sends the event to clients.
     */
    public void m_7605_(Entity entity, byte event) {
        entityEvents.add(new EntityEvent(entity, event));
        entity.m_7822_(event);
    }

    /** Stand-in for playSound(null, x, y, z, ...): records the entity's sound. */
    public void playSound(Entity entity, SoundEvent sound) {
        sounds.add(new PlayedSound(entity, sound));
    }

    /**
     * Empty: particles are neither spawned nor recorded, while the game's client level spawns
     * them.
     */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
    }

    /**
     * Returns one biome for every position, unlike the game.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }
    public void setBiome(Holder<Biome> biome) { this.biome = biome; }

    /**
     * Flags are ignored and no neighbour or client updates happen, unlike the game.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        TreeMap<Integer, BlockState> column = columns.computeIfAbsent(columnKey(pos.m_123341_(), pos.m_123343_()), k -> new TreeMap<>());
        if (state.m_60795_()) {
            column.remove(pos.m_123342_());
        } else {
            column.put(pos.m_123342_(), state);
        }
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(pos.m_123341_(), pos.m_123343_()));
        BlockState state = column == null ? null : column.get(pos.m_123342_());
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey(x, z));
        if (column != null) {
            for (Map.Entry<Integer, BlockState> block : column.descendingMap().entrySet()) {
                // Only the no-leaves type filters; every other type counts any stored block, even
                // a pressure plate the game's motion-blocking map skips.
                if (type != Heightmap.Types.MOTION_BLOCKING_NO_LEAVES || !block.getValue().m_204336_(BlockTags.f_13035_)) {
                    return block.getKey() + 1;
                }
            }
        }
        return m_141937_();
    }

    /** Stand-in helper: the top of the highest block at or below the position. */
    public int groundBelow(Vec3 pos) {
        TreeMap<Integer, BlockState> column = columns.get(columnKey((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82481_)));
        Integer top = column == null ? null : column.floorKey((int) Math.floor(pos.f_82480_));
        return top == null ? m_141937_() : top + 1;
    }

    /** Stand-in helper: packed light (block light in the low bits, sky light << 16); the sky lights open columns. */
    public int getLightColor(BlockPos pos) {
        int sky = pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
        return sky << 20;
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
