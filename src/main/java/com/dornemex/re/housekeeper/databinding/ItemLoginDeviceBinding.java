/*
 * Holds direct references to the four text views of a login-device list row: device model, device
 * name, last login time and a tag. Instances exist only through inflate or bind; inflate creates
 * the view tree and bind resolves every child by id, so a constructed binding never carries a null
 * field. The root of the layout must be a LinearLayout.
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

/** Immutable binding wrapper for layout item_login_device. */
public final class ItemLoginDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDeviceModel;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvLastLoginTime;

    @NonNull
    public final TextView tvTag;

    private ItemLoginDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDeviceModel,
            @NonNull TextView tvDeviceName,
            @NonNull TextView tvLastLoginTime,
            @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvDeviceModel = tvDeviceModel;
        this.tvDeviceName = tvDeviceName;
        this.tvLastLoginTime = tvLastLoginTime;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout_ attributes on the row's root are not turned into layout
        // params, and the row is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach false keeps the inflater's return value as the row itself; attachToParent
        // true then relies on a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_login_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoginDeviceBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by resource name.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with the
        // failing id still in id. The label shares its name with the String below without
        // conflict, since Java keeps labels and local variables in separate namespaces.
        missingId: {
            id = R.id.tv_device_model;
            TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceModel == null) break missingId;

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) break missingId;

            id = R.id.tv_last_login_time;
            TextView tvLastLoginTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLastLoginTime == null) break missingId;

            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) break missingId;

            // Reached only when all four lookups returned non-null; the cast needs the root to be
            // a LinearLayout.
            return new ItemLoginDeviceBinding((LinearLayout) rootView, tvDeviceModel, tvDeviceName,
                    tvLastLoginTime, tvTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
