/*
 * Binds the item_project_guide_last layout, whose root view is itself a TextView, so getRoot and
 * tvProjectName return the same object and no child lookup is needed. Both inflate overloads
 * inflate the layout and pass its root to bind, which checks it for null and casts it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ItemProjectGuideLastBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvProjectName;

    private ItemProjectGuideLastBinding(@NonNull TextView rootView, @NonNull TextView tvProjectName) {
        this.rootView = rootView;
        this.tvProjectName = tvProjectName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProjectGuideLastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProjectGuideLastBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching manually keeps root as the inflated TextView, not the parent that inflate
        // returns when it attaches. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_project_guide_last, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProjectGuideLastBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null at run time, so this check turns one into an
        // exception that names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is reused as tvProjectName. A layout whose root is not a TextView fails here
        // with ClassCastException.
        TextView tvProjectName = (TextView) rootView;

        return new ItemProjectGuideLastBinding((TextView) rootView, tvProjectName);
    }
}
