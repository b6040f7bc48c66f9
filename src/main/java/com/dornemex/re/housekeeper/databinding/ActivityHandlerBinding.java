/*
 * Binds the activity_handler layout: a confirm button, a cancel text view, a search field with its
 * divider, and two RecyclerViews, plus the root exposed a second time as container. inflate builds
 * the tree and passes it to bind, which looks up each child by ID and throws on the first one
 * missing. The container field and rootView always refer to the same LinearLayout object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityHandlerBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    /**
     * Not a separate child: bind assigns the root view itself to this field.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View dividerSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView rvHandler;

    @NonNull
    public final RecyclerView rvSelectedHandler;

    @NonNull
    public final TextView tvCancel;

    /**
     * Private; bind is the only path to an instance.
     */
    private ActivityHandlerBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm, @NonNull LinearLayout container, @NonNull View dividerSearch, @NonNull EditText etSearch, @NonNull RecyclerView rvHandler, @NonNull RecyclerView rvSelectedHandler, @NonNull TextView tvCancel)
    {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.container = container;
        this.dividerSearch = dividerSearch;
        this.etSearch = etSearch;
        this.rvHandler = rvHandler;
        this.rvSelectedHandler = rvSelectedHandler;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityHandlerBinding bind(@NonNull View rootView)
    {
        int id;
        // Every break leaves id set to the lookup that just failed, which the code after the block
        // turns into the error message.
        missingId:
        {
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null)
            {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a LinearLayout throws
            // ClassCastException before divider_search and the later IDs are checked.
            LinearLayout container = (LinearLayout)rootView;

            id = R.id.divider_search;
            View dividerSearch = ViewBindings.findChildViewById(rootView, id);
            if (dividerSearch == null)
            {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null)
            {
                break missingId;
            }

            id = R.id.rv_handler;
            RecyclerView rvHandler = ViewBindings.findChildViewById(rootView, id);
            if (rvHandler == null)
            {
                break missingId;
            }

            id = R.id.rv_selected_handler;
            // Found separately from rv_handler; the two RecyclerViews are distinct children, each
            // needing its own adapter.
            RecyclerView rvSelectedHandler = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedHandler == null)
            {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null)
            {
                break missingId;
            }

            return new ActivityHandlerBinding((LinearLayout)rootView, btnConfirm, container, dividerSearch, etSearch, rvHandler, rvSelectedHandler, tvCancel);
        }
        // getResourceName maps the failing numeric ID to its resource name, giving a message that
        // names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityHandlerBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHandlerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Parent is used only for layout parameters; attaching is left to the addView call below.
        View root = inflater.inflate(R.layout.activity_handler, parent, false);
        if (attachToParent)
        {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
