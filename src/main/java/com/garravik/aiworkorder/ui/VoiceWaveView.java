/*
 * Draws an animated row of white rounded bars, each centered vertically, whose heights follow
 * three summed sine waves. onMeasure works out how many bars fit the content width and resets
 * their heights. startAnimation posts a main-looper runnable that recomputes the heights,
 * invalidates, and reschedules itself about every 30 ms until stopAnimation or detachment clears
 * isAnimating and removes the callbacks. setVolume widens or narrows the gap between the minimum
 * and maximum bar heights. currentHeights is shared by the runnable, which writes it, and onDraw,
 * which reads it.
 */
package com.garravik.aiworkorder.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音波形动画视图
 * 多条正弦波叠加的音频可视化
 * setVolume() 提供动态调节
 */
public class VoiceWaveView extends View {

    private final Paint paint = new Paint();

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both ratios are fractions of the content height, that is, the height minus the vertical
     * padding.
     */
    private static final float MIN_BAR_HEIGHT_RATIO = 0.15f;
    private static final float MAX_BAR_HEIGHT_RATIO = 1.00f;
    private static final float BAR_WIDTH_DP = 3f;
    private static final float BAR_GAP_DP = 3f;

    private int barCount = 0;
    private float barWidth, barGap, barRadius;
    /**
     * setVolume clamps this value to the range 1 to 100.
     */
    private float volume = 50f;  // 1-100 默认50
    /**
     * The array length always equals barCount once measured, and it is reallocated only when the
     * count changes.
     */
    private float[] currentHeights;
    private boolean isAnimating = false;
    private Handler handler;
    private Runnable animRunnable;
    /**
     * Zero means no time base yet, and the first tick after startAnimation records the current
     * time here.
     */
    private long animStartTime = 0;

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        barWidth = dpToPx(BAR_WIDTH_DP);
        barGap = dpToPx(BAR_GAP_DP);
        barRadius = dpToPx(1.5f);

        // The handler is bound to the main looper, so every tick calls invalidate and getHeight on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        animRunnable = () -> {
            if (!isAnimating) return;
            updateWaveHeights();
            invalidate();
            // The runnable reschedules itself about every 30 ms. The chain ends when isAnimating
            // is false at the top of the runnable or when its callbacks are removed.
            handler.postDelayed(animRunnable, 30);
        };
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * 根据容器宽度动态计算条数，让波形铺满
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each size is taken from its spec whatever the spec's mode, so under wrap_content the
        // view takes all the space it is allowed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        if (contentWidth > 0 && barWidth > 0) {
            // n条 + (n-1)间隙 = contentWidth → n = (contentWidth + gap) / (barWidth + gap)
            int newBarCount = (int) ((contentWidth + barGap) / (barWidth + barGap));
            if (newBarCount != barCount) {
                barCount = newBarCount;
                // Every new bar starts at 8dp. When the count is unchanged, the existing heights
                // are kept.
                currentHeights = new float[barCount];
                for (int i = 0; i < barCount; i++) {
                    currentHeights[i] = dpToPx(8);
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    public void startAnimation() {
        // The guard stops a second call from posting a duplicate runnable, which would double the
        // tick rate.
        if (isAnimating) return;
        isAnimating = true;
        // Resetting to zero makes the wave time restart from zero on the next tick.
        animStartTime = 0;  // 重置时间基准
        handler.post(animRunnable);
    }

    public void stopAnimation() {
        isAnimating = false;
        // Removing the pending tick means no update can overwrite the resting heights set below.
        handler.removeCallbacks(animRunnable);
        // 所有条回到最小高度
        if (currentHeights != null) {
            // The resting height uses the base ratio without the volume reduction, so a content
            // height of 100px gives 15px bars.
            float minH = (getHeight() - getPaddingTop() - getPaddingBottom()) * MIN_BAR_HEIGHT_RATIO;
            for (int i = 0; i < currentHeights.length; i++) {
                currentHeights[i] = minH;
            }
        }
        invalidate();
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * 动态设置音量
     * @param volume 限制在 1-100，比例决定动态幅度
     */
    public void setVolume(int volume) {
        // Out-of-range values are clamped. For example, 150 becomes 100, and 0 or a negative value
        // becomes 1.
        this.volume = Math.max(1, Math.min(100, volume));
    }

    /**
     * 更新每条的高度
     * 时间基于动画开始时间，每次重启都从0.0s开始
     */
    private void updateWaveHeights() {
        if (barCount <= 0 || currentHeights == null) return;
        // 基于动画开始时间计算
        long now = System.currentTimeMillis();
        if (animStartTime == 0) animStartTime = now;
        float time = (now - animStartTime) / 1000f;

        float volumeRatio = volume / 100f;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example with a content height of 100 and volume 50 (ratio 0.5): maxH = 100·(0.3+0.35) =
        // 65 and minH = 15·(1−0.3) = 10.5. At volume 100 these become 100 and 6.
        float maxH = availableHeight * MAX_BAR_HEIGHT_RATIO * (0.3f + volumeRatio * 0.7f);
        float minH = availableHeight * MIN_BAR_HEIGHT_RATIO * (1f - volumeRatio * 0.6f);

        for (int i = 0; i < barCount; i++) {
            // 相位基于条的索引均匀分布
            float phase = i * 0.5f;

            // 三个正弦波叠加
            float wave = (float) Math.sin(time * 4.0f + phase) * 0.4f
                    + (float) Math.sin(time * 7.0f + phase * 1.7f) * 0.25f
                    + (float) Math.sin(time * 11.0f + phase * 0.6f) * 0.15f;

            // The offset shifts the range to between −0.6 and 1.0, and the clamp keeps it within 0
            // to 1. A wave of −0.5 therefore maps to minH, and a wave of 0.8 maps to maxH.
            float normalized = 0.2f + wave;
            normalized = Math.max(0, Math.min(1, normalized));

            currentHeights[i] = minH + (maxH - minH) * normalized;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (barCount <= 0 || currentHeights == null) return;

        float left = getPaddingLeft();
        // This is the vertical middle of the content area, so each bar grows equally upward and
        // downward from it.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < barCount; i++) {
            float barHeight = currentHeights[i];
            float halfHeight = barHeight / 2f;

            canvas.drawRoundRect(
                    left,
                    centerY - halfHeight,
                    left + barWidth,
                    centerY + halfHeight,
                    barRadius,
                    barRadius,
                    paint
            );

            // Bars are laid out from the left padding. Any width left over after the last whole
            // bar stays empty on the right.
            left += barWidth + barGap;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAnimating = false;
        // Passing null removes every pending callback and message on this view's handler, which
        // ends the tick chain together with the cleared flag.
        handler.removeCallbacksAndMessages(null);
    }
}
