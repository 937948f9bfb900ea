/*
 * A flying fairy mob that reacts to flower-tagged items: a player feeds it one, it holds the
 * flower, plays a per-variant emote and, for a configured time, gives nearby players regeneration
 * while spawning particles. The AI-step tick counts down the panic, feed-cooldown, emote and regen
 * timers and derives the synced FEEDABLE flag from them; taking damage sets panic and cancels the
 * emote and regen. Synced flags (fleeing, approaching, emoting, feedable, held flower) feed the
 * client tick's leaf particles and one-shot sounds, and the GeckoLib emote controller. The variant
 * is picked from the biome at spawn and selects the emote length and the leaf particle.
 */
package dorlevia.legendarycreatures.entities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.util.AirRandomPos;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dorlevia.legendarycreatures.config.Config;
import dorlevia.legendarycreatures.entities.goals.FairyFleeGoal;
import dorlevia.legendarycreatures.entities.goals.FairyTemptGoal;
import dorlevia.legendarycreatures.registry.ParticleTypeRegistry;
import dorlevia.legendarycreatures.registry.SoundRegistry;
import dorlevia.legendarycreatures.sounds.FairySounds;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class FairyEntity extends AnimatedCreatureEntity implements Enemy, FlyingAnimal {
    public static final int VARIANT_CHERRY = 0;
    public static final int VARIANT_BIRCH = 1;
    public static final int VARIANT_DARK = 2;
    public static final int VARIANT_TAIGA = 3;
    public static final int VARIANT_BADLANDS = 4;
    public static final int VARIANT_BEACH = 5;
    /**
     * pickVariant falls back to a random id below this count, so only 0 to 2 (cherry, birch, dark)
     * can come from that fallback.
     */
    public static final int FOREST_VARIANT_COUNT = 3;
    /**
     * Upper bound used by getEmoteTicks to clamp the variant before indexing EMOTE_TICKS.
     */
    public static final int VARIANT_COUNT = 6;

    public static final float FLEE_SPRINT_DISTANCE = 8.0f;
    /**
     * Caps the stroll goal's vertical bias; with a fly height of 6 and an altitude of 20, the raw
     * correction -14 is clamped to -8.
     */
    public static final int MAX_ALTITUDE_STEP = 8;
    public static final double TEMPT_SPEED = 1.0;
    /**
     * Set on each landed server-side hit; while it is above zero the fairy is not feedable.
     */
    public static final int PANIC_TICKS = 100;
    /**
     * Each application lasts 60 ticks but is reapplied every 20 ticks while the regen area runs,
     * so it does not lapse and lingers after the area ends.
     */
    public static final int REGEN_EFFECT_TICKS = 60;
    public static final int DEATH_ANIMATION_TICKS = 38;
    /**
     * Scaled by m_20150_ and squared in m_6783_.
     */
    public static final double RENDER_DISTANCE = 128.0;
    public static final int REGEN_SWIRLS_PER_TICK = 2;
    /**
     * Colour channels scaled from 0..255 to 0..1 and sent as the offset arguments of a count-0
     * particle send in tickRegenArea.
     */
    private static final float REGEN_COLOR_R = 0xCD / 255.0f;
    private static final float REGEN_COLOR_G = 0x5C / 255.0f;
    private static final float REGEN_COLOR_B = 0xAB / 255.0f;
    /**
     * Leaves spawn every 6th client tick normally and every tick while emoting.
     */
    public static final int LEAF_PARTICLE_INTERVAL = 6;
    public static final int LEAF_PARTICLE_EMOTE_INTERVAL = 1;
    public static final int XP_REWARD = 3;

    // Emote length in ticks, one entry per variant.
    private static final int[] EMOTE_TICKS = { 160, 114, 145, 140, 200, 160 };

    /**
     * Holds the last frame of "pet"; returned by getDeathAnimation.
     */
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("pet");
    /**
     * One-shot clip, fired by name through the triggerable "emote" controller from startEmote.
     */
    private static final RawAnimation EMOTE = RawAnimation.begin().thenPlay("emote");

    /**
     * Replicated booleans so the client tick and animation predicates see server state; defaults
     * are set in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> FLEEING = SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> APPROACHING = SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> EMOTING = SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FEEDABLE = SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135035_);
    /** Flower held by the fairy for the duration of the emote. */
    private static final EntityDataAccessor<ItemStack> HELD_FLOWER = SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135033_);

    /**
     * Tick countdowns decremented in m_8024_; only feedCooldown is written to the save tag, so the
     * others restart at zero after a reload.
     */
    private int panicTicks;
    private int emoteTicks;
    private int regenTicks;
    private int feedCooldown;
    @Nullable
    private Player gifter;
    /**
     * Client-side edge flags so each sound starts once per change of the synced state, not every
     * tick.
     */
    private boolean playingFleeSound;
    private boolean playingApproachSound;
    /**
     * Starts far in the past so the first flee sound is never throttled: at tick 0, 0 - (-1000) =
     * 1000, which is at least 60.
     */
    private int lastFleeSoundTick = -1000;

    /**
     * Installs flying movement and path navigation and turns gravity off; the m_20242_ override
     * below keeps gravity off for good.
     */
    public FairyEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = XP_REWARD;
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.f_21344_ = new FlyingPathNavigation(this, level);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22280_, 0.35)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 0.0);
    }

    @Override
    protected void m_8097_() {
        // The fairy starts feedable and empty-handed; m_8024_ then recomputes FEEDABLE every tick.
        super.m_8097_();
        f_19804_.m_135372_(FLEEING, false);
        f_19804_.m_135372_(APPROACHING, false);
        f_19804_.m_135372_(EMOTING, false);
        f_19804_.m_135372_(FEEDABLE, true);
        f_19804_.m_135372_(HELD_FLOWER, ItemStack.f_41583_);
    }

    public boolean isFleeing() {
        return f_19804_.m_135370_(FLEEING);
    }

    public void setFleeing(boolean fleeing) {
        if (fleeing != isFleeing()) {
            f_19804_.m_135381_(FLEEING, fleeing);
        }
    }

    public boolean isApproaching() {
        return f_19804_.m_135370_(APPROACHING);
    }

    public void setApproaching(boolean approaching) {
        if (approaching != isApproaching()) {
            f_19804_.m_135381_(APPROACHING, approaching);
        }
    }

    public boolean isEmoting() {
        return f_19804_.m_135370_(EMOTING);
    }

    private void setEmoting(boolean emoting) {
        if (emoting != isEmoting()) {
            f_19804_.m_135381_(EMOTING, emoting);
        }
    }

    public boolean isFeedable() {
        return f_19804_.m_135370_(FEEDABLE);
    }

    public ItemStack getHeldFlower() {
        return f_19804_.m_135370_(HELD_FLOWER);
    }

    /**
     * Writes unconditionally, unlike the boolean setters, which only write on change.
     */
    private void setHeldFlower(ItemStack stack) {
        f_19804_.m_135381_(HELD_FLOWER, stack);
    }

    /**
     * panicTicks is only set by the server-side branch of m_6469_, so on a client this stays
     * false; isFeedable is the synced combination.
     */
    public boolean isPanicking() {
        return panicTicks > 0;
    }

    public boolean isOnFeedCooldown() {
        return feedCooldown > 0;
    }

    /**
     * Checks both hands, so a flower in either one counts.
     */
    public static boolean isHoldingFlower(LivingEntity entity) {
        return entity.m_21205_().m_204117_(ItemTags.f_13149_) || entity.m_21206_().m_204117_(ItemTags.f_13149_);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers run first, so fleeing outranks tempting, and both outrank strolling and
        // looking around.
        this.f_21345_.m_25352_(1, new FairyFleeGoal(this, (float) Config.Baked.fairyFleeDistance,
                Config.Baked.fairyFleeSpeed, Config.Baked.fairyFleeSprintSpeed, FLEE_SPRINT_DISTANCE));
        this.f_21345_.m_25352_(2, new FairyTemptGoal(this, TEMPT_SPEED));
        // Strolling is refused and aborted while emoting, so it cannot pull the fairy away
        // mid-emote.
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1.0, 20) {
            @Override
            public boolean m_8036_() {
                return !FairyEntity.this.isEmoting() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !FairyEntity.this.isEmoting() && super.m_8045_();
            }

            @Override
            protected Vec3 m_7037_() {
                // Picks an air target within 8 blocks sideways and 2 vertically, shifted by the
                // altitude correction, in a 90-degree cone around the look direction, so wandering
                // drifts toward the configured height.
                return AirRandomPos.m_148387_(this.f_25725_, 8, 2, FairyEntity.this.getAltitudeCorrection(),
                        this.f_25725_.m_20252_(0.0f), (float) (Math.PI / 2));
            }
        });
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    /** Blocks above the motion-blocking surface, ignoring leaves. */
    public int getAltitudeAboveGround() {
        // Height minus the heightmap value at this column; at y=70 over a surface of 64 the result
        // is 6, and a negative result means the fairy is below the surface.
        BlockPos pos = m_20183_();
        return pos.m_123342_() - m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
    }

    public int getAltitudeCorrection() {
        // Configured height minus current altitude, clamped to plus or minus 8; at height 6 and
        // altitude 2 the result is +4, so the stroll target is nudged upward.
        return Mth.m_14045_(Config.Baked.fairyFlyHeight - getAltitudeAboveGround(), -MAX_ALTITUDE_STEP, MAX_ALTITUDE_STEP);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, tag);
        // The variant comes from the biome at the spawn position after the superclass has run.
        setVariant(pickVariant(level.m_204166_(m_20183_())));
        return data;
    }

    /**
     * Order decides overlaps: the tag checks come first, so a biome in the beach tag gets the
     * beach variant even if a later rule would also match.
     */
    private int pickVariant(Holder<Biome> biome) {
        if (biome.m_203656_(BiomeTags.f_207604_)) return VARIANT_BEACH;
        if (biome.m_203656_(BiomeTags.f_207607_)) return VARIANT_BADLANDS;
        if (biome.m_203656_(BiomeTags.f_207609_)) return VARIANT_TAIGA;
        if (biome.m_203565_(Biomes.f_271432_)) return VARIANT_CHERRY;
        if (biome.m_203565_(Biomes.f_48149_) || biome.m_203565_(Biomes.f_186762_)) return VARIANT_BIRCH;
        if (biome.m_203565_(Biomes.f_48151_)) return VARIANT_DARK;
        return m_217043_().m_188503_(FOREST_VARIANT_COUNT);
    }

    public int getEmoteTicks() {
        // Clamps out-of-range ids before indexing; a variant of 9 uses entry 5 (160 ticks), and -1
        // uses entry 0.
        int variant = Math.max(0, Math.min(VARIANT_COUNT - 1, getVariant()));
        return EMOTE_TICKS[variant];
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (stack.m_204117_(ItemTags.f_13149_)) {
            if (!isFeedable()) {
                return InteractionResult.PASS;
            }

            if (m_9236_().f_46443_) {
                return InteractionResult.SUCCESS;
            }

            // A one-item copy is taken before shrinking, so the held flower stays valid after the
            // player's stack drops to zero.
            ItemStack flower = stack.m_255036_(1);
            // The stack is not shrunk when the player ability flag f_35937_ is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            setHeldFlower(flower);
            startEmote(player);
            return InteractionResult.CONSUME;
        }

        return super.m_6071_(player, hand);
    }

    /**
     * Starts every timer at once and clears panic; navigation is stopped and the approach and flee
     * flags are dropped, so goals and sounds do not run over the emote.
     */
    private void startEmote(Player player) {
        gifter = player;
        emoteTicks = getEmoteTicks();
        regenTicks = Config.Baked.fairyRegenDuration;
        feedCooldown = Config.Baked.fairyFeedCooldown;
        panicTicks = 0;
        this.m_21573_().m_26573_();
        setApproaching(false);
        setFleeing(false);
        setEmoting(true);
        triggerAnim("emote", "emote");
        m_5496_(SoundRegistry.FAIRY_SUMMON.get(), 1.0f, 1.0f);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        if (panicTicks > 0) {
            panicTicks--;
        }

        if (feedCooldown > 0) {
            feedCooldown--;
        }

        if (emoteTicks > 0) {
            emoteTicks--;
            // Each emote tick stops navigation and sets the wanted position to the current one at
            // speed 0, holding the fairy in place.
            this.m_21573_().m_26573_();
            this.m_21566_().m_6849_(m_20185_(), m_20186_(), m_20189_(), 0.0);

            if (gifter != null && gifter.m_6084_()) {
                // Head turn limited to 30 degrees per tick on each axis, and only while the gifter
                // is alive.
                this.m_21563_().m_24960_(gifter, 30.0f, 30.0f);
            }

            // The flower is dropped when the emote ends, but the gifter is kept until regen also
            // finishes, since the two durations are independent.
            if (emoteTicks == 0) {
                setEmoting(false);
                setHeldFlower(ItemStack.f_41583_);
            }
        }

        if (regenTicks > 0) {
            regenTicks--;
            tickRegenArea();
            if (regenTicks == 0) {
                gifter = null;
            }
        }

        // Feedable only when all three timers are zero, so after an emote the fairy waits out
        // whichever of the emote and the feed cooldown is longer.
        boolean feedable = emoteTicks == 0 && feedCooldown == 0 && panicTicks == 0;
        if (feedable != isFeedable()) {
            f_19804_.m_135381_(FEEDABLE, feedable);
        }
    }

    private void tickRegenArea() {
        // Particles are sent through the server level; on any other level the method does nothing.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double radius = Config.Baked.fairyRegenRadius;
        // Squared radius lets players be filtered by squared distance; the box inflated by the
        // radius gathers candidates, and the filter trims them to a sphere.
        double distSqr = radius * radius;
        // Once every 20 ticks: regeneration at the configured amplifier, ambient, without
        // particles but with an icon, plus one particle above the head.
        if (f_19797_ % 20 == 0) {
            AABB area = m_20191_().m_82400_(radius);
            List<Player> players = serverLevel.m_6443_(Player.class, area,
                    player -> player.m_6084_() && player.m_20280_(this) <= distSqr);
            for (Player player : players) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, REGEN_EFFECT_TICKS,
                        Config.Baked.fairyRegenAmplifier, true, false, true));
            }

            serverLevel.m_8767_(ParticleTypes.f_123750_,
                    m_20185_(), m_20186_() + m_20206_() + 0.2, m_20189_(), 1, 0.2, 0.1, 0.2, 0.0);
        }

        for (int i = 0; i < REGEN_SWIRLS_PER_TICK; i++) {
            double angle = m_217043_().m_188500_() * Math.PI * 2;
            // The square root of a uniform value spreads swirls evenly over the disc; a random
            // 0.25 gives half the radius. Height is up to 2 blocks.
            double swirlRadius = Math.sqrt(m_217043_().m_188500_()) * radius;
            serverLevel.m_8767_(ParticleTypes.f_123811_,
                    m_20185_() + Math.cos(angle) * swirlRadius,
                    m_20186_() + m_217043_().m_188500_() * 2,
                    m_20189_() + Math.sin(angle) * swirlRadius,
                    0, REGEN_COLOR_R, REGEN_COLOR_G, REGEN_COLOR_B, 1.0);
        }

        if (f_19797_ % 2 == 0) {
            double angle = m_217043_().m_188500_() * Math.PI * 2;
            // Every other tick, one particle on a ring at 85 to 100 percent of the radius marks
            // the edge (radius 6 gives 5.1 to 6), and another is scattered in a square one radius
            // wide centred on the fairy.
            double ringRadius = radius * (0.85 + m_217043_().m_188500_() * 0.15);
            double x = m_20185_() + Math.cos(angle) * ringRadius;
            double z = m_20189_() + Math.sin(angle) * ringRadius;
            double y = m_20186_() + m_217043_().m_188500_() * 1.5;
            serverLevel.m_8767_(ParticleTypes.f_123748_, x, y, z, 1, 0, 0, 0, 0);
            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    m_20185_() + (m_217043_().m_188500_() - 0.5) * radius,
                    m_20186_() + m_217043_().m_188500_(),
                    m_20189_() + (m_217043_().m_188500_() - 0.5) * radius,
                    1, 0, 0.02, 0, 0);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only a hit that landed, on the server, on a still-living fairy sets panic, cancels the
        // emote and regen and clears approaching; fleeing is left to its goal.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !m_9236_().f_46443_ && m_6084_()) {
            panicTicks = PANIC_TICKS;
            if (emoteTicks > 0) {
                emoteTicks = 0;
                setEmoting(false);
                setHeldFlower(ItemStack.f_41583_);
            }

            regenTicks = 0;
            gifter = null;
            setApproaching(false);
        }
        return hurt;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Sounds play on the rising edge of the synced flags; the flee sound is also throttled to
        // once per 60 ticks, and because the flag is set even when the sound is skipped, it does
        // not play until fleeing stops and starts again.
        if (m_9236_().f_46443_) {
            spawnLeafParticles();

            if (isFleeing() && !playingFleeSound) {
                playingFleeSound = true;
                if (f_19797_ - lastFleeSoundTick >= 60) {
                    lastFleeSoundTick = f_19797_;
                    FairySounds.playFollowing(SoundRegistry.FAIRY_FLEE.get(), this, 1.0F, 1.0F);
                }
            } else if (!isFleeing() && playingFleeSound) {
                playingFleeSound = false;
            }

            if (isApproaching() && !playingApproachSound) {
                playingApproachSound = true;
                FairySounds.playFollowing(SoundRegistry.FAIRY_APPROACH.get(), this, 1.0F, 1.0F);
            } else if (!isApproaching() && playingApproachSound) {
                playingApproachSound = false;
            }
        }
    }

    public SimpleParticleType getLeafParticle() {
        // Cherry is the default, covering variant 0 and any unknown id.
        return switch (getVariant()) {
            case VARIANT_BIRCH -> ParticleTypeRegistry.FAIRY_BIRCH_LEAVES.get();
            case VARIANT_DARK -> ParticleTypeRegistry.FAIRY_DARK_LEAVES.get();
            case VARIANT_TAIGA -> ParticleTypeRegistry.FAIRY_TAIGA_LEAVES.get();
            case VARIANT_BADLANDS -> ParticleTypeRegistry.FAIRY_BADLANDS_LEAVES.get();
            case VARIANT_BEACH -> ParticleTypeRegistry.FAIRY_BEACH_LEAVES.get();
            default -> ParticleTypeRegistry.FAIRY_CHERRY_LEAVES.get();
        };
    }

    private void spawnLeafParticles() {
        // No leaves while dying.
        if (this.m_21224_()) {
            return;
        }

        int interval = this.isEmoting() ? LEAF_PARTICLE_EMOTE_INTERVAL : LEAF_PARTICLE_INTERVAL;
        if (this.f_19797_ % interval != 0) {
            return;
        }

        double spread = this.isEmoting() ? 0.9 : 0.4;
        // x and z fall within plus or minus spread of the centre (0.4, or 0.9 while emoting), and
        // y is anywhere over the body height.
        double x = this.m_20185_() + (this.m_217043_().m_188500_() - 0.5) * 2.0 * spread;
        double y = this.m_20186_() + this.m_217043_().m_188500_() * this.m_20206_();
        double z = this.m_20189_() + (this.m_217043_().m_188500_() - 0.5) * 2.0 * spread;

        // Leaves drift with 20 percent of the fairy's horizontal velocity, with no vertical
        // motion.
        Vec3 motion = this.m_20184_().m_82490_(0.2);
        this.m_9236_().m_7106_(this.getLeafParticle(), x, y, z, motion.f_82479_, 0.0, motion.f_82481_);
    }

    @Override
    protected void m_6153_() {
        // The counter rises each call; once it reaches 38 on the server, entity event 60 is
        // broadcast and the fairy is removed as killed, which leaves that time for the death
        // animation.
        ++this.f_20919_;
        if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the feed cooldown persists; a missing key reads as 0, so older saves load as
        // feedable.
        tag.m_128405_("FeedCooldown", feedCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        feedCooldown = tag.m_128451_("FeedCooldown");
    }

    @Override
    public <E extends GeoAnimatable> PlayState movementPredicate(AnimationState<E> state) {
        // No blending for the first two ticks, so a newly spawned or loaded fairy takes its pose
        // at once and blends over 6 ticks afterwards.
        state.getController().setTransitionLength(this.f_19797_ < 2 ? 0 : 6);
        return super.movementPredicate(state);
    }

    private PlayState handleEmote(AnimationState<FairyEntity> state) {
        // The emote clip keeps playing only while emoting and alive, and stops as soon as either
        // becomes false.
        return isEmoting() && !this.m_21224_() ? PlayState.CONTINUE : PlayState.STOP;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "Movement", 6, this::movementPredicate));
        // Receives triggered animations, so the server's triggerAnim call in startEmote reaches
        // this controller on clients.
        controllers.add(new AnimationController<>(this, "emote", 4, this::handleEmote).triggerableAnim("emote", EMOTE).receiveTriggeredAnimations());
    }

    @Override
    public RawAnimation getDeathAnimation() {
        return DEATH;
    }

    @Override
    protected SoundEvent m_7515_() {
        // Idle sounds are silenced during the emote.
        return isEmoting() ? null : SoundRegistry.FAIRY_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        // No hurt sound once the fairy is dying, leaving only the death sound.
        return this.m_21224_() ? null : SoundRegistry.FAIRY_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.FAIRY_DEATH.get();
    }

    @Override
    public boolean m_6783_(double distSqr) {
        // A distance threshold compared against the squared distance; at scale 1 that is 128 * 128
        // = 16384, and at scale 2 it is 256 * 256.
        double distance = RENDER_DISTANCE * m_20150_();
        return distSqr < distance * distance;
    }

    @Override
    public void m_20242_(boolean noGravity) {
        // Ignores the argument and always passes true, so no caller can turn gravity back on.
        super.m_20242_(true);
    }

    @Override
    public boolean m_29443_() {
        return true;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, @NotNull BlockState state, @NotNull BlockPos pos) {
    }

    @Override
    public boolean m_6090_() {
        return true;
    }
}
