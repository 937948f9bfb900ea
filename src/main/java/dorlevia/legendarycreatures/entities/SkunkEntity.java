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

    public enum Phase {
        CALM, WARNING1, WARNING2, FART, FLEE
    }

    public static final int FART_TICKS = 15;
    public static final int FART_HIT_TICK = 8;
    public static final int FART_PARTICLE_TICKS = 30;
    public static final int FLEE_TICKS = 200;
    public static final int FLEE_MAX_TICKS = 400;
    public static final double FLEE_MIN_DISTANCE = 24.0D;
    public static final double FLEE_SPEED = 1.5D;
    public static final int FLEE_REPATH_TICKS = 10;
    public static final int ABORT_COOLDOWN_TICKS = 100;
    public static final int DEATH_ANIMATION_TICKS = 40;
    public static final int XP_REWARD = 2;

    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    private static final RawAnimation STOMP = RawAnimation.begin().thenPlay("stomp");
    private static final RawAnimation STOMP2 = RawAnimation.begin().thenPlay("stomp2");
    private static final RawAnimation FART = RawAnimation.begin().thenPlay("fart");

    /**
     * Synced so the client knows when to start the spray sound; only the server changes it.
     */
    private static final EntityDataAccessor<Boolean> SPRAYING =
            SynchedEntityData.defineId(SkunkEntity.class, EntityDataSerializers.BOOLEAN);

    private Phase phase = Phase.CALM;
    private int phaseTicks;
    private int cooldown;
    private int sprayParticleTicks;
    @Nullable
    private Player threat;
    @Nullable
    private Vec3 threatPos;

    /** Client: whether the fart loop sound has been started (reset on spray end). */
    private boolean playingSpraySound;

    public SkunkEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
        this.xpReward = XP_REWARD;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0D);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        this.entityData.define(SPRAYING, false);
    }

    public boolean isSpraying() {
        return this.entityData.get(SPRAYING);
    }

    private void setSpraying(boolean spraying) {
        // Writes to the synced data only when the value changes.
        if (spraying != this.isSpraying()) {
            this.entityData.set(SPRAYING, spraying);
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
    protected void registerGoals() {
        super.registerGoals();

        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SkunkFleeGoal(this));
        // Only wanders while calm; during the cooldown after a threat it picks
        // destinations away from the last threat position.
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
            @Override
            public boolean canUse() {
                return isCalm() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return isCalm() && super.canContinueToUse();
            }

            @Override
            @Nullable
            protected Vec3 getPosition() {
                Vec3 avoid = threatPos;
                // Wanders away from the threat only while the cooldown lasts. If getPosAway finds
                // no spot, this stroll does not start.
                if (avoid != null && cooldown > 0) {
                    return DefaultRandomPos.getPosAway(this.mob, 10, 7, avoid);
                }
                return super.getPosition();
            }
        });
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F) {
            @Override
            public boolean canUse() {
                return isCalm() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return isCalm() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this) {
            @Override
            public boolean canUse() {
                return isCalm() && super.canUse();
            }
        });
    }

    @Nullable
    private Player findThreat(double radius) {
        return this.level().getNearestPlayer(this.getX(), this.getY(), this.getZ(), radius,
                entity -> EntitySelector.NO_CREATIVE_OR_SPECTATOR.test(entity) && entity.isAlive());
    }

    /**
     * Resets the phase clock. customServerAiStep increments phaseTicks before its switch, so the
     * first tick spent in the new phase sees 1. FART therefore sprays on its 8th tick and ends on
     * its 15th, whether it was entered from WARNING2 or from hurt().
     */
    private void enterPhase(Phase next) {
        this.phase = next;
        this.phaseTicks = 0;
        switch (next) {
            case WARNING1 -> {
                this.getNavigation().stop();
                this.triggerAnim("action", "stomp");
                this.playSound(SoundRegistry.SKUNK_STOMP.get(), 1F, 1F);
            }
            case WARNING2 -> {
                this.triggerAnim("action", "stomp2");
                this.playSound(SoundRegistry.SKUNK_STOMP2.get(), 1F, 1F);
            }
            case FART -> {
                this.getNavigation().stop();
                this.triggerAnim("action", "fart");
                this.setSpraying(true);
            }
            case FLEE -> {
                this.getNavigation().stop();
                this.setSpraying(false);
                // Keeps the position recorded by spray() if there is one. Otherwise it falls back
                // to the threat or to the skunk's own position, because SkunkFleeGoal only starts
                // with a non-null threatPos.
                if (this.threatPos == null) {
                    this.threatPos = this.threat != null ? this.threat.position() : this.position();
                }
            }
            // Clears the threat player but keeps threatPos, so the stroll goal can keep wandering
            // away from it during the cooldown. The CALM branch drops threatPos only once the
            // cooldown reaches 0.
            case CALM -> {
                this.threat = null;
                this.setSpraying(false);
            }
            default -> {
            }
        }
    }

    private void calmDown(int cooldownTicks) {
        this.cooldown = cooldownTicks;
        this.enterPhase(Phase.CALM);
    }

    @Nullable
    public Vec3 getThreatPos() {
        return this.threatPos;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();

        // Decremented before the phase logic, so calmDown(100) blocks new triggers for 100 server
        // ticks.
        if (this.cooldown > 0) {
            this.cooldown--;
        }
        this.phaseTicks++;

        // The particle countdown runs independently of the phase. Spraying starts on FART tick 8
        // and lasts 30 ticks, so the cloud keeps going well into FLEE.
        if (this.sprayParticleTicks > 0) {
            this.sprayParticleTicks--;
            this.sprayParticles();
        }

        switch (this.phase) {
            case CALM -> {
                // A new trigger is possible only once the cooldown is over. Only the cooldown is
                // saved, so a reloaded skunk starts CALM with no threat.
                if (this.cooldown == 0) {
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
                // Rechecks for a player only at the end of each warning. If nobody is left in
                // range, the skunk goes back to CALM with a short cooldown instead of advancing.
                if (this.phaseTicks >= Config.Baked.skunkWarningTicks) {
                    Player player = this.findThreat(Config.Baked.skunkTriggerRadius);
                    if (player == null) {
                        this.calmDown(ABORT_COOLDOWN_TICKS);
                        return;
                    }
                    this.threat = player;
                    this.enterPhase(this.phase == Phase.WARNING1 ? Phase.WARNING2 : Phase.FART);
                }
            }
            case FART -> {
                this.holdStill();
                if (this.phaseTicks == FART_HIT_TICK) {
                    this.spray();
                }
                if (this.phaseTicks >= FART_TICKS) {
                    this.enterPhase(Phase.FLEE);
                }
            }
            case FLEE -> {
                // Follows a live threat in the same level. After it dies or changes level, the
                // last known position is kept.
                if (this.threat != null && this.threat.isAlive() && this.threat.level() == this.level()) {
                    this.threatPos = this.threat.position();
                }
                // Compares squared distances (24 * 24 = 576), so no square root is needed. A null
                // threatPos counts as far enough.
                boolean farEnough = this.threatPos == null
                        || this.distanceToSqr(this.threatPos) >= FLEE_MIN_DISTANCE * FLEE_MIN_DISTANCE;
                // Ends the flee at 200 ticks or later once at least 24 blocks from the threat, and
                // at 400 ticks regardless of distance.
                if ((this.phaseTicks >= FLEE_TICKS && farEnough) || this.phaseTicks >= FLEE_MAX_TICKS) {
                    this.calmDown(Config.Baked.skunkCalmCooldown);
                }
            }
        }
    }

    /**
     * Called every tick during warnings and FART so that no goal moves the skunk. Body and head
     * yaw are copied from the look yaw so the whole model faces the threat.
     */
    private void holdStill() {
        this.getNavigation().stop();
        if (this.threat != null && this.threat.isAlive()) {
            this.lookAt(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, this.threat.position());
            this.yBodyRot = this.getYRot();
            this.yHeadRot = this.getYRot();
        }
    }

    /**
     * Records where the threat stood at the moment of spraying; the flee starts from this point.
     */
    private void spray() {
        this.threatPos = this.threat != null ? this.threat.position() : this.position();
        this.sprayParticleTicks = FART_PARTICLE_TICKS;

        double radius = Config.Baked.skunkSprayRadius;
        // The box is inflated by the radius and then filtered by squared distance, so only players
        // within a sphere of that radius are hit.
        AABB area = this.getBoundingBox().inflate(radius);
        List<Player> players = this.level().getEntitiesOfClass(Player.class, area,
                player -> EntitySelector.NO_CREATIVE_OR_SPECTATOR.test(player) && player.isAlive()
                        && player.distanceToSqr(this) <= radius * radius);

        for (Player player : players) {
            // A duration of 0 or less disables that effect.
            if (Config.Baked.skunkHungerDuration > 0) {
                player.addEffect(new MobEffectInstance(MobEffects.HUNGER,
                        Config.Baked.skunkHungerDuration, Config.Baked.skunkHungerAmplifier), this);
            }
            if (Config.Baked.skunkNauseaDuration > 0) {
                player.addEffect(new MobEffectInstance(MobEffects.CONFUSION,
                        Config.Baked.skunkNauseaDuration, 0), this);
            }
        }
    }

    private void sprayParticles() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Computes the forward vector from the body yaw and scales it by -0.6, giving a point 0.6
        // blocks behind the skunk.
        Vec3 back = Vec3.directionFromRotation(0.0F, this.yBodyRot).scale(-0.6D);
        double x = this.getX() + back.x;
        double y = this.getY() + 0.3D;
        double z = this.getZ() + back.z;
        serverLevel.sendParticles(ParticleTypes.SNEEZE, x, y, z, 3, 0.3D, 0.2D, 0.3D, 0.02D);
        // Every 4th tick adds a wider cloud; its spread is 0.4 of the spray radius, e.g. 2 blocks
        // for a radius of 5.
        if (this.sprayParticleTicks % 4 == 0) {
            serverLevel.sendParticles(ParticleTypes.SNEEZE,
                    this.getX(), this.getY() + 0.5D, this.getZ(),
                    4, Config.Baked.skunkSprayRadius * 0.4D, 0.4D, Config.Baked.skunkSprayRadius * 0.4D, 0.0D);
        }
    }

    @Override
    public boolean hurt(DamageSource damageSource, float damage) {
        boolean hurt = super.hurt(damageSource, damage);
        // Reacts only to damage that was applied, on the server, while still alive and before
        // spraying has started. A non-player attacker leaves the previous threat (possibly null)
        // in place.
        if (hurt && !this.level().isClientSide() && this.isAlive()
                && (this.phase == Phase.CALM || this.phase == Phase.WARNING1 || this.phase == Phase.WARNING2)) {
            if (damageSource.getEntity() instanceof Player player) {
                this.threat = player;
            }
            this.enterPhase(Phase.FART);
        }
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            // Starts the following fart sound once per spray. The flag resets when spraying stops,
            // so the next spray plays it again.
            if (this.isSpraying() && !this.playingSpraySound) {
                this.playingSpraySound = true;
                SkunkSounds.playFollowing(SoundRegistry.SKUNK_FART.get(), this, 1F, 1F);
            } else if (!this.isSpraying() && this.playingSpraySound) {
                this.playingSpraySound = false;
            }
        }
    }

    @Override
    protected void tickDeath() {
        // Keeps the body for 40 ticks so the held death animation can play before removal.
        this.deathTime++;
        if (this.deathTime >= DEATH_ANIMATION_TICKS && !this.level().isClientSide() && !this.isRemoved()) {
            this.level().broadcastEntityEvent(this, (byte) 60);
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("Cooldown", this.cooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.cooldown = compound.getInt("Cooldown");
    }

    @Override
    public <E extends GeoAnimatable> PlayState movementPredicate(AnimationState<E> event) {
        // Uses no blending for the first two ticks so a newly spawned skunk does not animate in
        // from the default pose.
        event.getController().setTransitionLength(this.tickCount < 2 ? 0 : 4);
        return super.movementPredicate(event);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "Movement", 4, this::movementPredicate));
        // The predicate always returns STOP, so this controller plays only triggered animations.
        // The names must match the triggerAnim calls in enterPhase.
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
    protected SoundEvent getAmbientSound() {
        // The idle sound plays only while calm.
        return this.isCalm() ? SoundRegistry.SKUNK_IDLE.get() : null;
    }

    @Override
    protected SoundEvent getHurtSound(@NotNull DamageSource damageSource) {
        // Returns no hurt sound once dying, so only the death sound plays.
        return this.isDeadOrDying() ? null : SoundRegistry.SKUNK_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundRegistry.SKUNK_DEATH.get();
    }

    /**
     * Runs away from the last threat position while the skunk is fleeing,
     * picking a new destination periodically or when the current path is done.
     * When the flee ends is decided by the phase logic in
     * {@link SkunkEntity#customServerAiStep()}.
     */
    private static class SkunkFleeGoal extends Goal {

        private final SkunkEntity skunk;
        private int repathTicks;

        SkunkFleeGoal(SkunkEntity skunk) {
            this.skunk = skunk;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Needs a threat position to start. Continuing needs only the FLEE phase, since
            // repath() copes with a null position.
            return this.skunk.isFleeing() && this.skunk.getThreatPos() != null;
        }

        @Override
        public boolean canContinueToUse() {
            return this.skunk.isFleeing();
        }

        @Override
        public void start() {
            this.repathTicks = 0;
            this.repath();
        }

        @Override
        public void stop() {
            this.skunk.getNavigation().stop();
        }

        @Override
        public void tick() {
            // Repaths every 10 ticks, or as soon as the current path is finished.
            if (--this.repathTicks <= 0 || this.skunk.getNavigation().isDone()) {
                this.repath();
            }
        }

        private void repath() {
            this.repathTicks = FLEE_REPATH_TICKS;
            Vec3 avoid = this.skunk.getThreatPos();
            if (avoid == null) {
                return;
            }

            // Only accept a destination that is not closer to the threat than
            // the current position.
            Vec3 target = DefaultRandomPos.getPosAway(this.skunk, 16, 7, avoid);
            // A rejected target keeps the current path until the next repath attempt.
            if (target == null || avoid.distanceToSqr(target) < avoid.distanceToSqr(this.skunk.position())) {
                return;
            }

            this.skunk.getNavigation().moveTo(target.x, target.y, target.z, FLEE_SPEED);
        }
    }
}
