/*
 * Draws a row of white rounded vertical bars centred in the content area and animates them with a
 * self-reposting main-thread runnable every 30 ms while animating is true. onMeasure works out how
 * many bars fit in the content width and reallocates the height array. updateBarHeights fills the
 * heights from three summed sine waves scaled by volume, and onDraw paints them. startAnimation
 * begins the loop; resetBars or detaching stops it, and resetBars also flattens the bars to idle
 * height.
 */
package com.dornemex.re.housekeeper.improve.ai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public final Paint paint = new Paint();
    public final float barWidth;
    public final float barGap;
    public final float barRadius;

    public static final float IDLE_HEIGHT_RATIO = 0.15f;
    public static final float FULL_SCALE = 1.0f;
    public static final float BAR_WIDTH_DP = 3f;
    public static final float BAR_GAP_DP = 3f;

    public int barCount = 0;
    public float[] barHeights;
    /**
     * Once setVolume is called, this stays in 1..100; it starts at 50.
     */
    public float volume = 50f;
    public boolean animating = false;
    /**
     * A value of 0 is a sentinel, so the first update stamps the current time and t starts at 0.
     */
    public long startTimeMs = 0;

    public Handler handler;
    public Runnable animationRunnable;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        barWidth = dpToPx(BAR_WIDTH_DP);
        barGap = dpToPx(BAR_GAP_DP);
        barRadius = dpToPx(1.5f);

        handler = new Handler(Looper.getMainLooper());
        animationRunnable = () -> {
            // The runnable reposts itself only while animating is true. Clearing the flag ends the
            // loop at the next run even if a post is still queued.
            if (!animating) return;
            updateBarHeights();
            invalidate();
            handler.postDelayed(animationRunnable, 30);
        };
    }

    public void setVolume(int db) {
        // Out-of-range values clamp: 130 becomes 100 and -5 becomes 1.
        this.volume = Math.max(1, Math.min(100, db));
    }

    public void startAnimation() {
        // This guard keeps a second call from starting a parallel loop.
        if (animating) return;
        animating = true;
        startTimeMs = 0;
        handler.post(animationRunnable);
    }

    public void resetBars() {
        animating = false;
        handler.removeCallbacks(animationRunnable);
        if (barHeights != null) {
            // Idle height is 15% of the content height, so 100 px gives 15 px. Before layout the
            // height is 0, so the bars become 0.
            float idleHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * IDLE_HEIGHT_RATIO;
            for (int i = 0; i < barHeights.length; i++) {
                barHeights[i] = idleHeight;
            }
        }
        invalidate();
    }

    public final void updateBarHeights() {
        if (barCount <= 0 || barHeights == null) return;

        long nowMs = System.currentTimeMillis();
        if (startTimeMs == 0) startTimeMs = nowMs;
        float t = (nowMs - startTimeMs) / 1000f;

        // With volume 50 and a content height of 100 px, norm is 0.5, ampMax is 65 and idleH is
        // 10.5. Higher volume raises the peak and lowers the floor.
        float norm = volume / 100f;
        float sh = (getHeight() - getPaddingTop() - getPaddingBottom()) * FULL_SCALE;
        float ampMax = sh * (0.3f + norm * 0.7f);
        float idleH = sh * IDLE_HEIGHT_RATIO * (1f - norm * 0.6f);

        for (int i = 0; i < barCount; i++) {
            // A 0.5 rad phase step per bar makes the wave appear to travel along the row.
            float phase = i * 0.5f;

            float wave1 = (float) Math.sin(t * 4f + phase) * 0.4f;
            float wave2 = (float) Math.sin(t * 7f + phase * 1.7f) * 0.25f;
            float wave3 = (float) Math.sin(t * 11f + phase * 0.6f) * 0.15f;

            float base = 0.2f;
            float h = wave1 + wave2 + wave3 + base;
            // The raw sum ranges from -0.6 to 1.0 and is clamped to 0..1. At t=0 and i=0 it is
            // 0.2, giving a height of 10.5 + 54.5 × 0.2 = 21.4.
            h = Math.max(0f, Math.min(1f, h));

            float barHeight = idleH + (ampMax - idleH) * h;
            barHeights[i] = barHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        if (contentWidth > 0 && barWidth > 0) {
            // n bars need n·w + (n−1)·g of width, so n = (W + g)/(w + g) rounded down. At density
            // 2, w = g = 6 and W = 200 gives 17 bars, using 198 px.
            int newCount = (int) ((contentWidth + barGap) / (barWidth + barGap));
            // The array is reallocated only when the count changes, which keeps the heights across
            // remeasures. A new array starts every bar at 8 dp.
            if (newCount != barCount) {
                barCount = newCount;
                barHeights = new float[barCount];
                for (int i = 0; i < barCount; i++) {
                    barHeights[i] = dpToPx(8);
                }
            }
        }

        int desiredW;
        if (barCount > 0) {
            desiredW = (int) (barCount * barWidth + (barCount - 1) * barGap) + getPaddingLeft() + getPaddingRight();
        } else {
            desiredW = (int) dpToPx(60) + getPaddingLeft() + getPaddingRight();
        }
        // The height comes straight from the spec size.
        int desiredH = heightSize;

        int finalW = resolveSize(desiredW, widthMeasureSpec);
        int finalH = resolveSize(desiredH, heightMeasureSpec);
        setMeasuredDimension(finalW, finalH);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barCount <= 0 || barHeights == null) return;

        float x = getPaddingLeft();
        // cy is the centre of the content area, and each bar extends h/2 above and below it.
        float cy = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f + getPaddingTop();

        for (int i = 0; i < barCount; i++) {
            float h = barHeights[i];
            float top = cy - h / 2f;
            float bottom = cy + h / 2f;
            canvas.drawRoundRect(x, top, x + barWidth, bottom, barRadius, barRadius, paint);
            x += barWidth + barGap;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        handler.removeCallbacksAndMessages(null);
    }

    public final float dpToPx(float dp) {
        // Unlike the pixel conversion in VoiceBoxView, this keeps the fractional value.
        return dp * getResources().getDisplayMetrics().density;
    }
}
