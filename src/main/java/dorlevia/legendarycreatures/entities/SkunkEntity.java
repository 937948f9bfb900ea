/*
 * Runs a skunk mob as a phase machine stepped by m_8024_. A calm skunk that finds a live player
 * within the configured trigger radius stomps twice, sprays, runs away, then calms down with a
 * cooldown. enterPhase resets the shared phase clock and fires each phase's animation, sound and
 * SPRAYING flag. m_6469_ can jump into FART from calm or warning. SkunkFleeGoal moves the skunk
 * only in FLEE, steering away from threatPos, while the stroll and look goals are gated on CALM.
 * The synced SPRAYING flag is what lets the client start the looping fart sound in m_8119_.
 */
package dorlevia.legendarycreatures.entities;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dorlevia.legendarycreatures.config.Config;
import dorlevia.legendarycreatures.registry.SoundRegistry;
import dorlevia.legendarycreatures.sounds.SkunkSounds;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Skunk — a small creature that warns nearby players, sprays them and then
 * runs away.
 *
 * <p>Behaviour is a phase state machine; the wandering and looking goals only
 * run while {@link #isCalm()}:
 *
 * <pre>
 * CALM ─player in range→ WARNING1 ─stomp→ WARNING2 ─stomp2→ FART ─spray→ FLEE
 *   ↑                                                                   │
 *   └──────────────────────────── cooldown ◄─────────────────────────────┘
 * </pre>
 *
 * <p>A warning is aborted when no player is left in trigger range. Being hurt
 * while calm or warning goes straight to FART. The spray gives nearby players
 * Hunger and Nausea. Fleeing ends after a minimum time once far enough from
 * the threat, or after a maximum time. A calm skunk on cooldown wanders away
 * from the last threat position.
 */
public class SkunkEntity extends AnimatedCreatureEntity implements Enemy {

    /**
     * Only FART sets SPRAYING to true; entering FLEE or CALM clears it, and the warning phases
     * leave it untouched.
     */
    public enum Phase {
        CALM, WARNING1, WARNING2, FART, FLEE
    }

    /**
     * FART_HIT_TICK must stay at or below FART_TICKS, or FART ends before phaseTicks reaches the
     * hit tick and no spray happens. With 8 and 15, the spray lands mid-phase.
     */
    public static final int FART_TICKS = 15;
    public static final int FART_HIT_TICK = 8;
    /**
     * Counts down independently of phase, so it outlasts FART. For example, a spray on FART tick 8
     * emits on FART ticks 9 to 15 and on FLEE ticks 1 to 23, which makes 30 calls.
     */
    public static final int FART_PARTICLE_TICKS = 30;
    /**
     * FLEE_TICKS is the earliest point at which fleeing may end, and only if far enough from the
     * threat; FLEE_MAX_TICKS ends it regardless of distance.
     */
    public static final int FLEE_TICKS = 200;
    public static final int FLEE_MAX_TICKS = 400;
    /**
     * Compared squared against m_20238_, so the threshold is 576.
     */
    public static final double FLEE_MIN_DISTANCE = 24.0D;
    public static final double FLEE_SPEED = 1.5D;
    public static final int FLEE_REPATH_TICKS = 10;
    /**
     * Cooldown applied when a warning is aborted because no player remains in range.
     */
    public static final int ABORT_COOLDOWN_TICKS = 100;
    /**
     * m_6153_ removes the skunk once f_20919_ reaches this count.
     */
    public static final int DEATH_ANIMATION_TICKS = 40;
    public static final int XP_REWARD = 2;

    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    /**
     * The triggerAnim keys used in enterPhase must match the names registered on the "action"
     * controller in registerControllers.
     */
    private static final RawAnimation STOMP = RawAnimation.begin().thenPlay("stomp");
    private static final RawAnimation STOMP2 = RawAnimation.begin().thenPlay("stomp2");
    private static final RawAnimation FART = RawAnimation.begin().thenPlay("fart");

    /**
     * Written only through setSpraying on the server-side phase logic; m_8119_ reads it on the
     * client to start the spray sound.
     */
    private static final EntityDataAccessor<Boolean> SPRAYING =
            SynchedEntityData.m_135353_(SkunkEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Only cooldown goes into NBT, so phase, phaseTicks, threat and threatPos are not saved; a
     * reloaded skunk starts CALM with its saved cooldown.
     */
    private Phase phase = Phase.CALM;
    /**
     * Number of m_8024_ calls since the last enterPhase.
     */
    private int phaseTicks;
    /**
     * While above zero, a calm skunk neither looks for a threat nor forgets threatPos, and the
     * stroll goal picks spots away from threatPos.
     */
    private int cooldown;
    private int sprayParticleTicks;
    /**
     * Stays null when FART was entered through damage that did not come from a player.
     */
    @Nullable
    private Player threat;
    /**
     * Set by spray, filled on FLEE entry if still null, refreshed during FLEE, and kept after CALM
     * until the cooldown runs out.
     */
    @Nullable
    private Vec3 threatPos;

    /** Client: whether the fart loop sound has been started (reset on spray end). */
    private boolean playingSpraySound;

    public SkunkEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
        this.f_21364_ = XP_REWARD;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22278_, 0.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers SPRAYING with a false default, so isSpraying has a value before any phase sets
        // it.
        this.f_19804_.m_135372_(SPRAYING, false);
    }

    public boolean isSpraying() {
        return this.f_19804_.m_135370_(SPRAYING);
    }

    private void setSpraying(boolean spraying) {
        // Writes only on a change, since both FLEE and CALM entry clear the flag and the second
        // clear would otherwise rewrite the same value.
        if (spraying != this.isSpraying()) {
            this.f_19804_.m_135381_(SPRAYING, spraying);
        }
    }

    public Phase getPhase() {
        return this.phase;
    }

    public boolean isCalm() {
        return this.phase == Phase.CALM;
    }

    public boolean isFleeing() {
        return this.phase == Phase.FLEE;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SkunkFleeGoal(this));
        // Only wanders while calm; during the cooldown after a threat it picks
        // destinations away from the last threat position.
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
            @Override
            public boolean m_8036_() {
                return isCalm() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isCalm() && super.m_8045_();
            }

            @Override
            @Nullable
            protected Vec3 m_7037_() {
                // Reads the outer field once, so the null check and the position search use the
                // same value.
                Vec3 avoid = threatPos;
                // Wanders away from the threat only while the cooldown lasts. If m_148407_ finds
                // no spot, this stroll does not start.
                if (avoid != null && cooldown > 0) {
                    return DefaultRandomPos.m_148407_(this.f_25725_, 10, 7, avoid);
                }
                return super.m_7037_();
            }
        });
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F) {
            @Override
            public boolean m_8036_() {
                return isCalm() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isCalm() && super.m_8045_();
            }
        });
        // Only the start check is gated here; continuing uses the inherited check.
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this) {
            @Override
            public boolean m_8036_() {
                return isCalm() && super.m_8036_();
            }
        });
    }

    /**
     * Returns a player within radius of the skunk's position that passes EntitySelector.f_20406_
     * and m_6084_, or null if none does.
     */
    @Nullable
    private Player findThreat(double radius) {
        return this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), radius,
                entity -> EntitySelector.f_20406_.test(entity) && entity.m_6084_());
    }

    /**
     * Resets the phase clock. m_8024_ increments phaseTicks before its switch, so the
     * first tick spent in the new phase sees 1. FART therefore sprays on its 8th tick and ends on
     * its 15th, whether it was entered from WARNING2 or from m_6469_().
     */
    private void enterPhase(Phase next) {
        this.phase = next;
        this.phaseTicks = 0;
        switch (next) {
            case WARNING1 -> {
                // Stops the current path so the skunk stands still from the first stomp; WARNING2
                // needs no stop here because holdStill stops it on every warning call.
                this.m_21573_().m_26573_();
                this.triggerAnim("action", "stomp");
                this.m_5496_(SoundRegistry.SKUNK_STOMP.get(), 1F, 1F);
            }
            case WARNING2 -> {
                this.triggerAnim("action", "stomp2");
                this.m_5496_(SoundRegistry.SKUNK_STOMP2.get(), 1F, 1F);
            }
            case FART -> {
                this.m_21573_().m_26573_();
                this.triggerAnim("action", "fart");
                this.setSpraying(true);
            }
            case FLEE -> {
                this.m_21573_().m_26573_();
                this.setSpraying(false);
                // spray normally sets threatPos on FART tick 8. Otherwise this falls back to the
                // threat's position, or to the skunk's own position, because SkunkFleeGoal refuses
                // to start without a threatPos.
                if (this.threatPos == null) {
                    this.threatPos = this.threat != null ? this.threat.m_20182_() : this.m_20182_();
                }
            }
            case CALM -> {
                // threatPos is kept so the cooldown stroll can avoid it; m_8024_ clears it once
                // the cooldown reaches zero.
                this.threat = null;
                this.setSpraying(false);
            }
            default -> {
            }
        }
    }

    private void calmDown(int cooldownTicks) {
        // Set before entering CALM so the stroll and threat checks see the new cooldown at once.
        this.cooldown = cooldownTicks;
        this.enterPhase(Phase.CALM);
    }

    @Nullable
    public Vec3 getThreatPos() {
        return this.threatPos;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        // Decrements in every phase. Only calmDown and NBT loading set it, so in practice it runs
        // down while calm.
        if (this.cooldown > 0) {
            this.cooldown--;
        }
        this.phaseTicks++;

        // Keeps emitting after FART has ended, because this countdown is separate from the phase
        // switch.
        if (this.sprayParticleTicks > 0) {
            this.sprayParticleTicks--;
            this.sprayParticles();
        }

        switch (this.phase) {
            case CALM -> {
                if (this.cooldown == 0) {
                    // Forgets the last threat position only when the cooldown is over; the search
                    // then runs on every call until a player is found.
                    this.threatPos = null;
                    Player player = this.findThreat(Config.Baked.skunkTriggerRadius);
                    if (player != null) {
                        this.threat = player;
                        this.enterPhase(Phase.WARNING1);
                    }
                }
            }
            case WARNING1, WARNING2 -> {
                this.holdStill();
                // Each warning lasts skunkWarningTicks calls. With a value of 20, for example,
                // FART would start 40 calls after the first stomp if a player stays in range.
                if (this.phaseTicks >= Config.Baked.skunkWarningTicks) {
                    Player player = this.findThreat(Config.Baked.skunkTriggerRadius);
                    if (player == null) {
                        this.calmDown(ABORT_COOLDOWN_TICKS);
                        return;
                    }
                    // The player found now becomes the threat, even if it differs from the one
                    // that triggered the warning.
                    this.threat = player;
                    this.enterPhase(this.phase == Phase.WARNING1 ? Phase.WARNING2 : Phase.FART);
                }
            }
            case FART -> {
                this.holdStill();
                // An exact match, so the spray happens once per FART phase.
                if (this.phaseTicks == FART_HIT_TICK) {
                    this.spray();
                }
                if (this.phaseTicks >= FART_TICKS) {
                    this.enterPhase(Phase.FLEE);
                }
            }
            case FLEE -> {
                // If the threat is gone or in another level, the last known position is kept.
                if (this.threat != null && this.threat.m_6084_() && this.threat.m_9236_() == this.m_9236_()) {
                    this.threatPos = this.threat.m_20182_();
                }
                // Example: a skunk 20 blocks away has a squared distance of 400, below 576, so it
                // keeps fleeing past tick 200. It stops as soon as it is 24 blocks off, or at tick
                // 400 at the latest.
                boolean farEnough = this.threatPos == null
                        || this.m_20238_(this.threatPos) >= FLEE_MIN_DISTANCE * FLEE_MIN_DISTANCE;
                if ((this.phaseTicks >= FLEE_TICKS && farEnough) || this.phaseTicks >= FLEE_MAX_TICKS) {
                    this.calmDown(Config.Baked.skunkCalmCooldown);
                }
            }
        }
    }

    /**
     * Called on every warning and FART call, so the skunk keeps facing a moving threat.
     */
    private void holdStill() {
        this.m_21573_().m_26573_();
        if (this.threat != null && this.threat.m_6084_()) {
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, this.threat.m_20182_());
            // sprayParticles takes its backward offset from f_20883_. Copying the facing yaw there
            // puts the spray on the side away from the threat.
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();
        }
    }

    private void spray() {
        // Snapshots the spray origin for fleeing; with no threat, the skunk flees from where it
        // sprayed.
        this.threatPos = this.threat != null ? this.threat.m_20182_() : this.m_20182_();
        this.sprayParticleTicks = FART_PARTICLE_TICKS;

        double radius = Config.Baked.skunkSprayRadius;
        // The inflated bounding box only narrows the search; the predicate then keeps players
        // whose m_20280_ is within radius squared, which drops those in the box corners.
        AABB area = this.m_20191_().m_82400_(radius);
        List<Player> players = this.m_9236_().m_6443_(Player.class, area,
                player -> EntitySelector.f_20406_.test(player) && player.m_6084_()
                        && player.m_20280_(this) <= radius * radius);

        for (Player player : players) {
            // A duration of zero or less turns that effect off. Hunger takes its amplifier from
            // config, while Nausea always uses 0.
            if (Config.Baked.skunkHungerDuration > 0) {
                player.m_147207_(new MobEffectInstance(MobEffects.f_19612_,
                        Config.Baked.skunkHungerDuration, Config.Baked.skunkHungerAmplifier), this);
            }
            if (Config.Baked.skunkNauseaDuration > 0) {
                player.m_147207_(new MobEffectInstance(MobEffects.f_19604_,
                        Config.Baked.skunkNauseaDuration, 0), this);
            }
        }
    }

    private void sprayParticles() {
        // Particles are sent from the server level only; on the client this does nothing.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        Vec3 back = Vec3.m_82498_(0.0F, this.f_20883_).m_82490_(-0.6D);
        double x = this.m_20185_() + back.f_82479_;
        double y = this.m_20186_() + 0.3D;
        double z = this.m_20189_() + back.f_82481_;
        serverLevel.m_8767_(ParticleTypes.f_123763_, x, y, z, 3, 0.3D, 0.2D, 0.3D, 0.02D);
        // The countdown is already decremented here, so it runs from 29 to 0 and the wide cloud
        // fires at 28, 24 and so on down to 0, eight times in all. Its spread is 0.4 times the
        // spray radius.
        if (this.sprayParticleTicks % 4 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123763_,
                    this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(),
                    4, Config.Baked.skunkSprayRadius * 0.4D, 0.4D, Config.Baked.skunkSprayRadius * 0.4D, 0.0D);
        }
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float damage) {
        boolean hurt = super.m_6469_(damageSource, damage);
        // Damage during FART or FLEE does not restart the spray. A calm skunk hurt by a non-player
        // sprays with a null threat and flees from its own position.
        if (hurt && !this.m_9236_().m_5776_() && this.m_6084_()
                && (this.phase == Phase.CALM || this.phase == Phase.WARNING1 || this.phase == Phase.WARNING2)) {
            if (damageSource.m_7639_() instanceof Player player) {
                this.threat = player;
            }
            this.enterPhase(Phase.FART);
        }
        return hurt;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            // Starts the following sound once for each stretch of spraying; the flag resets when
            // SPRAYING goes false, so the next spray starts the sound again.
            if (this.isSpraying() && !this.playingSpraySound) {
                this.playingSpraySound = true;
                SkunkSounds.playFollowing(SoundRegistry.SKUNK_FART.get(), this, 1F, 1F);
            } else if (!this.isSpraying() && this.playingSpraySound) {
                this.playingSpraySound = false;
            }
        }
    }

    @Override
    protected void m_6153_() {
        this.f_20919_++;
        // Holds removal until DEATH_ANIMATION_TICKS calls have passed, and skips it on the client
        // or when m_213877_() already reports true.
        if (this.f_20919_ >= DEATH_ANIMATION_TICKS && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only the cooldown survives a save, so a reloaded skunk stays quiet for the rest of its
        // cooldown.
        compound.m_128405_("Cooldown", this.cooldown);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.cooldown = compound.m_128451_("Cooldown");
    }

    @Override
    public <E extends GeoAnimatable> PlayState movementPredicate(AnimationState<E> event) {
        // No transition while f_19797_ is below 2, then a length of 4.
        event.getController().setTransitionLength(this.f_19797_ < 2 ? 0 : 4);
        return super.movementPredicate(event);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "Movement", 4, this::movementPredicate));
        // The predicate always returns STOP, so this controller plays only the animations that
        // triggerAnim starts.
        controllers.add(new AnimationController<>(this, "action", 2, animationState -> PlayState.STOP)
                .triggerableAnim("stomp", STOMP)
                .triggerableAnim("stomp2", STOMP2)
                .triggerableAnim("fart", FART));
    }

    @Override
    public RawAnimation getDeathAnimation() {
        return DEATH;
    }

    @Override
    protected SoundEvent m_7515_() {
        // No idle sound outside CALM.
        return this.isCalm() ? SoundRegistry.SKUNK_IDLE.get() : null;
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSource) {
        // No hurt sound once m_21224_() reports true.
        return this.m_21224_() ? null : SoundRegistry.SKUNK_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.SKUNK_DEATH.get();
    }

    /**
     * Runs away from the last threat position while the skunk is fleeing,
     * picking a new destination periodically or when the current path is done.
     * When the flee ends is decided by the phase logic in
     * {@link SkunkEntity#m_8024_()}.
     */
    private static class SkunkFleeGoal extends Goal {

        private final SkunkEntity skunk;
        /**
         * Counts down in m_8037_; at zero, the goal picks a new destination.
         */
        private int repathTicks;

        SkunkFleeGoal(SkunkEntity skunk) {
            this.skunk = skunk;
            // Claims both MOVE and LOOK, so it excludes other goals that use either flag.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Needs threatPos to start, but m_8045_ keeps it running on the phase alone.
            return this.skunk.isFleeing() && this.skunk.getThreatPos() != null;
        }

        @Override
        public boolean m_8045_() {
            return this.skunk.isFleeing();
        }

        @Override
        public void m_8056_() {
            this.repathTicks = 0;
            this.repath();
        }

        /**
         * Stopping the path here prevents a leftover flee path from carrying the skunk after CALM
         * begins.
         */
        @Override
        public void m_8041_() {
            this.skunk.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            // Pre-decrement, so after a repath that sets 10, the tenth call triggers the next one,
            // or earlier if m_26571_() reports true.
            if (--this.repathTicks <= 0 || this.skunk.m_21573_().m_26571_()) {
                this.repath();
            }
        }

        private void repath() {
            // Reset even when no target is accepted, so a failed search is retried on the next
            // interval instead of on every call.
            this.repathTicks = FLEE_REPATH_TICKS;
            Vec3 avoid = this.skunk.getThreatPos();
            if (avoid == null) {
                return;
            }

            // Only accept a destination that is not closer to the threat than
            // the current position.
            Vec3 target = DefaultRandomPos.m_148407_(this.skunk, 16, 7, avoid);
            // Compares squared distances. Example: with the skunk 5 blocks from the threat, a
            // candidate 4 blocks from it is rejected and the current path is kept.
            if (target == null || avoid.m_82557_(target) < avoid.m_82557_(this.skunk.m_20182_())) {
                return;
            }

            this.skunk.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, FLEE_SPEED);
        }
    }
}
