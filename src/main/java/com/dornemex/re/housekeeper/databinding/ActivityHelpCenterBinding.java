/*
 * Wraps the activity_help_center layout, whose root LinearLayout is its only bound view; bind
 * casts the root and stores it twice, as rootView and lytParent. inflate forwards the inflated
 * tree to bind without any lookups.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dornemex.re.housekeeper.R;

public final class ActivityHelpCenterBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lytParent;

    private ActivityHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytParent)
    {
        this.rootView = rootView;
        this.lytParent = lytParent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityHelpCenterBinding bind(@NonNull View rootView)
    {
        // With no child lookups to fail, this is the only null guard, and its message names the
        // argument.
        if (rootView == null)
        {
            throw new NullPointerException("rootView");
        }

        // The root doubles as lytParent; a root of another type throws ClassCastException.
        LinearLayout lytParent = (LinearLayout)rootView;
        return new ActivityHelpCenterBinding((LinearLayout)rootView, lytParent);
    }

    @NonNull
    public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Attachment is never done by the inflater; parent just supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_help_center, parent, false);
        if (attachToParent)
        {
            // If attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
