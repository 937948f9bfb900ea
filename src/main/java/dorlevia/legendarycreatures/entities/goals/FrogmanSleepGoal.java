/*
 * Holds a frogman still while it is sleeping or waking up. It claims the move, look and jump
 * flags, and stops navigation when it starts and on every m_8037_ call, so no path survives while
 * it runs.
 */
package dorlevia.legendarycreatures.entities.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

import dorlevia.legendarycreatures.entities.FrogmanEntity;

public class FrogmanSleepGoal extends Goal {

    private final FrogmanEntity frogman;

    public FrogmanSleepGoal(FrogmanEntity frogman) {
        this.frogman = frogman;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return frogman.m_5803_() || frogman.isWakingUp();
    }

    @Override
    public boolean m_8045_() {
        // Uses the start condition, so the goal lasts until the frogman is neither sleeping nor
        // waking.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        frogman.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Repeated each tick so that any path set after m_8056_ is cancelled straight away.
        frogman.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
