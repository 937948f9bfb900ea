// Stand-in for Minecraft's TargetingConditions: alive, (for combat) not creative or spectator, in range, passing
// the selector and, for a mob, in sight.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    public static TargetingConditions m_148352_() { return new TargetingConditions(true); }
    public static TargetingConditions m_148353_() { return new TargetingConditions(false); }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public TargetingConditions m_148355_() {
        this.checkLineOfSight = false;
        return this;
    }

    public boolean m_26885_(@Nullable LivingEntity source, LivingEntity target) {
        // No canAttack or alliance checks, which the game adds in combat mode.
        if (source == target || !target.m_6084_() || combat && !EntitySelector.f_20406_.test(target)) {
            return false;
        }
        if (selector != null && !selector.test(target)) {
            return false;
        }
        if (source == null) {
            return true;
        }
        // Plain distance; the game scales range by visibility, floored at 2 blocks.
        if (range >= 0 && source.m_20280_(target) > range * range) {
            return false;
        }
        return !checkLineOfSight || !(source instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
