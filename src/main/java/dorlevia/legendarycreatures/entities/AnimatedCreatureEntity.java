/*
 * Gives each creature subclass a variant number and one GeckoLib animation controller. The variant
 * is defined as synced entity data with default 0, written to the save tag as "Variant" and read
 * back from it. The controller calls movementPredicate, which picks death, walk or idle in that
 * order of priority. Subclasses can override the three animation getters to swap animations
 * without touching the predicate.
 */
package dorlevia.legendarycreatures.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base of the mod's creatures: a synced, saved variant id and a "Movement" animation controller
 * that plays death, walk or idle.
 */
public abstract class AnimatedCreatureEntity extends PathfinderMob implements GeoEntity {
    /**
     * The key is created against AnimatedCreatureEntity, so every subclass shares this one VARIANT
     * slot. It goes next to any keys the subclass defines itself.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(AnimatedCreatureEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Walk and idle loop, while death plays once and then holds its last frame.
     */
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");

    /**
     * Passing this lets GeckoLib keep the animation state per entity instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected AnimatedCreatureEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // super runs first so the parent's data entries exist, then VARIANT starts at 0 on every
        // new entity.
        this.f_19804_.m_135372_(VARIANT, 0);
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The variant is saved as an int under "Variant", the same key that the read method below
        // uses.
        compound.m_128405_("Variant", this.getVariant());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A tag without "Variant" reads as 0.
        this.setVariant(compound.m_128451_("Variant"));
    }

    /**
     * The controller calls this each time it picks an animation. setAndContinue sets the chosen
     * animation and keeps the controller playing.
     */
    public <E extends GeoAnimatable> PlayState movementPredicate(AnimationState<E> state) {
        // Dying wins over moving, so a body knocked back while it dies still plays its death.
        if (this.m_21224_()) {
            return state.setAndContinue(this.getDeathAnimation());
        }
        // A creature that is not dying falls back to idle whenever isMoving() is false.
        if (state.isMoving()) {
            return state.setAndContinue(this.getWalkAnimation());
        }
        return state.setAndContinue(this.getIdleAnimation());
    }

    public RawAnimation getWalkAnimation() {
        return WALK;
    }

    public RawAnimation getIdleAnimation() {
        return IDLE;
    }

    public RawAnimation getDeathAnimation() {
        return DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4 is the controller's transition time in ticks when it switches between animations.
        controllers.add(new AnimationController<>(this, "Movement", 4, this::movementPredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
