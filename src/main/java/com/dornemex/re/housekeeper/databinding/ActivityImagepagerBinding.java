/*
 * Binds the activity_imagepager layout, whose root is a RelativeLayout holding a ViewPager, a
 * close ImageView and a LinearLayout container named guideGroup. inflate builds the tree and
 * passes it to bind, which finds the three children by ID in turn and throws with the missing ID's
 * name on the first one absent. The root is cast only after all three are found.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;

/**
 * getRoot is narrowed to RelativeLayout, so callers get the concrete root type without casting.
 */
public final class ActivityImagepagerBinding implements ViewBinding
{
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Its ID is written guideGroup rather than in the underscored style of the other IDs, and the
     * field name follows it unchanged.
     */
    @NonNull
    public final LinearLayout guideGroup;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ViewPager pager;

    /**
     * Private; only bind creates instances, after all three children are found.
     */
    private ActivityImagepagerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout guideGroup, @NonNull ImageView ivClose, @NonNull ViewPager pager)
    {
        this.rootView = rootView;
        this.guideGroup = guideGroup;
        this.ivClose = ivClose;
        this.pager = pager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityImagepagerBinding bind(@NonNull View rootView)
    {
        int id;
        // id always holds the ID of the lookup in progress, so a break carries the failing ID to
        // the error code after the block.
        missingId:
        {
            id = R.id.guideGroup;
            LinearLayout guideGroup = ViewBindings.findChildViewById(rootView, id);
            if (guideGroup == null)
            {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null)
            {
                break missingId;
            }

            id = R.id.pager;
            // The assignment casts the generic result, so a view under this ID that is not a
            // ViewPager throws ClassCastException instead of the missing-ID message.
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null)
            {
                break missingId;
            }

            // A root that is not a RelativeLayout passes the lookups and then throws
            // ClassCastException at this cast.
            return new ActivityImagepagerBinding((RelativeLayout)rootView, guideGroup, ivClose, pager);
        }
        // getResourceName converts the numeric ID into its full resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityImagepagerBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagepagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The inflater never attaches the view; parent provides only layout parameters for the
        // root.
        View root = inflater.inflate(R.layout.activity_imagepager, parent, false);
        if (attachToParent)
        {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
