/*
 * Gives typed access to the views of the circle message list screen, whose root is a LinearLayout.
 * inflate builds the tree from R.layout.activity_circle_message_list and passes it to bind. bind
 * finds five required children in order, wraps the included loading layout in its own binding and
 * builds the holder, or throws a NullPointerException naming the first id not found.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCircleMessageListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEmpty;

    /**
     * Nested binding for the included loading layout, not the raw included view.
     */
    @NonNull
    public final LayoutCommonLoadingBinding loading;

    @NonNull
    public final RecyclerView rvMessage;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final TextView tvEmpty;

    private ActivityCircleMessageListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llEmpty, @NonNull LayoutCommonLoadingBinding loading,
            @NonNull RecyclerView rvMessage, @NonNull SmartRefreshLayout smartRefresh,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.loading = loading;
        this.rvMessage = rvMessage;
        this.smartRefresh = smartRefresh;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCircleMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCircleMessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so a parent only lends layout parameters; attachToParent
        // true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_circle_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCircleMessageListBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after any break it identifies the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.llEmpty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // Runs only after the loading view was found, since a null would have broken out
            // above.
            LayoutCommonLoadingBinding binding_loading = LayoutCommonLoadingBinding.bind(loading);

            id = R.id.rvMessage;
            RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a different root type throws
            // ClassCastException here.
            return new ActivityCircleMessageListBinding((LinearLayout) rootView, llEmpty,
                    binding_loading, rvMessage, smartRefresh, tvEmpty);
        }
        // Example: if rvMessage is absent, the lookups of llEmpty and loading have already passed,
        // and the message ends with rvMessage's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
