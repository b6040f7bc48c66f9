/*
 * Factories for configured but unstarted animations: legacy Animation objects for scale, slide,
 * fade and translate, plus a property AnimatorSet that slides a view in while fading it.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class Animations {
    public static Animation scaleAnimation(float pivotX, float adjustOffsetX, float pivotY, float adjustOffsetY, int scaletype, float fromscale, int protype, float toscale) {
        // The arguments pass positionally as ScaleAnimation's fromX, toX, fromY, toY, pivotXType,
        // pivotXValue, pivotYType and pivotYValue, so pivotX is really the starting X scale.
        Animation animation = new ScaleAnimation(pivotX, adjustOffsetX, pivotY, adjustOffsetY, scaletype, fromscale, protype, toscale);
        animation.setDuration(360);
        return animation;
    }

    public static Animation slideAnimation(float fromY, float toY, int duration) {
        // X stays put, and Y is measured in fractions of the parent's height, so fromY 1 to toY 0
        // slides in from one parent height below.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation fadeAnimation(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0 : 1, in ? 1 : 0);
        animation.setDuration(360L);
        // The fade starts slowly and speeds up toward the end.
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static Animation translateAnimation(int fromY, int toY, int duration) {
        // These deltas are absolute pixels, not fractions.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation zoomAnimation(boolean in) {
        // Scales both axes from 0 to 1 (or 1 to 0) about the view's centre, over the 360 ms set in
        // scaleAnimation.
        return Animations.scaleAnimation(in ? 0 : 1, in ? 1 : 0, in ? 0 : 1, in ? 1 : 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    public static AnimatorSet slideInWithFade(View view) {
        AnimatorSet set = new AnimatorSet();
        if(view != null) {
            // Both animators start at once: the view rises from 250 px below its place over 400 ms
            // while alpha goes from 0.4 to 1 over 375 ms. A null view gives an empty set, and the
            // caller must start the set.
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 250,0).setDuration(400),
                    ObjectAnimator.ofFloat(view, "alpha", 0.4f,1).setDuration(375));
        }
        return set;
    }

    /**
     * Supplies no-op callbacks so that subclasses override only the ones they need.
     */
    public static abstract class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
