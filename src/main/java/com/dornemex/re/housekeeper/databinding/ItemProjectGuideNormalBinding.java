/*
 * Binds the item_project_guide_normal layout. Its root is a single TextView that serves both as
 * the binding root and as tvProjectName. Each inflate overload inflates the layout without
 * attaching, optionally adds it to the parent, and then hands the root to bind.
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

public final class ItemProjectGuideNormalBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvProjectName;

    private ItemProjectGuideNormalBinding(@NonNull TextView rootView, @NonNull TextView tvProjectName) {
        this.rootView = rootView;
        this.tvProjectName = tvProjectName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProjectGuideNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProjectGuideNormalBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that inflate returns the layout root itself. attachToParent true
        // therefore needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_project_guide_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProjectGuideNormalBinding bind(@NonNull View rootView) {
        // A null root is rejected before the cast, and the exception message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findViewById is needed because the root is the text view. A root of any other type
        // throws ClassCastException.
        TextView tvProjectName = (TextView) rootView;

        return new ItemProjectGuideNormalBinding((TextView) rootView, tvProjectName);
    }
}
