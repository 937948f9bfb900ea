/*
 * Lets a fairy follow a player holding an item from the tag given to TemptGoal, unless it is
 * emoting, panicking or on feed cooldown. The fairy's approaching flag mirrors whether the goal is
 * running.
 */
package dorlevia.legendarycreatures.entities.goals;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.item.crafting.Ingredient;

import dorlevia.legendarycreatures.entities.FairyEntity;

public class FairyTemptGoal extends TemptGoal {

    private final FairyEntity fairy;

    public FairyTemptGoal(FairyEntity fairy, double speedModifier) {
        super(fairy, speedModifier, Ingredient.m_204132_(ItemTags.f_13149_), false);
        this.fairy = fairy;
    }

    /** Whether this goal should be blocked from starting or continuing. */
    private boolean blocked() {
        // Any one of the three states is enough. The check is made both when starting and when
        // continuing, so a state that begins mid-approach ends the goal.
        return fairy.isEmoting() || fairy.isPanicking() || fairy.isOnFeedCooldown();
    }

    @Override
    public boolean m_8036_() {
        return !blocked() && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return !blocked() && super.m_8045_();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Cleared again in m_8041_, so the flag stays true only while the goal runs.
        fairy.setApproaching(true);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        fairy.setApproaching(false);
    }

}
