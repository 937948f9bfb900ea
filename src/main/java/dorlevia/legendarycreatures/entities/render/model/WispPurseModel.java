package dorlevia.legendarycreatures.entities.render.model;

import dorlevia.legendarycreatures.entities.WispPurseEntity;

/**
 * Every wisp purse shares one model, texture and animation set.
 */
public class WispPurseModel extends CreatureModel<WispPurseEntity> {
    public WispPurseModel() {
        super("wisp_purse");
    }
}
