/*
 * Wraps the activity_equp_hitch_type layout, whose only bound view is its LinearLayout root, so
 * bind runs no child lookups. Both lytParent and the private rootView refer to that same root
 * object, and inflate simply forwards the inflated tree to bind.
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

public final class ActivityEqupHitchTypeBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lytParent;

    private ActivityEqupHitchTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytParent)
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
    public static ActivityEqupHitchTypeBinding bind(@NonNull View rootView)
    {
        // With no child lookup to fail, this explicit check is the only guard against a null
        // argument; the message names the parameter.
        if (rootView == null)
        {
            throw new NullPointerException("rootView");
        }

        // The root itself is exposed as lytParent; a root that is not a LinearLayout throws
        // ClassCastException here.
        LinearLayout lytParent = (LinearLayout)rootView;
        return new ActivityEqupHitchTypeBinding((LinearLayout)rootView, lytParent);
    }

    @NonNull
    public static ActivityEqupHitchTypeBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEqupHitchTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // parent, if given, still supplies layout parameters even though attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.activity_equp_hitch_type, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
