// Stand-in for Minecraft's TemptGoal: follows the nearest player within 10 blocks holding a tempting item,
// then rests for 100 ticks after it stops.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    protected final PathfinderMob f_25924_;
    private final double speedModifier;
    private final Ingredient items;
    private final TargetingConditions targeting;
    @Nullable
    protected Player f_25925_;
    private int calmDown;

    /**
     * canScare is ignored here; in vanilla it stops the goal when the player moves or turns
     * sharply.
     */
    public TemptGoal(PathfinderMob mob, double speedModifier, Ingredient items, boolean canScare) {
        this.f_25924_ = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.targeting = TargetingConditions.m_148353_().m_26883_(10.0).m_148355_().m_26888_(this::shouldFollow);
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean shouldFollow(LivingEntity entity) {
        return items.test(entity.m_21205_()) || items.test(entity.m_21206_());
    }

    @Override
    public boolean m_8036_() {
        if (calmDown > 0) {
            calmDown--;
            return false;
        }
        f_25925_ = f_25924_.m_9236_().m_45946_(targeting, f_25924_);
        return f_25925_ != null;
    }

    @Override
    public void m_8041_() {
        f_25925_ = null;
        f_25924_.m_21573_().m_26573_();
        // Vanilla rests for half of 100 ticks, as its selector checks every other tick.
        calmDown = 100;
    }

    @Override
    public void m_8037_() {
        f_25924_.m_21563_().m_24960_(f_25925_, 30.0f, 30.0f);
        if (f_25924_.m_20280_(f_25925_) < 6.25) {
            f_25924_.m_21573_().m_26573_();
        } else {
            f_25924_.m_21573_().m_5624_(f_25925_, speedModifier);
        }
    }
}
