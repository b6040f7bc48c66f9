/*
 * Draws three small dots in a row that bob up and fade in a repeating wave, shown while a reply is
 * being typed. The constructor calls setupDots once, which builds the dots and one infinite
 * animator per dot. startAnimation and stopAnimation start or cancel those same animators, and the
 * isAnimating flag keeps repeated starts from restarting them. Stopping, whether called directly
 * or on detach from the window, also puts each dot back at rest.
 */
package com.garravik.aiworkorder.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.SDKTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 打字指示器视图
 * 显示AI正在输入的动画效果
 */
public class TypingIndicatorView extends LinearLayout {

    /** SDK 主题配置 */
    private final SDKTheme theme;

    /** 动画点视图列表 */
    private final List<View> dots = new ArrayList<>();

    /** 点大小（dp） */
    private final int dotSize = 6;

    /** 点间距（dp） */
    private final int dotSpacing = 4;

    /** 动画时长（毫秒） */
    private final long animationDuration = 1400;

    /** 动画延迟时长（毫秒） */
    private final long animationDelay = 200;

    /** 动画器列表 */
    private final List<ValueAnimator> animators = new ArrayList<>();

    /** 动画状态标志 */
    private boolean isAnimating = false;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public TypingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param attrs   属性集
     */
    public TypingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  应用上下文
     * @param attrs    属性集
     * @param defStyleAttr 默认样式属性
     */
    public TypingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    /**
     * 构造函数
     *
     * @param context  应用上下文
     * @param attrs    属性集
     * @param defStyleAttr 默认样式属性
     * @param theme    SDK 主题配置
     */
    public TypingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, SDKTheme theme) {
        super(context, attrs, defStyleAttr);
        // A null theme falls back to the default; each of the three shorter constructors passes
        // null here.
        this.theme = theme != null ? theme : SDKTheme.getDefault();

        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);

        setupDots();
    }

    /**
     * 设置点视图
     */
    private void setupDots() {
        // Sizes are in dp scaled by display density: at density 3 each dot is 18 pixels square,
        // with 12 pixels between dots.
        float scale = getContext().getResources().getDisplayMetrics().density;
        int width = (int) (dotSize * scale);
        int height = (int) (dotSize * scale);
        int margin = (int) (dotSpacing * scale);

        for (int i = 0; i < 3; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(width, height);
            // Only the second and third dots get a start margin, so there is no space before the
            // first dot.
            if (i > 0) params.setMarginStart(margin);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_typing_dot);
            // 0.6 is the resting alpha; the animation returns to it and stopAnimation restores it.
            dot.setAlpha(0.6f);

            dots.add(dot);
            addView(dot);

            // 创建每个点独立的动画
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animationDuration);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Start delays of 0, 200 and 400 ms offset the three dots so that they rise one after
            // another, and the offsets carry through each repeat of the 1400 ms cycle.
            animator.setStartDelay(i * animationDelay);

            animator.addUpdateListener(animation -> {
                float progress = (float) animation.getAnimatedValue();
                // 动画曲线：0%-30% 向上浮动，30%-60% 向下浮动，60%-100% 保持
                float translationY;
                // Over the interpolated progress of a cycle, a dot rises up to 8 dp during the
                // first 30 %, sinks back during the next 30 % and rests for the final 40 %. At
                // 0.15 it is 4 dp up with alpha 0.8, and at 0.45 it is again 4 dp up with alpha
                // 0.8.
                if (progress < 0.3f) {
                    translationY = -8f * scale * (progress / 0.3f);
                } else if (progress < 0.6f) {
                    translationY = -8f * scale * (1 - (progress - 0.3f) / 0.3f);
                } else {
                    translationY = 0f;
                }
                dot.setTranslationY(translationY);

                // 同时调整透明度
                float alpha;
                if (progress < 0.3f) {
                    alpha = 0.6f + 0.4f * (progress / 0.3f);
                } else if (progress < 0.6f) {
                    alpha = 1.0f - 0.4f * ((progress - 0.3f) / 0.3f);
                } else {
                    alpha = 0.6f;
                }
                dot.setAlpha(alpha);
            });

            animators.add(animator);
        }
    }

    /**
     * 检查是否正在动画
     *
     * @return true 如果正在动画，false 否则
     */
    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * 当视图附加到窗口时，若处于动画状态则恢复动画
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAnimating) {
            startAnimation();
        }
    }

    /**
     * 当视图从窗口分离时，停止动画
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // The flag guard keeps a second call from restarting animators that are already running.
        if (!isAnimating) {
            isAnimating = true;
            for (ValueAnimator animator : animators) {
                animator.start();
            }
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Cancelling leaves each dot wherever its last update put it, so position and alpha are
        // reset explicitly.
        isAnimating = false;
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        // 重置点位置
        for (View dot : dots) {
            dot.setTranslationY(0f);
            dot.setAlpha(0.6f);
        }
    }
}
