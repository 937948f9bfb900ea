/*
 * Makes a flying mob wander while its navigation is idle. In m_8036_, a random draw bounded by 10
 * must also come up 0. In m_8056_, findPos first asks HoverRandomPos for a point biased toward
 * where the mob is looking, within the given horizontal and vertical distances and height limits.
 * If that finds nothing, it falls back to AirAndWaterRandomPos. The goal claims only the move flag
 * and keeps running as long as m_26572_ holds.
 */
package dorlevia.legendarycreatures.entities.goals;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.AirAndWaterRandomPos;
import net.minecraft.world.entity.ai.util.HoverRandomPos;
import net.minecraft.world.phys.Vec3;

public class FlyingHoverGoal extends Goal {
    protected final PathfinderMob mob;
    protected final int horizontalDistance;
    protected final int verticalDistance;
    protected final int minHeight;
    protected final int maxHeight;
    private static final int WANDER_THRESHOLD = 22;

    public FlyingHoverGoal(PathfinderMob mob, int horizontalDistance, int verticalDistance, int minHeight, int maxHeight) {
        this.mob = mob;
        this.horizontalDistance = horizontalDistance;
        this.verticalDistance = verticalDistance;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    public boolean m_8036_() {
        // Both conditions must hold, so the goal is never tried while a path is still being
        // followed.
        return this.mob.m_21573_().m_26571_() && this.mob.m_217043_().m_188503_(10) == 0;
    }

    public boolean m_8045_() {
        return this.mob.m_21573_().m_26572_();
    }

    public void m_8056_() {
        Vec3 target = this.findPos();
        // If neither search finds a point, no path is set and the goal does nothing this time.
        if (target != null) {
            // Paths to the block containing the point, with accuracy 1 and speed 1.0.
            this.mob.m_21573_().m_26536_(this.mob.m_21573_().m_7864_(BlockPos.m_274446_(target), 1), 1.0D);
        }
    }

    @Nullable
    private Vec3 findPos() {
        // A partial tick of 0 gives the current facing, which biases both searches toward the
        // front of the mob.
        Vec3 viewVec = this.mob.m_20252_(0.0F);
        Vec3 pos = HoverRandomPos.m_148465_(this.mob, this.horizontalDistance, this.verticalDistance, viewVec.f_82479_, viewVec.f_82481_, 1.5707964F, this.maxHeight, this.minHeight);
        return pos != null ? pos : AirAndWaterRandomPos.m_148357_(this.mob, this.horizontalDistance, this.verticalDistance, -2, viewVec.f_82479_, viewVec.f_82481_, 1.5707963705062866);
    }
}
