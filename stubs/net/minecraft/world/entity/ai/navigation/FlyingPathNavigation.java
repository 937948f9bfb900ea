// Stand-in for Minecraft's FlyingPathNavigation: straight paths through the air.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean reached(Vec3 target) {
        // Done within 0.5 blocks, height included; no node path.
        return f_26494_.m_20182_().m_82557_(target) < 0.25;
    }
}
