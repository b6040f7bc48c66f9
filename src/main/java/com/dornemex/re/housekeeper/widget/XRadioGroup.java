/*
 * Makes RadioButtons anywhere below this layout, however deeply nested, behave as one group. Each
 * child added is walked recursively, and every RadioButton in it gets the shared mChildListener.
 * When one button turns on, the listener walks the whole tree from this layout and turns every
 * other RadioButton off.
 */
package com.dornemex.re.housekeeper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested layouts: checking one RadioButton anywhere inside
 * unchecks the others.
 */
public class XRadioGroup extends LinearLayout {
    /**
     * Guards against re-entry while uncheckOthers is turning buttons off, so one check never
     * starts a second walk.
     */
    private boolean mUpdating;
    private final CompoundButton.OnCheckedChangeListener mChildListener = (button, isChecked) -> {
        if (!isChecked || mUpdating) {
            return;
        }
        mUpdating = true;
        uncheckOthers(this, button);
        mUpdating = false;
    };

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The child's subtree is walked as it stands at this moment.
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private static void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The checked button itself is skipped. A RadioButton is not a ViewGroup, so the else
            // branch only descends into layouts.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
