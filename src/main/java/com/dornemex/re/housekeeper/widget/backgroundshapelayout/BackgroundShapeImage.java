/*
 * Gives an ImageView a shape background built from one GradientDrawable, which getGradientDrawable
 * creates on first use and keeps in the view's tag under R.id.bgDrawableId. Every constructor ends
 * in initAttributeSet. It reads shape, corner radii, stroke, gradient type, angle and up to three
 * colors from the BackgroundShapeLayout styleable, then installs the drawable through
 * super.setBackground. The public setters then change that same drawable. The shape, radius,
 * stroke and color setters reinstall it, while the gradient setters only change it in place. The
 * overridden setBackground keeps a ColorDrawable only as the fill color and drops any other
 * drawable.
 */
package com.dornemex.re.housekeeper.widget.backgroundshapelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dornemex.re.housekeeper.R;

/**
 * 圆角，圆形，矩形等效果
 */
public class BackgroundShapeImage extends ImageView {

    public BackgroundShapeImage(Context context) {
        this(context, null);
    }

    public BackgroundShapeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the attributes are applied exactly once per view.
     */
    public BackgroundShapeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(attrs);
    }

    /**
     * Reduces any int to 0..359 first, so -90 gives 270 and 405 gives 45. Only multiples of 45
     * match; any other angle returns the drawable's current orientation.
     */
    private GradientDrawable.Orientation angleToOrientation(int angle) {
        switch ((((angle % 360) + 360) % 360)) {
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
        }
        return getGradientDrawable().getOrientation();
    }

    private void initAttributeSet(AttributeSet attrs) {
        // The array must be recycled; that is done last, after the drawable has been installed.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BackgroundShapeLayout);
        // 形状
        getGradientDrawable().setShape(typedArray.getInt(8, 0));
        // 统一圆角
        if (typedArray.hasValue(7))
            getGradientDrawable().setCornerRadius(typedArray.getDimension(7, 0));
        // 四角圆角：左上、右上、右下、左下
        if (typedArray.hasValue(11) || typedArray.hasValue(12)
                || typedArray.hasValue(1) || typedArray.hasValue(0)) {
            // Once any corner attribute is present, missing corners count as 0, and these radii
            // replace the uniform radius set above. For example, a top-left of 8 alone gives
            // {8,8,0,0,0,0,0,0}, one x and y pair per corner.
            float topLeftRadius = typedArray.getDimension(11, 0);
            float topRightRadius = typedArray.getDimension(12, 0);
            float bottomRightRadius = typedArray.getDimension(1, 0);
            float bottomLeftRadius = typedArray.getDimension(0, 0);
            getGradientDrawable().setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        // 边框宽度与颜色
        if (typedArray.hasValue(10))
            getGradientDrawable().setStroke((int) typedArray.getDimension(10, 0), typedArray.getColor(9, 0));
        // 渐变类型
        if (typedArray.hasValue(6))
            getGradientDrawable().setGradientType(typedArray.getInt(6, 0));
        // 渐变角度
        if (typedArray.hasValue(2)) {
            // The current orientation is kept when the angle is not a multiple of 45.
            getGradientDrawable().setOrientation(angleToOrientation(typedArray.getInt(2, 0)));
        }
        // 渐变颜色：起始(5)、中间(3)、结束(4)
        if (typedArray.hasValue(3) ||
                typedArray.hasValue(5) ||
                typedArray.hasValue(4)) {
            // num counts the color attributes that are present; inside this branch it is 1 to 3.
            int num = 3;
            if (!typedArray.hasValue(3)) {
                num--;
            }
            if (!typedArray.hasValue(5)) {
                num--;
            }
            if (!typedArray.hasValue(4)) {
                num--;
            }
            int[] colors = new int[num];
            // Colors are packed in start, middle, end order with no gaps, and startIndex is the
            // next free slot. With only start and end present, num is 2: start goes to colors[0],
            // startIndex stays 1, and end goes to colors[1].
            int startIndex = 1;
            if (typedArray.hasValue(5)) {
                colors[0] = typedArray.getColor(5, 0);
            } else {
                startIndex = 0;
            }
            if (typedArray.hasValue(3)) {
                colors[startIndex] = typedArray.getColor(3, 0);
                startIndex++;
            }
            if (typedArray.hasValue(4)) {
                colors[startIndex] = typedArray.getColor(4, 0);
            }
            // A single color becomes a solid fill rather than a gradient.
            if (num == 1) {
                getGradientDrawable().setColor(colors[0]);
            } else {
                getGradientDrawable().setColors(colors);
            }
        }
        // Installed through super, so the overridden setBackground filter is bypassed.
        super.setBackground(getGradientDrawable());
        typedArray.recycle();
    }

    /**
     * 获取背景
     */
    public GradientDrawable getGradientDrawable() {
        // The drawable is stored in the view's tag, so every call returns the same instance,
        // including calls made during construction.
        if (getTag(R.id.bgDrawableId) == null) {
            setTag(R.id.bgDrawableId, new GradientDrawable());
        }
        return (GradientDrawable) getTag(R.id.bgDrawableId);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        // Only a ColorDrawable has an effect: its color becomes the shape's fill, keeping corners
        // and stroke. Null and other drawables are ignored.
        if (background instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) background).getColor());
        }
    }

    /**
     * 设置背景颜色（颜色是将要封装的SolidColor 象对应的是shape 标签中的 solid 标签）
     *
     * @param color 颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        getGradientDrawable().setColor(color);
        super.setBackground(getGradientDrawable());
    }

    /**
     * 设置统一圆角半径（对应 corners 标签）
     *
     * @param radius （px原始值）
     */
    public void setBackgroundRadius(float radius) {
        getGradientDrawable().setCornerRadius(radius);
        super.setBackground(getGradientDrawable());
    }

    /**
     * 设置背景
     *
     * @param colorRes 颜色Res
     */
    @Override
    @Deprecated
    public void setBackgroundResource(@ColorRes int colorRes) {
        // The resource goes through the overridden setBackground, so only resources that resolve
        // to a ColorDrawable take effect.
        setBackground(ContextCompat.getDrawable(getContext(), colorRes));
    }

    /**
     * 设置形状（对应 shape 标签）
     */
    public void setBackgroundShape(int shape) {
        getGradientDrawable().setShape(shape);
        super.setBackground(getGradientDrawable());
    }

    /**
     * 设置线段，和边框颜色（宽度（px原始值），颜色）
     */
    public void setBackgroundStroke(int width, int color) {
        getGradientDrawable().setStroke(width, color);
        super.setBackground(getGradientDrawable());
    }


    /**
     * 设置梯度方向
     *
     * @param angle 如 0 ，45，90，135，180，225，270，315，
     */
    public void setGradientAngle(int angle) {
        // The gradient setters change the installed drawable in place and do not call
        // super.setBackground again.
        getGradientDrawable().setOrientation(angleToOrientation(angle));
    }

    /**
     * 设置梯度颜色，大于1生效
     */
    public void setGradientColors(int[] colors) {
        getGradientDrawable().setColors(colors);
    }

    /**
     * 设置梯度绘制的模式
     */
    public void setGradientType(int gradientType) {
        getGradientDrawable().setGradientType(gradientType);
    }

    /**
     * 设置不同圆角半径（对应 corners 标签）
     */
    public void setBackgroundRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // The corner order here matches initAttributeSet: top-left, top-right, bottom-right,
        // bottom-left, each as an x and y pair.
        getGradientDrawable().setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        super.setBackground(getGradientDrawable());
    }
}
