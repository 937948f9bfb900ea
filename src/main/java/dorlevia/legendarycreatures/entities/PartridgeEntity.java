/*
 * A flying flock bird that either leads a flock or follows a leader, and switches between a
 * soaring mode and a perching mode on tick timers. When a group spawns, the first bird becomes the
 * leader and passes itself on through FlockGroupData, and later birds store its uuid and a cached
 * reference. getLeader re-resolves and validates that reference and turns a bird into an
 * independent soarer when the leader is lost. Danger from a nearby player or from damage goes
 * through startle(), which resets the leader's mode rather than the follower's. The perched flag
 * is synced for animation, and the leader, mode and timer are saved in the entity's compound tag.
 */
package dorlevia.legendarycreatures.entities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dorlevia.legendarycreatures.entities.goals.FleeAirGoal;
import dorlevia.legendarycreatures.entities.goals.PartridgeFlockGoal;
import dorlevia.legendarycreatures.registry.SoundRegistry;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class PartridgeEntity extends AnimatedCreatureEntity implements Enemy, FlyingAnimal {
    // Parameters of the flee goal used when a player comes close.
    public static final float FLEE_DISTANCE = 5.0f;
    public static final float FLEE_SPRINT_DISTANCE = 3.0f;
    public static final double FLEE_SPEED = 1.6D;
    public static final double FLEE_SPRINT_SPEED = 2.2D;
    // Soar/perch mode durations, measured in ticks.
    public static final int SOAR_MIN_TICKS = 400;
    public static final int SOAR_MAX_TICKS = 900;
    public static final int PERCH_MIN_TICKS = 300;
    public static final int PERCH_MAX_TICKS = 900;
    // The altitude band where a bird chooses to soar.
    public static final int SOAR_MIN_HEIGHT = 18;
    public static final int SOAR_MAX_HEIGHT = 28;
    public static final int SOAR_RADIUS = 16;
    public static final int PERCH_SEARCH_RADIUS = 24;
    public static final int FOLLOWER_PERCH_RADIUS = 6;
    public static final int XP_REWARD = 1;
    public static final double RENDER_DISTANCE = 128.0D;
    /**
     * getLeader re-checks a valid cached leader for death and distance only on ticks where
     * f_19797_ is a multiple of 20, and returns the cache unchecked on the other ticks.
     */
    public static final int LEADER_CHECK_INTERVAL = 20;
    // Distance to the leader beyond which a bird gives up on it and soars on its own.
    public static final double MAX_LEADER_DISTANCE = 96.0D;
    private static final RawAnimation FLY = RawAnimation.begin().thenLoop("fly");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    // Whether the bird is perched, synced so the client picks the matching animation.
    private static final EntityDataAccessor<Boolean> PERCHED = SynchedEntityData.m_135353_(PartridgeEntity.class, EntityDataSerializers.f_135035_);

    /**
     * A null value means the bird has no leader and acts on its own. It is set on spawn, saved
     * under "Leader", and cleared by getLeader once the leader is lost.
     */
    @Nullable private UUID leaderUuid;
    // The leader referenced through an uuid, that we cache to avoid fetching it every tick
    @Nullable private PartridgeEntity leaderCache;
    // Whether the bird is currently in the soaring mode; otherwise it is in the perching mode.
    private boolean soaring = true;
    // How long the bird keeps the current soar/perch mode.
    private int modeTicks;

    public PartridgeEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = XP_REWARD;
        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.f_21344_ = new FlyingPathNavigation(this, level);
        // The override of m_20242_ always passes true to super, so any argument here has the same
        // effect.
        m_20242_(true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22280_, 0.5)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the synced flag with a default of false, so every bird starts unperched.
        this.f_19804_.m_135372_(PERCHED, false);
    }

    public boolean isPerched() {
        return this.f_19804_.m_135370_(PERCHED);
    }

    /**
     * The synced value is written only when it changes, but a true argument runs the navigation
     * and motion resets on every call, which keeps an already perched bird held in place.
     */
    public void setPerched(boolean perched) {
        if (perched != this.isPerched()) {
            this.f_19804_.m_135381_(PERCHED, perched);
        }
        if (perched) {
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);
        }
    }

    public boolean isSoaring() {
        return this.soaring;
    }

    public int getModeTicks() {
        return this.modeTicks;
    }

    public void tickMode() {
        this.modeTicks--;
    }

    public void startSoaring() {
        this.soaring = true;
        // The bound is 900 - 400 + 1 = 501, so a draw from 0 to 500 gives a soar lasting 400 to
        // 900 ticks.
        this.modeTicks = SOAR_MIN_TICKS + this.m_217043_().m_188503_(SOAR_MAX_TICKS - SOAR_MIN_TICKS + 1);
        this.setPerched(false);
    }

    public void startPerching() {
        this.soaring = false;
        // The bound here is 601, giving 300 to 900 ticks for a draw from 0 to 600. The perched
        // flag is not set, so the bird only stops moving once a caller calls setPerched(true).
        this.modeTicks = PERCH_MIN_TICKS + this.m_217043_().m_188503_(PERCH_MAX_TICKS - PERCH_MIN_TICKS + 1);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added at priority 1, ahead of the flock goal at 2, so fleeing is chosen over flocking
        // when both apply.
        this.f_21345_.m_25352_(1, new FleeAirGoal<Player>(this, Player.class, FLEE_DISTANCE, FLEE_SPEED, FLEE_SPRINT_SPEED, FLEE_SPRINT_DISTANCE) {
            @Override
            public void m_8056_() {
                super.m_8056_();
                // Route the panic through startle() so the leader starts soaring too.
                PartridgeEntity.this.startle();
            }

            @Override
            protected int escapeYRange() {
                return 4;
            }

            @Override
            protected int escapeYOffset() {
                return 6;
            }
        });
        this.f_21345_.m_25352_(2, new PartridgeFlockGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    /**
     * Only this bird's perch flag is cleared. When a leader exists, the leader's mode and timer
     * are reset and this bird's own mode is left as it is.
     */
    public void startle() {
        this.setPerched(false);
        // getLeader can itself call startSoaring when it drops a lost leader, and the null branch
        // below then rolls the timer a second time.
        PartridgeEntity leader = this.getLeader();
        if (leader == null) {
            this.startSoaring();
        } else {
            leader.startSoaring();
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag compound) {
        SpawnGroupData spawnData = super.m_6518_(level, difficulty, spawnType, groupData, compound);
        // The first bird in a spawn group finds no FlockGroupData, becomes a leader with a fresh
        // soar timer, and returns new data naming itself. Later birds that receive that data adopt
        // it as leader, provided it is still alive, and keep the default soaring flag and a zero
        // timer.
        if (spawnData instanceof FlockGroupData flock && flock.leader.m_6084_()) {
            this.leaderUuid = flock.leader.m_20148_();
            this.leaderCache = flock.leader;
        } else {
            this.startSoaring();
            spawnData = new FlockGroupData(this);
        }
        return spawnData;
    }

    /**
     * Returns the bird's leader, re-resolving it from its uuid when the cached reference is stale,
     * and dropping it when it is dead or too far away.
     */
    @Nullable
    public PartridgeEntity getLeader() {
        if (this.leaderUuid == null) {
            return null;
        }
        // The cache counts as invalid when it is empty or when m_213877_ reports true for it.
        boolean cacheInvalid = this.leaderCache == null || this.leaderCache.m_213877_();
        // For example, at tick 41 a valid cache is returned as is, while at tick 40 it falls
        // through to the alive and distance check.
        if (!cacheInvalid && this.f_19797_ % LEADER_CHECK_INTERVAL != 0) {
            return this.leaderCache;
        }
        if (cacheInvalid) {
            this.leaderCache = null;
            // A lookup by uuid happens only on a ServerLevel. On any other level an invalid cache
            // stays null, so the check below drops the leader.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Entity leaderEntity = serverLevel.m_8791_(this.leaderUuid);
                if (leaderEntity instanceof PartridgeEntity partridge && partridge.m_6084_()) {
                    this.leaderCache = partridge;
                }
            }
        }
        // Squared distances are compared: 96 * 96 = 9216, so a leader 100 blocks away (10000) is
        // dropped. Losing the leader clears both fields and starts this bird soaring alone.
        if (this.leaderCache == null || !this.leaderCache.m_6084_() || this.leaderCache.m_20280_(this) > MAX_LEADER_DISTANCE * MAX_LEADER_DISTANCE) {
            this.leaderUuid = null;
            this.leaderCache = null;
            this.startSoaring();
        }
        return this.leaderCache;
    }

    public int getGroundHeight(BlockPos pos) {
        return this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    public int getAltitudeAboveGround() {
        // For example, a bird at y 80 over a column whose heightmap value is 64 gets 16.
        return this.m_20183_().m_123342_() - this.getGroundHeight(this.m_20183_());
    }

    public boolean isPerchBlock(@Nullable BlockPos pos) {
        if (pos == null) {
            return false;
        }
        BlockState state = this.m_9236_().m_8055_(pos);
        // A perch needs a block in tag f_13035_ with m_46859_ holding at both positions derived
        // from it by m_7494_ and m_6630_(2).
        return state.m_204336_(BlockTags.f_13035_) && this.m_9236_().m_46859_(pos.m_7494_()) && this.m_9236_().m_46859_(pos.m_6630_(2));
    }

    @Nullable
    public BlockPos findPerch(Vec3 leaderPos, int radius) {
        BlockPos.MutableBlockPos candidate = new BlockPos.MutableBlockPos();
        // Makes up to 40 random column samples and returns null when none of them is a valid
        // perch.
        for (int attempt = 0; attempt < 40; attempt++) {
            // With radius 6 the bound is 13, so the offset is a draw from 0 to 12 minus 6, which
            // covers -6 to 6 around the floored leader x.
            int x = Mth.m_14107_(leaderPos.f_82479_) + this.m_217043_().m_188503_(radius * 2 + 1) - radius;
            int z = Mth.m_14107_(leaderPos.f_82481_) + this.m_217043_().m_188503_(radius * 2 + 1) - radius;
            // One is subtracted from the MOTION_BLOCKING heightmap value so that the block tested
            // is the one below that height.
            int groundY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
            candidate.m_122178_(x, groundY, z);
            if (this.isPerchBlock(candidate)) {
                return candidate.m_7949_();
            }
        }
        return null;
    }

    // Being hit startles the bird and its flock.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean damaged = super.m_6469_(source, amount);
        // Startles only when super accepted the damage, the level's f_46443_ is false, and the
        // bird is still alive, so a killing blow does not send the flock soaring.
        if (damaged && !this.m_9236_().f_46443_ && this.m_6084_()) {
            this.startle();
        }
        return damaged;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The key is written only when a leader exists. On load its absence gives a null uuid,
        // meaning an independent bird.
        if (this.leaderUuid != null) {
            compound.m_128362_("Leader", this.leaderUuid);
        }
        compound.m_128379_("Soaring", this.soaring);
        compound.m_128405_("ModeTicks", this.modeTicks);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.leaderUuid = compound.m_128403_("Leader") ? compound.m_128342_("Leader") : null;
        // When the key is absent the bird loads as soaring, which matches the field's initial
        // value.
        this.soaring = !compound.m_128441_("Soaring") || compound.m_128471_("Soaring");
        this.modeTicks = compound.m_128451_("ModeTicks");
    }

    @Override
    public <E extends GeoAnimatable> PlayState movementPredicate(AnimationState<E> event) {
        // A transition of zero during the first two ticks makes the first animation start at once.
        // After that, changes blend over 3.
        event.getController().setTransitionLength(this.f_19797_ < 2 ? 0 : 3);

        if (this.m_21224_()) {
            return event.setAndContinue(DEATH);
        }
        else if (this.isPerched() || this.m_20096_()) {
            if (event.isMoving() && this.m_20096_()) {
                return event.setAndContinue(this.getWalkAnimation());
            }
            else {
                return event.setAndContinue(this.getIdleAnimation());
            }
        }
        return event.setAndContinue(FLY);
    }

    @Override
    public RawAnimation getDeathAnimation() {
        return DEATH;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.PARTRIDGE_CHIRP.get();
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        // Returns null once m_21224_ is true, so no hurt sound plays alongside the death sound.
        return this.m_21224_() ? null : SoundRegistry.PARTRIDGE_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.PARTRIDGE_DEATH.get();
    }

    @Override
    public boolean m_6783_(double distSqr) {
        // The distance is compared squared. With a factor of 1 the limit is 128 * 128 = 16384, so
        // a camera at a squared distance of 16384 or more is out of range.
        double renderDistance = RENDER_DISTANCE * m_20150_();
        return distSqr < renderDistance * renderDistance;
    }

    @Override
    public void m_20242_(boolean noGravity) {
        super.m_20242_(true);
    }

    @Override
    public boolean m_29443_() {
        // Reports true whenever the synced perched flag is false, so the value follows the
        // client-visible state.
        return !isPerched();
    }

    @Override
    protected void m_7840_(double y, boolean onGround, @NotNull BlockState state, @NotNull BlockPos pos) {}

    public boolean m_6090_() {
        return true;
    }

    /**
     * Carries the leader from one bird's spawn call to the next birds that receive the same group
     * data.
     */
    public static class FlockGroupData implements SpawnGroupData {
        public final PartridgeEntity leader;

        public FlockGroupData(PartridgeEntity leader) {
            this.leader = leader;
        }
    }
}
