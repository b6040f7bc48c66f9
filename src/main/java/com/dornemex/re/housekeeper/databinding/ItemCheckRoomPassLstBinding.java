/*
 * Holds the LinearLayout root and the single required tv_room_name text view of the
 * item_check_room_pass_lst layout. Both inflate overloads end in bind, which throws if that view
 * is missing or the root is not a LinearLayout.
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
 * Immutable: both fields are final and set only through bind and the private constructor.
 */
public final class ItemCheckRoomPassLstBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRoomName;

    private ItemCheckRoomPassLstBinding(@NonNull LinearLayout rootView,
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
    public static ItemCheckRoomPassLstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout params during inflation, and the root is added to it
     * afterwards only when attachToParent is true.
     */
    @NonNull
    public static ItemCheckRoomPassLstBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_check_room_pass_lst, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Has one lookup, so a failure always names tv_room_name, resolved to its
     * package:id/tv_room_name form.
     */
    @NonNull
    public static ItemCheckRoomPassLstBinding bind(@NonNull View rootView) {
        // The id is stored first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout, even
            // after tv_room_name was found.
            return new ItemCheckRoomPassLstBinding((LinearLayout) rootView, tvRoomName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
