/*
 * Makes a flying creature that keeps gravity off, roams the air at a height that drifts back
 * toward a band above the terrain surface, panics, avoids players through FleeAirGoal, and trails
 * particles on the client. Its stroll goal picks airborne targets with a vertical bias taken from
 * its height above the world-surface heightmap. When a dead wisp is removed on the server, it
 * leaves a WispPurseEntity at its position. Several inherited behaviours are replaced by empty
 * methods or fixed return values.
 */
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

        this.f_21342_ = new FlyingMoveControl(this, 10, true);
        this.f_21344_ = new FlyingPathNavigation(this, world);
        // Goes through the override below, which always passes true.
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22280_, 0.35);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(1, new PanicGoal(this, 5.0));
        this.f_21345_.m_25352_(2, new FleeAirGoal<>(this, Player.class, 30.0F, 1.0, 2.0, 30.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(4, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0, 10) {
            @Override
            protected Vec3 m_7037_() {
                // Height in blocks above the world-surface heightmap at the wisp's column.
                int mobHeight = this.f_25725_.m_20183_().m_123342_() - this.f_25725_.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE_WG, this.f_25725_.m_20183_().m_123341_(), this.f_25725_.m_20183_().m_123343_());
                // Example: 20 blocks up gives -4 to pull it down, 2 blocks up gives +4 to lift it,
                // and anything from 4 to 15 gives 0.
                int yOffset = mobHeight > 15 ? -4 : mobHeight <= 3 ? 4 : 0;
                Vec3 viewVector = this.f_25725_.m_20252_(0.0F);
                return AirRandomPos.m_148387_(this.f_25725_, 10, 6, yOffset, viewVector, 1.5707964F);
            }
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = this.m_9236_();
        if (level.f_46443_) {

            // Every third game tick, spawn a wisp particle near the body drifting outward
            double offsetX = 0.3F * (2 * this.m_217043_().m_188501_() - 1);
            double offsetZ = 0.3F * (2 * this.m_217043_().m_188501_() - 1);

            double x = this.m_20182_().f_82479_ + offsetX;
            double y = this.m_20182_().f_82480_ + this.m_217043_().m_188501_() * 0.05F;
            double z = this.m_20182_().f_82481_ + offsetZ;

            if (level.m_46467_() % 3 == 0)
                level.m_7106_(ParticleTypeRegistry.WISP_PARTICLE.get(), x, y, z, offsetX / 10, 0.01, offsetZ / 10);
        }
    }

    @Override
    public void m_20242_(boolean noGravity) {
        // Ignores the argument and always passes true, so gravity cannot be switched back on
        // through this method.
        super.m_20242_(true);
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return SoundRegistry.WISP_IDLE.get();
    }

    protected SoundEvent m_5592_() {
        return SoundRegistry.WISP_DEATH.get();
    }

    protected WispPurseEntity getPurseEntity() {
        // May return null; m_142687_ then skips spawning the purse.
        return EntityTypeRegistry.WISP_PURSE.get().m_20615_(this.m_9236_());
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        // Spawns the purse only on the server, only when m_21224_() is true, and only if
        // m_213877_() is still false; all of this happens before the inherited removal runs.
        if (!this.m_9236_().f_46443_ && this.m_21224_() && !this.m_213877_()) {
            WispPurseEntity wispPurseEntity = this.getPurseEntity();
            if (wispPurseEntity == null) return;

            // The purse copies the wisp's gravity flag and position, with random angles.
            wispPurseEntity.m_20242_(this.m_20068_());
            wispPurseEntity.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.f_19796_.m_188501_() * 360.0F, this.f_19796_.m_188501_() * 360.0F);

            // A leashed wisp makes the purse call dropLeash before it is added to the level.
            if (this.m_21523_()) {
                wispPurseEntity.dropLeash();
            }
            this.m_9236_().m_7967_(wispPurseEntity);
        }

        super.m_142687_(reason);
    }

    @Override
    public boolean m_29443_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * These empty bodies replace the inherited behaviour of m_7324_, m_6138_ and m_7840_ with
     * nothing.
     */
    @Override
    protected void m_7324_(@NotNull Entity entity) { }

    @Override
    protected void m_6138_() { }

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) { }

    @Override
    public boolean m_6090_() {
        return true;
    }
}
