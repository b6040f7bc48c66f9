/*
 * Lays out a list of option strings as tappable pill-shaped cards that flow left to right and wrap
 * onto new rows, with 8 dp gaps. configure clears and rebuilds the cards. The first accepted tap
 * vibrates briefly, greys out every card and reports the chosen text to the listener; later taps
 * are ignored until configure runs again. onMeasure and onLayout apply the same wrapping rule, so
 * the measured height matches where the children are placed.
 */
package com.garravik.aiworkorder.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravik.aiworkorder.models.SDKTheme;

import java.util.List;

/**
 * 选项卡片容器
 * 流式排列多个选项按钮
 */
public class OptionCardsView extends ViewGroup {

    /**
     * Horizontal and vertical gaps are stored in pixels, derived from 8 dp in init; at density 2
     * each is 16.
     */
    private int horizontalGap;
    private int verticalGap;
    private SDKTheme theme;
    private OnOptionClickListener onOptionClickListener;
    /**
     * This flag is set by the first accepted tap or by disableAllCards, and click handlers check
     * it so that only one choice is reported.
     */
    private boolean isDisabled = false;
    private float density;

    public interface OnOptionClickListener {
        void onOptionClick(String option);
    }

    public OptionCardsView(Context context) {
        this(context, null);
    }

    public OptionCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The default theme applies until configure supplies one; the density is cached for every
        // dp-to-pixel conversion below.
        theme = SDKTheme.getDefault();
        density = getResources().getDisplayMetrics().density;
        horizontalGap = (int) (8 * density);
        verticalGap = (int) (8 * density);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    public void configure(List<String> options, OnOptionClickListener listener) {
        configure(options, null, listener);
    }

    public void configure(List<String> options, SDKTheme theme, OnOptionClickListener listener) {
        this.theme = theme != null ? theme : SDKTheme.getDefault();
        this.onOptionClickListener = listener;
        this.isDisabled = false;
        // Old cards are removed and the disabled flag cleared, so a reused view starts fresh with
        // every option tappable.
        removeAllViews();

        for (String option : options) {
            View optionCard = createOptionCard(option);
            addView(optionCard);
        }
    }

    private View createOptionCard(String option) {
        TextView textView = new TextView(getContext());
        textView.setText(option);
        textView.setTextSize(14);
        textView.setTextColor(theme.getPrimaryColor());
        textView.setGravity(Gravity.CENTER);
        // The padding is 20 dp at the sides and 10 dp at top and bottom, truncated to whole pixels
        // by the int cast.
        textView.setPadding((int)(20 * density), (int)(10 * density), (int)(20 * density), (int)(10 * density));

        GradientDrawable background = new GradientDrawable();
        background.setColor(android.graphics.Color.WHITE);
        // The stroke is 1.5 dp, so at density 1.5 it is 2.25 and becomes 2 pixels; the corner
        // radius of 20 is in raw pixels.
        background.setStroke((int)(1.5f * density), theme.getPrimaryColor());
        background.setCornerRadius(20);
        textView.setBackground(background);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(layoutParams);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(v -> {
            // The disabled check comes first, so a second tap, even on a different card, neither
            // vibrates nor reports.
            if (isDisabled) return;
            // VibrationEffect exists only from API 26, so older devices skip the haptic tick; the
            // 30 ms pulse runs only when the device has a vibrator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
            // All cards are greyed and made unclickable first, and then the tapped card gets its
            // own selected style, which uses the same colours as the disabled one.
            disableAllCards();
            textView.setTextColor(theme.getTextTertiaryColor());
            GradientDrawable selectedBg = new GradientDrawable();
            selectedBg.setColor(theme.getBgActiveColor());
            selectedBg.setStroke(1, theme.getTextPlaceholderColor());
            selectedBg.setCornerRadius(20);
            textView.setBackground(selectedBg);
            if (onOptionClickListener != null) {
                onOptionClickListener.onOptionClick(option);
            }
        });

        return textView;
    }

    /**
     * This marks the view disabled and restyles every TextView child with the muted text colour,
     * the active background and a 1 px placeholder-coloured stroke.
     */
    public void disableAllCards() {
        isDisabled = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setClickable(false);
                tv.setTextColor(theme.getTextTertiaryColor());
                GradientDrawable disabledBg = new GradientDrawable();
                disabledBg.setColor(theme.getBgActiveColor());
                disabledBg.setStroke(1, theme.getTextPlaceholderColor());
                disabledBg.setCornerRadius(20);
                tv.setBackground(disabledBg);
            }
        }
    }

    public boolean isCardsDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        if (disabled) {
            disableAllCards();
        } else {
            // Re-enabling only clears the flag; the cards keep their greyed style and stay
            // unclickable until configure rebuilds them.
            this.isDisabled = false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the available width, and a row wraps when the next card
        // plus a gap would overflow; paddingTop is reused as the running y offset of finished
        // rows.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int availableWidth = widthSize - paddingLeft - paddingRight;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;

            // Each child may take up to the full inner width and any height it needs.
            measureChild(child, MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // A card starts a new row only when the current row is not empty, so a card wider than
            // the space still gets a row of its own. Example with 300 px available, gap 8 and
            // widths 120, 150, 100: the row grows to 120, then 278, then 386 would exceed 300, so
            // the third card wraps and the widest row is 278.
            if (lineWidth > 0 && lineWidth + horizontalGap + childWidth > availableWidth) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                paddingTop += lineHeight + verticalGap;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalGap : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        // Under EXACTLY the parent's width is used, otherwise the widest row plus padding. The
        // height is the finished rows and their gaps plus the last row's height.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : paddingLeft + maxLineWidth + paddingRight;
        int height = paddingTop + lineHeight + paddingBottom;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();

        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int lineHeight = 0;
        int maxWidth = right - left;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // This is the same wrap test as onMeasure, applied to the laid-out width minus
            // padding, so cards land in the rows that were measured.
            if (childLeft > paddingLeft && childLeft + horizontalGap + childWidth > maxWidth - paddingRight) {
                childLeft = paddingLeft;
                childTop += lineHeight + verticalGap;
                lineHeight = 0;
            }

            // The gap is added only between cards on the same row, never before the first card of
            // a row.
            if (childLeft > paddingLeft) {
                childLeft += horizontalGap;
            }

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
