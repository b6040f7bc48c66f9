/*
 * Binds the activity_equ_search layout to typed fields so callers reach its views without repeated
 * ID lookups. inflate builds the view tree, then bind finds each required child by ID and throws
 * as soon as one is absent. The root is cast to LinearLayout only after every lookup succeeds. The
 * search_bar child is wrapped in its own LayoutCheckRoomListForFuzzyQueryTabBinding, so its inner
 * views are reached through that nested object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityEquSearchBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvEquList;

    @NonNull
    public final LayoutCheckRoomListForFuzzyQueryTabBinding searchBar;

    /**
     * Private, so instances come only from bind, which has already checked that every field is
     * non-null.
     */
    private ActivityEquSearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvEquList, @NonNull LayoutCheckRoomListForFuzzyQueryTabBinding searchBar)
    {
        this.rootView = rootView;
        this.rvEquList = rvEquList;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityEquSearchBinding bind(@NonNull View rootView)
    {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was not found, so the code after the block can name it in the error.
        missingId:
        {
            id = R.id.rv_equ_list;
            RecyclerView rvEquList = ViewBindings.findChildViewById(rootView, id);
            if (rvEquList == null)
            {
                break missingId;
            }

            id = R.id.search_bar;
            View searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null)
            {
                break missingId;
            }
            // The nested bind runs its own lookups on the search_bar subtree; if one of those
            // fails, its exception propagates out of this method instead of the message below.
            LayoutCheckRoomListForFuzzyQueryTabBinding binding_searchBar = LayoutCheckRoomListForFuzzyQueryTabBinding.bind(searchBar);
            return new ActivityEquSearchBinding((LinearLayout)rootView, rvEquList, binding_searchBar);
        }
        // getResourceName turns the numeric ID into its "package:type/name" form, which gives a
        // readable message such as one ending in "id/rv_equ_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityEquSearchBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEquSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // attachToParent is always passed to the inflater as false, so parent only supplies layout
        // parameters; attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.activity_equ_search, parent, false);
        if (attachToParent)
        {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
