/*
 * Holds the LinearLayout root and the one required tv_room_name text view of the
 * item_check_room_process_lst layout. Both inflate overloads hand the new tree to bind, which
 * throws when that view is absent or the root is not a LinearLayout.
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

/**
 * Immutable after bind: the constructor is private and both fields are final.
 */
public final class ItemCheckRoomProcessLstBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRoomName;

    private ItemCheckRoomProcessLstBinding(@NonNull LinearLayout rootView,
                                           @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.tvRoomName = tvRoomName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckRoomProcessLstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the root stays detached, but it still has layout params built for
     * the given parent.
     */
    @NonNull
    public static ItemCheckRoomProcessLstBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_room_process_lst, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one view is checked, so a thrown message can name nothing other than tv_room_name.
     */
    @NonNull
    public static ItemCheckRoomProcessLstBinding bind(@NonNull View rootView) {
        // The id is stored first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks here to the throw below, and the return inside is reached only
        // when tv_room_name exists.
        missingId: {
            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemCheckRoomProcessLstBinding((LinearLayout) rootView, tvRoomName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
