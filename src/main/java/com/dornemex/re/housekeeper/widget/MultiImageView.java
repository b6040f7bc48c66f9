/*
 * Shows a list of image URLs as child ImageViews loaded with Glide. Building the children needs
 * the available width. setList builds them at once when maxWidth is already known and otherwise
 * requests a layout; the first onMeasure with a positive width records maxWidth and builds them
 * there. One image is shown at two thirds of that width, and more images go into rows of up to
 * three equal squares separated by a 3dp gap.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子动态的多图：一张图时按较大的正方形显示，多张时每行三张；点击某张回调它的下标。
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_PER_ROW_COUNT = 3;

    private List<String> imagesList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * The content width, recorded once by onMeasure. It is 0 until then and is never updated
     * afterwards, so later width changes do not resize the images.
     */
    private int maxWidth;
    private final int pxImagePadding;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pxImagePadding = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setList(List<String> lists) {
        // A null list is replaced by an empty one, so initView and onMeasure can call isEmpty and
        // size without checks.
        imagesList = lists == null ? new ArrayList<String>() : lists;
        if (maxWidth > 0) {
            initView();
        } else {
            requestLayout();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                maxWidth = width;
                if (!imagesList.isEmpty()) {
                    initView();
                }
            }
        }
        // The children are added before super.onMeasure, so they are measured in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // The old children are removed first, so a second setList replaces the images instead of
        // appending to them. An empty list leaves the view with no children.
        removeAllViews();
        if (imagesList.isEmpty()) {
            return;
        }
        if (imagesList.size() == 1) {
            int oneSize = maxWidth * 2 / 3;
            addView(createImageView(0, oneSize));
            return;
        }
        // The two gaps between three squares are taken out before dividing. At 306px width and 3px
        // padding each square is (306-6)/3 = 100px.
        int moreSize = (maxWidth - pxImagePadding * 2) / MAX_PER_ROW_COUNT;
        // This is ceiling division: 4 images give (4+2)/3 = 2 rows, and 3 images give 1.
        int rowCount = (imagesList.size() + MAX_PER_ROW_COUNT - 1) / MAX_PER_ROW_COUNT;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (row > 0) {
                rowParams.topMargin = pxImagePadding;
            }
            addView(rowLayout, rowParams);
            int start = row * MAX_PER_ROW_COUNT;
            int end = Math.min(start + MAX_PER_ROW_COUNT, imagesList.size());
            for (int i = start; i < end; i++) {
                ImageView imageView = createImageView(i, moreSize);
                // Only the second and third image in a row get a left margin, so the gaps fall
                // between images and never before the first.
                if (i > start) {
                    ((LayoutParams) imageView.getLayoutParams()).leftMargin = pxImagePadding;
                }
                rowLayout.addView(imageView);
            }
        }
    }

    /**
     * position is captured for the click callback and also indexes imagesList to pick the URL.
     */
    private ImageView createImageView(final int position, int size) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(size, size));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position)).into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
