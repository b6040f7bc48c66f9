/*
 * Stand-in for BasePopup 2.x (com.github.razerdp:BasePopup), which the registry does not serve:
 * a popup over android.widget.PopupWindow whose content comes from onCreateContentView() (called
 * in the constructor, so subclasses find their views right after super), shown under an anchor
 * view, at a position or centred, with optional show / dismiss animations on the content and a
 * dimmed background behind it.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private View mContentView;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mBlurBackground;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        if (lp != null) {
            width = lp.width;
            height = lp.height;
        }
        // The background drawable is transparent, so nothing darkens the screen unless
        // setBlurBackgroundEnable(true) was called, while BasePopup shows a dark mask behind its
        // popups by default.
        mPopupWindow = new PopupWindow(mContentView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Inflates the layout with a throwaway parent so its root keeps the layout_width and
     * layout_height the popup window is sized from.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (mContentView == null) {
            return null;
        }
        return (T) mContentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    /**
     * The window behind the popup is dimmed while it shows.
     */
    public BasePopupWindow setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        // BasePopup blurs the content behind the popup when this is on. Here dimBehind() only sets
        // FLAG_DIM_BEHIND with a fixed dim amount of 0.5, with no blur.
        mBlurBackground = blurBackgroundEnable;
        return this;
    }

    public Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Centred in the window of the popup's activity.
     */
    public void showPopupWindow() {
        View root = getRootView();
        if (root == null) {
            return;
        }
        int gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
        mPopupWindow.showAtLocation(root, gravity, 0, 0);
        onShown();
    }

    /**
     * Below the anchor, aligned by the popup gravity's horizontal part (left by default).
     */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        // Only the horizontal part of the popup gravity is used, and the popup always drops below
        // the anchor. BasePopup also honours the vertical part relative to the anchor, so for
        // example TOP puts the popup above the anchor. For example, TOP | CENTER_HORIZONTAL here
        // gives CENTER_HORIZONTAL, still below the anchor.
        int horizontal = mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int gravity = horizontal == 0 ? Gravity.START : horizontal;
        mPopupWindow.showAsDropDown(anchorView, 0, 0, gravity);
        onShown();
    }

    /**
     * At this position in the window of the popup's activity.
     */
    public void showPopupWindow(int x, int y) {
        View root = getRootView();
        if (root == null) {
            return;
        }
        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
        onShown();
    }

    /**
     * Plays the dismiss animation, if any, before the popup closes.
     */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            dismissWithOutAnimate();
            return;
        }
        mDismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mContentView.post(BasePopupWindow.this::dismissWithOutAnimate);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mContentView.startAnimation(animation);
    }

    public void dismissWithOutAnimate() {
        mDismissing = false;
        mContentView.clearAnimation();
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void onShown() {
        mDismissing = false;
        if (mBlurBackground) {
            dimBehind();
        }
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    private void dimBehind() {
        View container = mPopupWindow.getContentView().getRootView();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.updateViewLayout(container, lp);
            }
        }
    }

    private View getRootView() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
