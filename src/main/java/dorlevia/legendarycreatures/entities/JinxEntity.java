/*
 * Makes a creature that picks players as targets, postures briefly when it gains a new target, and
 * shoots arrows at targets in range. APPROACHING and POSTURING are synced flags with default
 * false. POSTURING is set by the m_6710_ override and cleared by the countdown in m_8024_, while
 * APPROACHING is only changed through its public setter. postureTicks is a plain server-side
 * counter. The dart goal drives m_6504_, which builds, aims and adds an arrow to the level.
 */
package dorlevia.legendarycreatures.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

import dorlevia.legendarycreatures.entities.goals.JinxDartAttackGoal;

/**
 * Targets players, postures a short while on each new target, and shoots darts at them from range.
 * The flags are synced so the client can animate approaching and posturing.
 */
public class JinxEntity extends AnimatedCreatureEntity implements RangedAttackMob {
    /**
     * Both keys are registered against JinxEntity, so they sit after the VARIANT entry that the
     * base class defines.
     */
    private static final EntityDataAccessor<Boolean> APPROACHING = SynchedEntityData.m_135353_(JinxEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> POSTURING = SynchedEntityData.m_135353_(JinxEntity.class, EntityDataSerializers.f_135035_);
    /**
     * A new target makes the jinx posture for 20 ticks, counted by m_8024_.
     */
    public static final int POSTURE_TICKS = 20;

    /**
     * A value of 0 means no posture countdown is running. It is never decremented below zero.
     */
    private int postureTicks;

    public JinxEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(APPROACHING, false);
        this.f_19804_.m_135372_(POSTURING, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Shoots every 20 to 40 ticks within 15 blocks, and wanders when it has no target.
        this.f_21345_.m_25352_(1, new JinxDartAttackGoal(this, 1.0, 20, 40, 15.0f));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public boolean isApproaching() {
        return this.f_19804_.m_135370_(APPROACHING);
    }

    public void setApproaching(boolean approaching) {
        this.f_19804_.m_135381_(APPROACHING, approaching);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // The check runs before super, while m_5448_() still returns the previous target. Setting
        // the same target again, or null, leaves the posture and its countdown as they are.
        if (target != null && target != this.m_5448_()) {
            this.postureTicks = POSTURE_TICKS;
            this.setPosturing(true);
        }
        super.m_6710_(target);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The && short-circuit only decrements a positive counter. Set to 20, it reaches 0 on the
        // 20th call, which clears POSTURING exactly once.
        if (this.postureTicks > 0 && --this.postureTicks == 0) {
            this.setPosturing(false);
        }
    }

    /**
     * This is true whenever m_20096_() is false.
     */
    public boolean isFlying() {
        return !this.m_20096_();
    }

    public boolean isPosturing() {
        return this.f_19804_.m_135370_(POSTURING);
    }

    public void setPosturing(boolean posturing) {
        this.f_19804_.m_135381_(POSTURING, posturing);
    }

    /**
     * Shoots a dart (a vanilla arrow) aimed like a skeleton's: at a third of the target's height,
     * raised by a fifth of the horizontal distance to make up for the drop.
     */
    @Override
    public void m_6504_(LivingEntity target, float power) {
        Arrow arrow = new Arrow(this.m_9236_(), this);
        // The horizontal offsets are taken from the jinx's position, but the vertical offset is
        // taken from the arrow's own starting height.
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(1.0 / 3.0) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // For example, with dx = 3 and dz = 4 the horizontal distance is 5, so the aim is raised
        // by 1.0 block. A target 12 blocks straight away raises it by 2.4.
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizontalDistance * 0.2, dz, 1.6F, 2.0F);
        // The arrow is added to the level only after it has been aimed, so it enters the world
        // already moving toward the target.
        this.m_9236_().m_7967_(arrow);
    }
}
