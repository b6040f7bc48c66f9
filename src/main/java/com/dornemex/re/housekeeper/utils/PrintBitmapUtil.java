/*
 * Turns content for a 384-pixel-wide print into RGB_565 bitmaps. captureScreen copies the window,
 * renderLinesToBitmap lays out labelled lines using size and alignment codes, and the two merge
 * methods stack two bitmaps vertically on a white background. renderLinesToBitmap keeps its pen
 * position in the public static currentX and currentY. currentY is reset at the start of each
 * call, but currentX keeps its value between items and between calls.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;

/**
 * 描述： 把内容转换为图片
 */
public class PrintBitmapUtil {

    /**
     * These are pixel text sizes, picked by items whose size is SMALL_TEXT_TYPE or
     * LARGE_TEXT_TYPE.
     */
    public static final float SMALL_TEXT_SIZE = 23;
    public static final float LARGE_TEXT_SIZE = 35;
    // 打印出来纸的宽度
    public static final int PRINT_WIDTH = 384;

    public static final int BITMAP_WIDTH = 384;

    public static final int HALF_WIDTH = PRINT_WIDTH / 2;

    // 居右
    public static final int ALIGN_RIGHT = 100;
    // 居左
    public static final int ALIGN_LEFT = 101;
    // 居中
    public static final int ALIGN_CENTER = 102;

    /**
     * These values are compared with LabeledItem.getSize(). NORMAL_TEXT_TYPE matches neither size
     * branch, so such an item is drawn at whatever size the item before it set.
     */
    public static final int NORMAL_TEXT_TYPE = 0;
    public static final int SMALL_TEXT_TYPE = 11;
    public static final int LARGE_TEXT_TYPE = 10;

    public static Bitmap captureScreen(Activity activity) {
        View decorview = activity.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        Bitmap bmp = decorview.getDrawingCache();
        // The drawing cache is copied before it is destroyed, so the returned bitmap stays valid
        // after the cache is released and caching is turned off.
        Bitmap settingsBitmap = Bitmap.createBitmap(bmp);
        decorview.destroyDrawingCache();
        decorview.setDrawingCacheEnabled(false);
        return settingsBitmap;
    }

    //1.将多行文本转换为图片
    public static float currentX;
    public static float currentY;

    public static Bitmap renderLinesToBitmap(Context context, ArrayList<LabeledItem> errMsg) {
        if (errMsg.size() <= 0) {
            // An empty list gives a 384 by 96 bitmap with nothing drawn on it, not null.
            return Bitmap.createBitmap(PRINT_WIDTH, 96, Bitmap.Config.RGB_565);
        }

        ArrayList<LabeledItem> realitems = new ArrayList<>();
        Paint mPaint = new Paint();//定义画笔
        mPaint.setAntiAlias(false); //是否使用抗锯齿功能，如果使用，会导致绘图速度变慢
        mPaint.setTextSize(SMALL_TEXT_SIZE);  //大小
        AssetManager mgr = context.getAssets();//得到AssetManager
        // Every call loads this asset font, and all the measuring below uses it.
        Typeface tf = Typeface.createFromAsset(mgr, "fonts/songti.TTF");//根据路径得到Typeface
        final Typeface typeface = Typeface.create(tf, Typeface.NORMAL);
        mPaint.setTypeface(typeface);
        for (int i = 0, len = errMsg.size(); i < len; i++) {
            LabeledItem item = errMsg.get(i);
            // Wrapping is measured at the small size for every item, including large ones.
            // breakText counts how many characters fit in 384 pixels, and the label is cut into
            // chunks of that many. For example, a 50-character label where 16 fit gives three
            // chunks of 16 plus a remainder of 2, each keeping the item's code and size. When the
            // length divides evenly, the remainder chunk is empty.
            int line = mPaint.breakText(item.getLabel(), true, PRINT_WIDTH, null);
            int length = item.getLabel().length();
            if (line < length) {
                int lineRow = length / line;
                String temp = new String();
                for (int j = 0; j < lineRow; j++) {
                    temp = item.getLabel().substring(j * line, (j + 1) * line);
                    LabeledItem chunk = new LabeledItem(temp, item.getCode(), item.getSize());
                    realitems.add(chunk);
                }
                String remainder = item.getLabel().substring(lineRow * line, item.getLabel().length());
                LabeledItem remainderItem = new LabeledItem(remainder, item.getCode(), item.getSize());
                realitems.add(remainderItem);
            } else {
                realitems.add(item);
            }
        }

        FontMetrics fm = mPaint.getFontMetrics();
        // This is one line's slot height at the small size. Double lines take two such slots.
        int mFontHeight = (int) Math.abs(fm.leading) + (int) Math.abs(fm.ascent) + (int) Math.abs(fm.descent);
        // Sets the first baseline so the first line's ascent fits below the top edge.
        currentY = (int) Math.abs(fm.leading) + (int) Math.abs(fm.ascent);
        int len = 0;
        for (LabeledItem item : realitems) {
            String s = item.getLabel();
            // Counts the lines that take a double slot: those that are empty, contain a newline,
            // or are large.
            if (s.isEmpty() | s.contains("\n") | (item.getSize() == LARGE_TEXT_TYPE)) len++;
        }
        // The height is one slot per line plus one extra slot per double line. For example, 5
        // lines including 1 large one, with a slot height of 30, gives (5+1)*30 = 180 pixels.
        Bitmap bm = Bitmap.createBitmap(PRINT_WIDTH, (realitems.size() + len) * mFontHeight, Bitmap.Config.RGB_565);
        // Every pixel is set to white before any text is drawn.
        for (int x = 0; x < bm.getWidth(); ++x) {
            for (int y = 0; y < bm.getHeight(); ++y) {
                bm.setPixel(x, y, Color.WHITE);
            }
        }
        Canvas canvas = new Canvas(bm);   //创建一个画布

        for (LabeledItem item : realitems) {
            String content = item.getLabel();
            if (item.getSize() == SMALL_TEXT_TYPE) {
                mPaint.setTextSize(SMALL_TEXT_SIZE);
            } else if (item.getSize() == LARGE_TEXT_TYPE) {
                mPaint.setTextSize(LARGE_TEXT_SIZE);
            }
            // An item whose code is none of the three alignments keeps currentX from the previous
            // item, or from the previous call if it is the first item.
            if (item.getCode() == ALIGN_RIGHT) {
                currentX = PRINT_WIDTH - mPaint.measureText(content);
            } else if (item.getCode() == ALIGN_LEFT) {
                currentX = 0;
            } else if (item.getCode() == ALIGN_CENTER) {
                currentX = (PRINT_WIDTH - mPaint.measureText(content)) / 2;
            }

            // A double line is drawn half a slot lower and advances one extra slot, which matches
            // the extra slot counted for the height.
            if (content.isEmpty() | content.contains("\n") | (item.getSize() == LARGE_TEXT_TYPE)) {
                canvas.drawText(content, currentX, currentY + mFontHeight / 2, mPaint);//绘制
                currentY += mFontHeight;
            } else {
                canvas.drawText(content, currentX, currentY, mPaint);//绘制
            }

            currentY += mFontHeight;
        }

        canvas.save();
        canvas.restore();
        return bm;
    }

    //2.将两张Bitmap上下拼接，下面一张居中
    public static Bitmap mergeBitmapsCenterSecond(Bitmap top, Bitmap bottom) {
        // The result is as wide as the wider input and as tall as both inputs together, and only
        // the bottom image is centred. For example, a top 384 wide and a bottom 200 wide give disX
        // 92.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int disX = (width - bottom.getWidth()) / 2;
        Bitmap bmp = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.RGB_565);

        for (int x = 0; x < bmp.getWidth(); ++x) {
            for (int y = 0; y < bmp.getHeight(); ++y) {
                bmp.setPixel(x, y, Color.WHITE);
            }
        }

        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, disX, top.getHeight(), null);
        return bmp;
    }


    // 3.将两张Bitmap上下拼接，上面一张居中
    public static Bitmap mergeBitmapsCenterFirst(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // This mirrors mergeBitmapsCenterSecond: the top image is centred and the bottom one is
        // drawn at the left edge.
        int disX = (width - top.getWidth()) / 2;
        Bitmap bmp = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.RGB_565);

        for (int x = 0; x < bmp.getWidth(); ++x) {
            for (int y = 0; y < bmp.getHeight(); ++y) {
                bmp.setPixel(x, y, Color.WHITE);
            }
        }

        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(top, disX, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return bmp;
    }
}
