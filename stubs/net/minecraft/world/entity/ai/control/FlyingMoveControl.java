// Stand-in for Minecraft's FlyingMoveControl: moves in all three axes at the flying speed; lets a non-hovering mob fall when idle.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (!wanted) {
            if (!hoversInPlace) {
                f_24974_.m_20242_(false);
            }
            return;
        }
        f_24974_.m_20242_(true);
        super.m_8126_();
    }

    @Override
    protected boolean flies() { return true; }

    @Override
    protected Attribute speedAttribute() {
        return f_24974_.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_;
    }
}
