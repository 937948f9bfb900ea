package dorlevia.legendarycreatures.entities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.util.AirRandomPos;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import dorlevia.legendarycreatures.entities.goals.FleeAirGoal;
import dorlevia.legendarycreatures.registry.EntityTypeRegistry;
import dorlevia.legendarycreatures.registry.ParticleTypeRegistry;
import dorlevia.legendarycreatures.registry.SoundRegistry;

public class WispEntity extends AnimatedCreatureEntity implements FlyingAnimal {

    public WispEntity(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);

        // Uses flying movement with hovering in place, together with flying navigation.
        this.moveControl = new FlyingMoveControl(this, 10, true);
        this.navigation = new FlyingPathNavigation(this, world);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 1)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5)
                .add(Attributes.FLYING_SPEED, 0.35);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // Panic takes priority over fleeing players and wandering.
        this.goalSelector.addGoal(1, new PanicGoal(this, 5.));
        this.goalSelector.addGoal(2, new FleeAirGoal<>(this, Player.class, 30.0F, 1.0, 2.0, 30.F));
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));
        this.goalSelector.addGoal(4, new FloatGoal(this));
        // Aims the stroll by height above the worldgen surface: more than 15 blocks up aims 4
        // lower, 3 or less aims 4 higher. For example, Y 70 over a surface at 52 is 18 up, so the
        // offset is -4. The target lies within 10 blocks horizontally and 6 vertically, inside a
        // 90 degree cone around the view direction.
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1., 10) {
            @Override
            protected Vec3 getPosition() {
                int mobHeight = this.mob.blockPosition().getY() - this.mob.level().getHeight(Heightmap.Types.WORLD_SURFACE_WG, this.mob.blockPosition().getX(), this.mob.blockPosition().getZ());
                int yOffset = mobHeight > 15 ? -4 : mobHeight <= 3 ? 4 : 0;
                Vec3 viewVector = this.mob.getViewVector(0.0F);
                return AirRandomPos.getPosTowards(this.mob, 10, 6, yOffset, viewVector, 1.5707964F);
            }
        });
    }

    @Override
    public void tick() {
        super.tick();
        Level level = this.level();
        if (level.isClientSide) {

            // Every third game tick, spawn a wisp particle near the body drifting outward
            double offsetX = 0.3F * (2 * this.getRandom().nextFloat() - 1);
            double offsetZ = 0.3F * (2 * this.getRandom().nextFloat() - 1);

            double x = this.position().x + offsetX;
            double y = this.position().y + this.getRandom().nextFloat() * 0.05F;
            double z = this.position().z + offsetZ;

            // The offsets are rolled every tick but used only on ticks where game time is a
            // multiple of 3. The particle velocity is a tenth of its offset, so it drifts outward
            // from the body.
            if (level.getGameTime() % 3 == 0)
                level.addParticle(ParticleTypeRegistry.WISP_PARTICLE.get(), x, y, z, offsetX / 10, 0.01, offsetZ / 10);
        }
    }

    @Override
    public void setNoGravity(boolean noGravity) {
        // Ignores the argument, so the wisp never has gravity.
        super.setNoGravity(true);
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return SoundRegistry.WISP_IDLE.get();
    }

    protected SoundEvent getDeathSound() {
        return SoundRegistry.WISP_DEATH.get();
    }

    protected WispPurseEntity getPurseEntity() {
        return EntityTypeRegistry.WISP_PURSE.get().create(this.level());
    }

    @Override
    public void remove(@NotNull RemovalReason reason) {
        // Spawns the purse only on the server, only for a dying wisp, and only once, because it is
        // skipped when the wisp is already removed.
        if (!this.level().isClientSide && this.isDeadOrDying() && !this.isRemoved()) {
            WispPurseEntity wispPurseEntity = this.getPurseEntity();
            if (wispPurseEntity == null) return;

            if (this.isLeashed()) {
                wispPurseEntity.dropLeash();
            }

            // Copies no-gravity from the wisp, which is always true here.
            wispPurseEntity.setNoGravity(this.isNoGravity());
            wispPurseEntity.moveTo(this.getX(), this.getY(), this.getZ(), this.random.nextFloat() * 360.0F, this.random.nextFloat() * 360.0F);
            this.level().addFreshEntity(wispPurseEntity);
        }

        super.remove(reason);
    }

    @Override
    public boolean isFlying() {
        return true;
    }

    /**
     * Together with the empty push overrides, the wisp neither pushes nor is pushed by other
     * entities.
     */
    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void doPush(@NotNull Entity entity) { }

    @Override
    protected void pushEntities() { }

    @Override
    protected void checkFallDamage(double p_27754_, boolean p_27755_, BlockState p_27756_, BlockPos p_27757_) { }

    /**
     * Flying over blocks does not set off their step triggers.
     */
    @Override
    public boolean isIgnoringBlockTriggers() {
        return true;
    }
}
