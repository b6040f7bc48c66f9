/*
 * Holds the LinearLayout root of the item_project_info layout together with its one required
 * child, the tvProjectName TextView. The inflate overloads inflate the layout and delegate to
 * bind. bind finds the child by id and builds the binding, or throws with the missing id's
 * resource name.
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

public final class ItemProjectInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null once built, because bind returns only after the lookup has succeeded.
     */
    @NonNull
    public final TextView tvProjectName;

    private ItemProjectInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProjectName) {
        this.rootView = rootView;
        this.tvProjectName = tvProjectName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProjectInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProjectInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout root. The root is added to parent
        // only when requested, and that requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_project_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProjectInfoBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId:
        {
            // Only one child is required. If tv_project_name is absent, the break skips the
            // return, and the exception reads "Missing required view with ID:
            // <package>:id/tv_project_name".
            id = R.id.tv_project_name;
            TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
            if (tvProjectName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ItemProjectInfoBinding((LinearLayout) rootView, tvProjectName);
        }
        // getResourceName gives the "package:type/entry" form, so the message identifies the
        // layout id by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
