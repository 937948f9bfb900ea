/*
 * Makes a fairy fly away from players, using the generic air flee behaviour with a fairy-specific
 * threat test. A player counts as a threat while the fairy is panicking, or otherwise only when
 * FairyEntity.isHoldingFlower is false for that player. While panicking, the player returned by
 * m_21188_ is targeted directly, skipping the base class's throttled scan. Emoting blocks starting
 * and continuing, and the fairy's fleeing flag is set in m_8056_ and cleared in m_8041_.
 */
package dorlevia.legendarycreatures.entities.goals;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import dorlevia.legendarycreatures.entities.FairyEntity;

public class FairyFleeGoal extends FleeAirGoal<Player> {

    /**
     * Compared squared, so the attacker must be within 24 * 24 = 576 squared blocks.
     */
    public static final double PANIC_FLEE_RANGE = 24;
    private final FairyEntity fairy;

    public FairyFleeGoal(FairyEntity fairy, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, float sprintDistance) {
        // The threat predicate is read on each scan, so a fairy that starts panicking avoids even
        // flower-holding players.
        super(fairy, Player.class,
                entity -> fairy.isPanicking() || !FairyEntity.isHoldingFlower(entity),
                maxDist, walkSpeedModifier, sprintSpeedModifier, sprintDistance, EntitySelector.f_20406_::test);
        this.fairy = fairy;
    }

    @Override
    public boolean m_8036_() {
        if (fairy.isEmoting()) return false;
        if (fairy.isPanicking()) {
            // if the fairy is panicking because of an attack, ignore the flower check for player targets
            LivingEntity attacker = fairy.m_21188_();
            // The attacker must be a player, pass m_6084_ and the same entity selector the base
            // class uses, and be in range; other attackers fall through to the normal scan.
            if (attacker instanceof Player player && player.m_6084_() && EntitySelector.f_20406_.test(player) && fairy.m_20280_(player) <= PANIC_FLEE_RANGE * PANIC_FLEE_RANGE) {
                this.toAvoid = player;
                // If no escape point works out, the base class's regular scan gets a chance below.
                if (planEscape()) {
                    return true;
                }
            }
        }
        return super.m_8036_();
    }

    @Override
    protected int escapeYRange() {
        // One less than the base class's default of 3.
        return 2;
    }

    @Override
    protected int escapeYOffset() {
        // Shifts the vertical search by the fairy's own altitude correction.
        return fairy.getAltitudeCorrection();
    }

    @Override
    public boolean m_8045_() {
        return !fairy.isEmoting() && super.m_8045_();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        fairy.setFleeing(true);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        fairy.setFleeing(false);
    }
}
