/*
 * A press-and-hold voice button: a round container at the bottom centre that, once held for
 * START_DELAY_MS with record-audio permission, widens into a pill showing a listening label and a
 * WaveView, then collapses on release. The container's touch listener drives everything.
 * ACTION_DOWN posts the delayed start runnable on the main-thread handler, ACTION_MOVE tracks
 * movement and switches between the send and cancel looks, and ACTION_UP or ACTION_CANCEL removes
 * the pending runnable and either ends recording or reports a tap. The recording flag, the
 * touch-origin fields and the hint text are shared state, and the hint text decides whether a
 * release counts as cancelled.
 */
package com.dornemex.re.housekeeper.improve.ai.view;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dornemex.re.housekeeper.R;

public class VoiceBoxView extends FrameLayout {

    /**
     * Sizes are in dp and converted with dpToPx where used. BOX_SIZE_DP equals CIRCLE_SIZE_DP, so
     * the collapsed container width matches the start value of the expand animator.
     */
    public static final int BOX_SIZE_DP = 60;
    public static final int EXPANDED_WIDTH_DP = 300;
    public static final int CIRCLE_SIZE_DP = 60;
    public static final int ICON_SIZE_DP = 36;
    public static final int SPACING_DP = 10;
    /**
     * This is the upward slide needed to enter cancel mode. At density 2.0 it is 50 px, so the
     * finger must rise more than 50 px above its down point.
     */
    public static final int CANCEL_SLIDE_DP = 25;
    /**
     * This is the hold time before recording starts. A release before it fires removes the
     * runnable, so the gesture is handled as a tap.
     */
    public static final int START_DELAY_MS = 300;
    public static final int EXPAND_DURATION_MS = 250;
    public static final int FADE_DURATION_MS = 200;
    public static final int COLLAPSE_DURATION_MS = 200;
    /**
     * This threshold is in raw pixels, not dp. Moving more than 5 px on either axis marks the
     * gesture as moved, which suppresses onVoiceClick on release.
     */
    public static final int MOVE_THRESHOLD_PX = 5;

    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView tipText;
    public final TextView hintText;
    public final WaveView waveView;

    /**
     * The three backgrounds are built once and swapped with setBackground. setActiveColor and
     * setCancelColor recolour them in place.
     */
    public final GradientDrawable activeBackground;
    public final GradientDrawable cancelBackground;
    public final ShapeDrawable idleBackground;

    /**
     * The handler uses the main looper, so the delayed start runs on the UI thread.
     * cancelAnimations clears everything posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ValueAnimator expandWidthAnimator;
    public ValueAnimator collapseWidthAnimator;
    public ValueAnimator shrinkIconAnimator;
    public ValueAnimator growIconAnimator;
    public ValueAnimator iconMarginInAnimator;
    public ValueAnimator iconMarginOutAnimator;
    /**
     * Each ACTION_DOWN replaces this runnable, so only the latest pending start can be removed.
     */
    public Runnable startRecordingRunnable;

    public VoiceInteractionListener listener;
    /**
     * This flag is true from the moment the start runnable runs until handleRelease or resetState
     * clears it.
     */
    public boolean recording = false;
    /**
     * slideStartY and touchDownY both receive the down Y. The first is the origin for the cancel
     * slide and the second for the moved check.
     */
    public float slideStartY = 0f;
    public float startX = 0f, touchDownY = 0f;
    public boolean moved = false;

    /**
     * These are defaults. readAttributes may override them before any drawable or child is built.
     */
    public int iconRes = R.drawable.ic_home_assistant;
    public int activeColor = 0xFF30C2B3;
    public int cancelColor = 0xFFFF9E9E;
    public int cancelTextColor = 0xFFE07070;

    public interface VoiceInteractionListener {
        void onVoiceClick();
        void onRecordingStart();
        void onRecordingEnd(boolean cancelled);
        void onPermissionDenied();
    }

    public VoiceBoxView(Context context) {
        this(context, null);
    }

    public VoiceBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because the colours and icon resource feed the drawables
        // and the icon view. The drawables must exist before createContainer, which applies
        // idleBackground. The children must exist before layoutChildren adds and constrains them.
        readAttributes(context, attrs);

        activeBackground = createRoundRectDrawable(activeColor, dpToPx(BOX_SIZE_DP) / 2f);
        cancelBackground = createRoundRectDrawable(cancelColor, dpToPx(BOX_SIZE_DP) / 2f);
        idleBackground = createCircleDrawable(Color.TRANSPARENT);

        hintText = createCancelHintText(context);
        container = createContainer(context);
        icon = createIconView(context);
        tipText = createListeningText(context);
        waveView = new WaveView(context);

        // hintText is added first, so the container draws above it. Gravity places the hint at the
        // top centre and the container at the bottom centre.
        addView(hintText);
        addView(container);
        layoutChildren();
        setupAnimators();
        setupTouchListener();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The code-only constructor passes null attrs, which keeps the field defaults. Each
        // attribute that is absent falls back to the current field value.
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceBoxView);
        iconRes = ta.getResourceId(R.styleable.VoiceBoxView_vbv_icon, iconRes);
        activeColor = ta.getColor(R.styleable.VoiceBoxView_vbv_activeColor, activeColor);
        cancelColor = ta.getColor(R.styleable.VoiceBoxView_vbv_cancelColor, cancelColor);
        cancelTextColor = ta.getColor(R.styleable.VoiceBoxView_vbv_cancelTextColor, cancelTextColor);
        ta.recycle();
    }

    public final void setupAnimators() {
        // Each update listener writes the animated value into the child's layout params and sets
        // them again, which requests a layout every frame. The expand, shrink and margin-in
        // animators share EXPAND_DURATION_MS so they finish together. At density 2 the width runs
        // from 120 to 600 px in 250 ms.
        expandWidthAnimator = ValueAnimator.ofInt(dpToPx(CIRCLE_SIZE_DP), dpToPx(EXPANDED_WIDTH_DP));
        expandWidthAnimator.setDuration(EXPAND_DURATION_MS);
        expandWidthAnimator.setInterpolator(new LinearInterpolator());
        expandWidthAnimator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = (int) a.getAnimatedValue();
            container.setLayoutParams(lp);
        });

        collapseWidthAnimator = ValueAnimator.ofInt(dpToPx(EXPANDED_WIDTH_DP), dpToPx(CIRCLE_SIZE_DP));
        collapseWidthAnimator.setDuration(COLLAPSE_DURATION_MS);
        collapseWidthAnimator.setInterpolator(new LinearInterpolator());
        collapseWidthAnimator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = (int) a.getAnimatedValue();
            container.setLayoutParams(lp);
        });

        // The icon shrinks from 60 to 36 dp while the container widens, leaving room for the label
        // beside it.
        shrinkIconAnimator = ValueAnimator.ofInt(dpToPx(CIRCLE_SIZE_DP), dpToPx(ICON_SIZE_DP));
        shrinkIconAnimator.setDuration(EXPAND_DURATION_MS);
        shrinkIconAnimator.setInterpolator(new LinearInterpolator());
        shrinkIconAnimator.addUpdateListener(a -> {
            int size = (int) a.getAnimatedValue();
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = size; lp.height = size;
            icon.setLayoutParams(lp);
        });

        growIconAnimator = ValueAnimator.ofInt(dpToPx(ICON_SIZE_DP), dpToPx(CIRCLE_SIZE_DP));
        growIconAnimator.setDuration(COLLAPSE_DURATION_MS);
        growIconAnimator.setInterpolator(new LinearInterpolator());
        growIconAnimator.addUpdateListener(a -> {
            int size = (int) a.getAnimatedValue();
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = size; lp.height = size;
            icon.setLayoutParams(lp);
        });

        // This moves the icon's left margin from 0 to SPACING_DP. The cast holds because the icon
        // has ConstraintLayout params.
        iconMarginInAnimator = ValueAnimator.ofInt(0, dpToPx(SPACING_DP));
        iconMarginInAnimator.setDuration(EXPAND_DURATION_MS);
        iconMarginInAnimator.setInterpolator(new LinearInterpolator());
        iconMarginInAnimator.addUpdateListener(a -> {
            int margin = (int) a.getAnimatedValue();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            lp.leftMargin = margin;
            icon.setLayoutParams(lp);
        });

        iconMarginOutAnimator = ValueAnimator.ofInt(dpToPx(SPACING_DP), 0);
        iconMarginOutAnimator.setDuration(COLLAPSE_DURATION_MS);
        iconMarginOutAnimator.setInterpolator(new LinearInterpolator());
        iconMarginOutAnimator.addUpdateListener(a -> {
            int margin = (int) a.getAnimatedValue();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            lp.leftMargin = margin;
            icon.setLayoutParams(lp);
        });
    }

    public final void setupTouchListener() {
        // Returning true on ACTION_DOWN consumes the gesture, so later MOVE and UP events reach
        // this listener. Any other action returns false.
        container.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    touchDownY = event.getRawY();
                    slideStartY = event.getRawY();
                    moved = false;
                    scheduleRecordingStart();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    updateHint(event);
                    return true;
                case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is handled like a release, so an intercepted gesture still ends
                // recording and reports onRecordingEnd.
                case MotionEvent.ACTION_CANCEL:
                    handleRelease();
                    return true;
                default:
                    return false;
            }
        });
    }

    public final void scheduleRecordingStart() {
        // Permission is checked when the delay fires, not at touch down. If it is missing, only
        // onPermissionDenied is called and recording stays false. A later release without movement
        // then also calls onVoiceClick.
        startRecordingRunnable = () -> {
            if (!hasRecordPermission()) {
                if (listener != null) listener.onPermissionDenied();
                return;
            }
            recording = true;
            expandWidthAnimator.start();
            shrinkIconAnimator.start();
            iconMarginInAnimator.start();
            // The hint, the label and the wave fade in while the container widens. Because
            // activeBackground has a corner radius of half the 60 dp height, it stays a pill at
            // any width.
            hintText.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
            tipText.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
            waveView.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
            waveView.startAnimation();
            container.setBackground(activeBackground);
            if (listener != null) listener.onRecordingStart();
        };
        handler.postDelayed(startRecordingRunnable, START_DELAY_MS);
    }

    public final void updateHint(MotionEvent event) {
        float deltaX = Math.abs(event.getRawX() - startX);
        float deltaY = Math.abs(event.getRawY() - touchDownY);
        // moved is updated before the recording check, so movement during the start delay still
        // counts against a tap.
        if (deltaX > MOVE_THRESHOLD_PX || deltaY > MOVE_THRESHOLD_PX) moved = true;
        if (!recording) return;

        // Sliding up past the threshold switches to cancel mode
        float dy = event.getRawY() - slideStartY;
        if (dy < -dpToPx(CANCEL_SLIDE_DP)) {
            container.setBackground(cancelBackground);
            hintText.setText("松手取消");
            hintText.setTextColor(cancelTextColor);
        } else {
            container.setBackground(activeBackground);
            hintText.setText("松手发送 上移取消");
            hintText.setTextColor(Color.BLACK);
        }
    }

    public final void handleRelease() {
        if (startRecordingRunnable != null) handler.removeCallbacks(startRecordingRunnable);
        if (recording) {
            // Cancellation is read back from the hint text, so this literal must stay identical to
            // the cancel string set in updateHint.
            boolean cancelled = hintText.getText().toString().equals("松手取消");
            collapseWidthAnimator.start();
            growIconAnimator.start();
            iconMarginOutAnimator.start();
            hintText.animate().alpha(0f).setDuration(FADE_DURATION_MS).start();
            tipText.animate().alpha(0f).setDuration(FADE_DURATION_MS);
            // resetBars runs only after the fade ends, so the bars drop to idle height once they
            // are invisible.
            waveView.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction(() -> waveView.resetBars()).start();
            container.setBackground(idleBackground);
            // The flag is cleared before the callback, so a listener that calls isRecording sees
            // false.
            recording = false;
            if (listener != null) listener.onRecordingEnd(cancelled);
        } else if (!moved) {
            if (listener != null) listener.onVoiceClick();
        }
    }

    /**
     * This reverses the recording look without any listener callback. It sets the alphas at once
     * instead of fading them. It does nothing beyond removing the pending start if no recording is
     * active.
     */
    public void resetState() {
        if (startRecordingRunnable != null) handler.removeCallbacks(startRecordingRunnable);
        if (recording) {
            collapseWidthAnimator.start();
            growIconAnimator.start();
            iconMarginOutAnimator.start();
            hintText.setAlpha(0f);
            tipText.setAlpha(0f);
            waveView.setAlpha(0f);
            waveView.resetBars();
            container.setBackground(idleBackground);
            recording = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    public final void cancelAnimations() {
        // Passing null removes every pending message on the handler, including the delayed start.
        // Cancelled animators leave the sizes and margins at whatever value they had reached.
        // resetBars also stops the wave's own redraw loop.
        handler.removeCallbacksAndMessages(null);
        if (expandWidthAnimator != null) expandWidthAnimator.cancel();
        if (collapseWidthAnimator != null) collapseWidthAnimator.cancel();
        if (shrinkIconAnimator != null) shrinkIconAnimator.cancel();
        if (growIconAnimator != null) growIconAnimator.cancel();
        if (iconMarginInAnimator != null) iconMarginInAnimator.cancel();
        if (iconMarginOutAnimator != null) iconMarginOutAnimator.cancel();
        waveView.resetBars();
    }

    public final boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    public final int dpToPx(int dp) {
        // The result truncates toward zero. At density 2.75, 25 dp gives 68.75, which becomes 68
        // px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public static GradientDrawable createRoundRectDrawable(int color, float radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        gd.setColor(color);
        return gd;
    }

    /**
     * It is used with a transparent colour, so the idle container shows only the icon.
     */
    public static ShapeDrawable createCircleDrawable(int color) {
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.getPaint().setColor(color);
        return sd;
    }

    public final TextView createCancelHintText(Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL));
        tv.setAlpha(0f);
        tv.setText("松手发送 上移取消");
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(13);
        return tv;
    }

    public final ConstraintLayout createContainer(Context context) {
        ConstraintLayout layout = new ConstraintLayout(context);
        // The container starts as a 60 dp square. Only its width is animated later; its height
        // stays fixed.
        LayoutParams lp = new LayoutParams(dpToPx(BOX_SIZE_DP), dpToPx(BOX_SIZE_DP));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(lp);
        layout.setBackground(idleBackground);
        layout.setClickable(true);
        layout.setFocusable(true);
        return layout;
    }

    public final ImageView createIconView(Context context) {
        ImageView iv = new ImageView(context);
        // The generated id is needed because tipText and waveView constrain to the icon. The
        // ConstraintLayout params are what the margin animators cast to MarginLayoutParams.
        iv.setId(View.generateViewId());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(dpToPx(CIRCLE_SIZE_DP), dpToPx(CIRCLE_SIZE_DP));
        iv.setLayoutParams(lp);
        iv.setImageResource(iconRes);
        return iv;
    }

    public final TextView createListeningText(Context context) {
        TextView tv = new TextView(context);
        tv.setId(View.generateViewId());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // This margin keeps a fixed gap between the icon and the label, separate from the icon's
        // animated left margin.
        lp.leftMargin = dpToPx(SPACING_DP);
        tv.setLayoutParams(lp);
        tv.setText("正在聆听…");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setAlpha(0f);
        return tv;
    }

    public final void layoutChildren() {
        // The wave needs an id of its own before it can take part in the constraint chain.
        waveView.setId(View.generateViewId());
        container.addView(icon);
        container.addView(tipText);
        container.addView(waveView);

        // The chain is: icon pinned to the parent start and centred vertically, label after the
        // icon and centred on it, wave after the label.
        ConstraintLayout.LayoutParams iconLp = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
        iconLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        iconLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        iconLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        icon.setLayoutParams(iconLp);

        ConstraintLayout.LayoutParams tipLp = (ConstraintLayout.LayoutParams) tipText.getLayoutParams();
        tipLp.startToEnd = icon.getId();
        tipLp.topToTop = icon.getId();
        tipLp.bottomToBottom = icon.getId();
        tipText.setLayoutParams(tipLp);

        // A width of 0 makes the wave fill the space between the label's end and the parent's end,
        // minus 20 dp on each side.
        ConstraintLayout.LayoutParams waveLp = new ConstraintLayout.LayoutParams(
                0, ConstraintLayout.LayoutParams.MATCH_PARENT);
        waveLp.leftMargin = dpToPx(SPACING_DP * 2);
        waveLp.rightMargin = dpToPx(SPACING_DP * 2);
        waveView.setLayoutParams(waveLp);

        waveLp.startToEnd = tipText.getId();
        waveLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        waveLp.topToTop = icon.getId();
        waveLp.bottomToBottom = icon.getId();

        waveView.setAlpha(0f);
        // The 10 dp vertical padding shrinks the bar area. WaveView scales its bars against the
        // height minus this padding.
        waveView.setPadding(0, dpToPx(SPACING_DP), 0, dpToPx(SPACING_DP));
    }

    public void setOnVoiceInteractionListener(VoiceInteractionListener listener) {
        this.listener = listener;
    }

    public void setActiveColor(@ColorInt int color) {
        activeColor = color;
        activeBackground.setColor(color);
    }

    public void setCancelColor(@ColorInt int color) {
        cancelColor = color;
        cancelBackground.setColor(color);
    }

    public void setCancelTextColor(@ColorInt int color) {
        // The new colour only shows at the next updateHint call during recording.
        cancelTextColor = color;
    }

    public void setVoiceIcon(@DrawableRes int resId) {
        // The iconRes field is not updated here; only the image view changes.
        icon.setImageResource(resId);
    }

    public void setVolume(int db) {
        // WaveView clamps the value to 1..100.
        waveView.setVolume(db);
    }

    public boolean isRecording() {
        return recording;
    }

}
