/*
 * Builds one spannable text from a list of User objects: a heart prefix, then each user name as a
 * clickable span, separated by commas. The text is set with a CircleMovementMethod so that taps
 * reach the spans. The colors come from the PraiseListView styleable and are read once in the
 * constructor. Every setDatas rebuilds the whole text through notifyDataSetChanged.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.bean.User;

import java.util.List;

/**
 * The likers of a circle post on one line, "♡ name1, name2"; a tap on a name reports its index.
 */
public class PraiseListView extends TextView {

    /**
     * These hold the span text color and the highlight color given to the movement method. They
     * stay 0 when the view is built with the one-argument constructor, since only the other
     * constructors call initAttrs.
     */
    private int itemColor;
    private int itemSelectorColor;
    private List<User> datas;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Indexes 0 and 1 are the styleable's first two attributes in declaration order. An
            // attribute that is missing falls back to the default color resource.
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // recycle sits in finally so the TypedArray is released even if reading a color
            // throws.
            typedArray.recycle();
        }
    }

    public List<User> getDatas() {
        return datas;
    }

    public void setDatas(List<User> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty list yields empty text, without the heart.
        if (datas != null && datas.size() > 0) {
            builder.append("\u2661 ");
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                // The loop index is the position reported on click, so it matches the order of the
                // list given to setDatas.
                builder.append(clickableName(datas.get(i).getUserName(), i));
            }
        }
        setText(builder);
        // The movement method is what turns touches on the text into span clicks, and it is set
        // again on every rebuild.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    private SpannableString clickableName(String name, final int position) {
        // A null name becomes an empty span; it is still attached but has no width that can be
        // tapped.
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
