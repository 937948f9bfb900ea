package dorlevia.legendarycreatures.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * The purse a dying wisp leaves behind. It has no goals of its own.
 */
public class WispPurseEntity extends AnimatedCreatureEntity {

    public WispPurseEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    /**
     * Drops a lead item where the purse is, so the lead that held the wisp is not lost.
     */
    public void dropLeash() {
        this.m_19998_(Items.f_42655_);
    }
}
