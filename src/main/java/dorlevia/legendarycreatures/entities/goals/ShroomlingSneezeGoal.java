package dorlevia.legendarycreatures.entities.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

import dorlevia.legendarycreatures.entities.ShroomlingEntity;

/**
 * Keeps a sneezing Shroomling still: while it is sneezing, this goal holds the movement, look
 * and jump flags and stops its navigation every tick.
 */
public class ShroomlingSneezeGoal extends Goal {
    private final ShroomlingEntity shroomling;

    public ShroomlingSneezeGoal(ShroomlingEntity shroomling) {
        this.shroomling = shroomling;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return shroomling.isSneezing();
    }

    @Override
    public boolean m_8045_() {
        // The goal lasts exactly as long as isSneezing holds.
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        shroomling.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // This stops navigation every tick, not just on start, so any path set during the sneeze
        // is cancelled.
        shroomling.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
