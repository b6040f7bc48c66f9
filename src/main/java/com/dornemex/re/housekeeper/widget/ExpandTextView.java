/*
 * A vertical layout that shows text limited to a set number of lines, with a toggle label below it
 * that expands or collapses the text. The line limit comes from the first ExpandTextView styleable
 * attribute, or 3 when that attribute is absent. The one-argument constructor skips attributes, so
 * the limit stays 0 and the label never shows. setText measures on the next pre-draw whether the
 * text overflows the limit and only then shows the label. Clicking the label flips isExpand and
 * reports the new state to an optional listener.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;

/**
 * 可展开和收缩的TextView
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Fallback line limit, used when the layout gives no value for the first styleable attribute.
     */
    public static final int DEFAULT_MAX_LINES = 3;

    private TextView contentText;
    private TextView textPlus;
    /**
     * Collapsed line limit; 0 means no limit is applied and the toggle label stays hidden.
     */
    private int showLines;
    /**
     * Kept across setText calls, so text set again after expanding (for example in a reused list
     * row) opens already expanded.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }


    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            int count = 0;
            // Reads styleable index 0; the count variable only ever supplies that index.
            showLines = t.getInt(count++, DEFAULT_MAX_LINES);
        } finally {
            t.recycle();
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = findViewById(R.id.contentText);
        // Only a positive limit is applied; with 0 the text keeps whatever maxLines the inflated
        // layout sets.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        textPlus = findViewById(R.id.textPlus);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text is the only toggle state read here: the expand label
                // switches to unlimited lines, and any other text collapses back to showLines.
                if ("全文".equals(textPlus.getText().toString().trim())) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textPlus.setText("全文");
                    setExpand(false);

                }

                // Fires after both the line limit and the flag have changed, so the listener sees
                // the new state.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    public void setText(final CharSequence text) {
        // Registered before setText so it runs once layout has applied the new text, when
        // getLineCount is accurate. For example, with showLines 3 and text that wraps to 5 lines,
        // the text is cut to 3 lines and the label becomes visible.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first, so each setText measures exactly once.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // Text that fits within the limit, or a limit of 0, hides the label entirely.
                if (showLines > 0 && contentText.getLineCount() > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起");
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText("全文");
                    }
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                // Returning true lets this frame draw with the limits just set.
                return true;
            }
        });
        contentText.setText(text);
        // Set after the text, with the clickable colour resource, so clickable spans in the
        // content respond to touches.
        contentText.setMovementMethod(
                new CircleMovementMethod(getResources().getColor(R.color.default_clickable_color)));
    }
}
