package dorlevia.legendarycreatures.entities.render.model;

import dorlevia.legendarycreatures.entities.WispEntity;

/**
 * Every wisp shares one model, texture and animation set.
 */
public class WispModel extends CreatureModel<WispEntity> {
    public WispModel() {
        super("wisp");
    }
}
