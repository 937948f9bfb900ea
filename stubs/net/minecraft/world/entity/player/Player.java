// Stand-in for Minecraft's Player: a living entity with abilities, hands, and creative/spectator flags set by the host.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    /** Stand-in for the game mode: the host makes a spectator by setting this. */
    public boolean spectator;

    public Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean m_5833_() { return spectator; }

    /** interactOn: right-click on an entity with the item in the given hand. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        return entity.m_6096_(this, hand);
    }
}
