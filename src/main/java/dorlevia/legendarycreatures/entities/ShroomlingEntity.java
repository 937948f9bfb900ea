package dorlevia.legendarycreatures.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

import dorlevia.legendarycreatures.entities.goals.ShroomlingSneezeGoal;

/**
 * Wanders around and now and then stands still for a sneeze. The flag is synced for the client's
 * animation.
 */
public class ShroomlingEntity extends AnimatedCreatureEntity {
    public static final int SNEEZE_TICKS = 30;
    private static final EntityDataAccessor<Boolean> SNEEZING = SynchedEntityData.m_135353_(ShroomlingEntity.class, EntityDataSerializers.f_135035_);

    private int sneezeTicks;

    public ShroomlingEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.2);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SNEEZING, false);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The sneeze goal holds move, look and jump, so the stroll waits for the sneeze to end.
        this.f_21345_.m_25352_(1, new ShroomlingSneezeGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // About once a minute on the ground, a sneeze of SNEEZE_TICKS.
        if (this.sneezeTicks > 0 && --this.sneezeTicks == 0) {
            this.setSneezing(false);
        } else if (!this.isSneezing() && this.m_20096_() && this.m_217043_().m_188503_(1200) == 0) {
            this.sneezeTicks = SNEEZE_TICKS;
            this.setSneezing(true);
        }
    }

    public boolean isSneezing() {
        return this.f_19804_.m_135370_(SNEEZING);
    }

    public void setSneezing(boolean sneezing) {
        this.f_19804_.m_135381_(SNEEZING, sneezing);
    }
}
