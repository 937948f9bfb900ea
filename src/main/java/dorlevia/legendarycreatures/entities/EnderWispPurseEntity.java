/*
 * A WispPurseEntity subtype that adds only a constructor, giving the ender purse its own class.
 */
package dorlevia.legendarycreatures.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EnderWispPurseEntity extends WispPurseEntity {

    public EnderWispPurseEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
