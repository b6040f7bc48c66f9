/*
 * Base for animator listeners that only need the end event: a subclass has to implement
 * onAnimationEnd, while the start, cancel and repeat callbacks do nothing.
 */
package anim;

import android.animation.Animator;

/**
 * Animator listener for callers that only care about the end of an animation: the other
 * callbacks do nothing.
 */
public abstract class AnimEndListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Declared again as abstract, so a subclass that does not handle the end of the animation will
     * not compile.
     */
    @Override
    public abstract void onAnimationEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
