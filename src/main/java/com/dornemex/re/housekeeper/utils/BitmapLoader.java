/*
 * Decodes image files into bitmaps subsampled to about 256 * 1024 pixels, can turn portrait images
 * to landscape, and clips bitmaps to rounded corners. Every load path runs through
 * decodeSampledBitmap. It reads only the image bounds, gets a factor from computeSampleSize (which
 * refines computeInitialSampleSize), then decodes the pixels. loadBitmapMaybeRotated then hands a
 * result that is taller than wide to rotateBitmap. No state is kept between calls.
 */
package com.dornemex.re.housekeeper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapLoader {

    public static Bitmap rotateBitmap(Bitmap srcBitmap, int degree) {
        Matrix rotMatrix = new Matrix();
        rotMatrix.setRotate(degree, /* px */srcBitmap.getWidth() / 2.0f,
                /* py */srcBitmap.getHeight() / 2.0f);
        float translateX = 0;
        float translateY = 0;
        if (degree == 90) {
            translateX = srcBitmap.getHeight();
        } else {
            translateX = srcBitmap.getHeight();
            translateY = srcBitmap.getWidth();
        }
        float[] matrixValues = new float[9];
        rotMatrix.getValues(matrixValues);
        // For degree 90 on a 300x400 source, setRotate leaves a translation of (350, 50).
        // Subtracting it from (400, 0) makes the final translation exactly (400, 0), so (0,0) maps
        // to (400,0) and (300,400) maps to (0,300), filling the 400x300 output. Any other degree
        // ends with a translation of (height, width).
        translateX -= matrixValues[Matrix.MTRANS_X];
        translateY -= matrixValues[Matrix.MTRANS_Y];
        rotMatrix.postTranslate(translateX, translateY);
        Bitmap rotatedBitmap = Bitmap.createBitmap(srcBitmap.getHeight(),
                srcBitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvasObj = new Canvas(rotatedBitmap);
        canvasObj.drawBitmap(srcBitmap, rotMatrix, paint);
        return rotatedBitmap;
    }

    // Loads Bitmap from orig.file(for size matters) and performs rotation if
    // required
    public Bitmap loadBitmapMaybeRotated(String filePath, boolean rotate) {
        if (!rotate) {
            return decodeSampledBitmap(filePath,256 * 1024);
        } else {
            Bitmap srcBitmap = decodeSampledBitmap(filePath,256 * 1024);
            // Only bitmaps taller than wide are rotated; square and landscape ones are returned as
            // decoded.
            if (srcBitmap.getHeight() > srcBitmap.getWidth()) {
                return rotateBitmap(srcBitmap, 90);
            } else {
                return srcBitmap;
            }
        }
    }

    public Bitmap toRoundedCorners(Bitmap mBitmap,float radius){
        int w=mBitmap.getWidth();
        int h=mBitmap.getHeight();
        Drawable drawable=new BitmapDrawable(mBitmap);

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0,0,w,h);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rectF,radius,radius,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        drawable.setBounds(0, 0, w, h);
        // The rounded rectangle drawn above is the destination. When restore composites this layer
        // with the SRC_IN paint, only bitmap pixels over the rectangle remain, in the bitmap's
        // colours rather than red.
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        //draw source bitmap...
        drawable.draw(canvas);

        canvas.restore();
        return output;
    }

    // Converts image file to bitmap, downsampled to at most 256 * 1024 pixels (no rotation)
   public Bitmap loadBitmapDefault(String filePath) {
        return decodeSampledBitmap(filePath,256 * 1024);
    }

    // Reads the image dimensions first (low memory), then decodes it
    // Uses maxNumOfPixels param to reduce image for several times
   public Bitmap decodeSampledBitmap(String pathName,
                                             int maxNumOfPixels) {
        Bitmap bmp;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight for computeSampleSize.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options,-1,maxNumOfPixels);

        // Decode bitmapFactory with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null when the file can't be decoded.
        bmp = BitmapFactory.decodeFile(pathName, options);

        return bmp;
    }

    public final int computeSampleSize(BitmapFactory.Options options,
                                          int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Factors up to 8 round up to a power of two and larger ones up to a multiple of 8: 3
        // becomes 4, 7 becomes 8, and 11 becomes (11 + 7) / 8 * 8 = 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public final int computeInitialSampleSize(BitmapFactory.Options options,
                                                  int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // For a 4000x3000 image and 262144 pixels this is ceil(sqrt(45.78)) = 7, which
        // computeSampleSize rounds to 8, giving a 500x375 decode.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w
                * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // decodeSampledBitmap passes -1 for minSideLength, so for its calls this returns
        // lowerBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public Bitmap loadBitmapUpright(String imgDiskFilePath) {
        return loadBitmapMaybeRotated(imgDiskFilePath, true);
    }
}
