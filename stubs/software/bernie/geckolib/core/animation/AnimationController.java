// Stand-in for GeckoLib's AnimationController: runs its predicate each animation tick and keeps the
// current and the triggered animation (no keyframes or timing).
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected boolean handlingTriggeredAnimations = false;
    @Nullable protected RawAnimation currentRawAnimation;
    @Nullable protected RawAnimation triggeredAnimation;

    /**
     * The animatable and transitionTickTime are dropped here; GeckoLib keeps both, the latter as
     * the number of ticks it blends between animations.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** The predicate also runs while a triggered animation plays; its STOP ends that animation. */
    public AnimationController<T> receiveTriggeredAnimations() {
        this.handlingTriggeredAnimations = true;
        return this;
    }

    /**
     * Does nothing here; in GeckoLib this changes that blend length.
     */
    public AnimationController<T> setTransitionLength(int ticks) {
        return this;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    @Nullable
    public RawAnimation getTriggeredAnimation() {
        return triggeredAnimation;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        this.currentRawAnimation = rawAnimation;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null)
            return false;
        this.triggeredAnimation = animation;
        return true;
    }

    /** One animation tick. A triggered animation stays until another is triggered (or see receiveTriggeredAnimations). */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        if (triggeredAnimation != null) {
            if (!handlingTriggeredAnimations || stateHandler.handle(state) == PlayState.CONTINUE) {
                currentRawAnimation = triggeredAnimation;
                return PlayState.CONTINUE;
            }
            triggeredAnimation = null;
        }
        PlayState playState = stateHandler.handle(state);
        if (playState == PlayState.STOP)
            currentRawAnimation = null;
        return playState;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
