/*
 * Stand-in for jaygoo.widget.wlv.WaveLineView (WaveLineView by jaygoo), which the registry does not
 * serve: a voice wave. While its animation runs it draws a few sine lines across its width whose
 * height follows the last volume given (0-100) and moves them along a little each frame.
 */
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is a plain View that redraws itself from onDraw through postInvalidateOnAnimation, whereas
 * the library's view is a SurfaceView drawn from its own render thread, so release() here only
 * stops the redraws and has no thread to end.
 */
public class WaveLineView extends View {

    private static final int LINES = 3;
    private static final int DEFAULT_VOLUME = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume = DEFAULT_VOLUME;
    private float drawnAmplitude;
    private float phase;
    private boolean running;
    private boolean paused;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        // The attrs go only to View, so the library's own wave attributes, such as the line or
        // background colour, are not read here, and the line colour is always the fixed green
        // below.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#2ED184"));
    }

    /** Loudness 0-100; the waves grow towards it. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(volume, 100));
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        volume = DEFAULT_VOLUME;
        invalidate();
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void release() {
        running = false;
        paused = true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float target = running ? volume / 100f * height / 2f : 0;
        drawnAmplitude += (target - drawnAmplitude) * 0.2f;
        float center = height / 2f;
        for (int line = 0; line < LINES; line++) {
            float amplitude = drawnAmplitude * (1f - line * 0.3f);
            paint.setAlpha(255 - line * 70);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                // An envelope keeps both ends of each line on the centre line.
                float envelope = (float) Math.sin(Math.PI * x / width);
                float y = center + amplitude * envelope
                        * (float) Math.sin(2 * Math.PI * (x / (float) width) * (1.5f + line * 0.5f) + phase + line);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running && !paused) {
            phase -= 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
