/*
 * Binds the activity_idd_dialling_code layout: the LinearLayout root, exposed again as lytParent,
 * plus a QuickIndexBar and a centered TextView found by ID. inflate builds the tree and hands it
 * to bind, which throws with the missing ID's resource name when a child is absent. Unlike most
 * bindings here, the root cast happens before any lookup.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.quickactionbar.ui.QuickIndexBar;

public final class ActivityIddDiallingCodeBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lytParent;

    /**
     * A custom view from the app's quickactionbar package; the lookup returns it already typed, so
     * the layout must declare this class under qib_bar.
     */
    @NonNull
    public final QuickIndexBar qibBar;

    @NonNull
    public final TextView tvCenter;

    private ActivityIddDiallingCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytParent, @NonNull QuickIndexBar qibBar, @NonNull TextView tvCenter)
    {
        this.rootView = rootView;
        this.lytParent = lytParent;
        this.qibBar = qibBar;
        this.tvCenter = tvCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * A null rootView fails at the first findChildViewById rather than at an explicit check.
     */
    @NonNull
    public static ActivityIddDiallingCodeBinding bind(@NonNull View rootView)
    {
        // Cast before the lookups, so a root that is not a LinearLayout throws ClassCastException
        // without any child being checked.
        LinearLayout lytParent = (LinearLayout)rootView;

        int id;
        missingId:
        {
            id = R.id.qib_bar;
            // findChildViewById is generic, so the assignment casts the result; a view under
            // qib_bar of another class throws ClassCastException here instead of reporting a
            // missing ID.
            QuickIndexBar qibBar = ViewBindings.findChildViewById(rootView, id);
            if (qibBar == null)
            {
                break missingId;
            }

            id = R.id.tv_center;
            TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvCenter == null)
            {
                break missingId;
            }

            // The root is cast again here even though lytParent already holds the same object;
            // both fields end up identical.
            return new ActivityIddDiallingCodeBinding((LinearLayout)rootView, lytParent, qibBar, tvCenter);
        }
        // Reached only via a break, with id naming whichever of qib_bar or tv_center was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityIddDiallingCodeBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIddDiallingCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // parent, when given, supplies layout parameters; attaching happens below.
        View root = inflater.inflate(R.layout.activity_idd_dialling_code, parent, false);
        if (attachToParent)
        {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }
}
