/*
 * Glide bitmap transformation that draws the source image onto a bitmap of the same size in
 * ARGB_8888, with rounded corners. It reuses a bitmap from Glide's pool when one is free. Each
 * instance rounds by its own radius, while the two-argument static entry point uses the shared
 * radius that each constructor overwrites.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Static, holds the radius of the most recently built instance for roundCorners(BitmapPool, Bitmap).
     */
    public static float radius;

    private final float cornerRadius;

    public RoundedCornersTransformation(Context context) {
        // Defaults to a radius of 4.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, float radiusInDp) {
        super(context);
        // Overwrites the shared radius for every caller of the two-argument roundCorners.
        RoundedCornersTransformation.radius = radiusInDp;
        this.cornerRadius = radiusInDp;
    }

    /**
     * outWidth and outHeight are not used, so the output keeps the source's size.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform, cornerRadius);
    }


    public static Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        return roundCorners(pool, source, radius);
    }

    /**
     * A null source returns null without touching the pool.
     */
    private static Bitmap roundCorners(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;

        // pool.get may return null when no bitmap of this size and config is free, in which case a
        // new one is created below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels at their own positions inside the rectangle;
        // the radius is passed to drawRoundRect unchanged, in canvas pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached transformed results by this id; e.g. a radius of 4 gives the class
        // name followed by 4.
        return getClass().getName() + Math.round(cornerRadius);
    }
}
