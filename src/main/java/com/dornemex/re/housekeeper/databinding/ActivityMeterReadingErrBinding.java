/*
 * Inflates the activity_meter_reading_err layout and binds its root LinearLayout, a nested
 * container, a reading-error row with its TextView, and a RecyclerView for the error list. The
 * inflate overloads delegate to bind. bind checks four required children in order and either
 * returns a binding holding them or throws with the first missing id's resource name.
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

/**
 * 抄表异常列表界面
 */
public final class ActivityMeterReadingErrBinding implements ViewBinding {
    /**
     * Returned by getRoot; unlike the other fields it is not searched for but is the view passed
     * to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout llMeterReadingErr;

    @NonNull
    public final RecyclerView rvMeterReadingErrList;

    @NonNull
    public final TextView tvMeterReadingErr;

    private ActivityMeterReadingErrBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                     @NonNull LinearLayout llMeterReadingErr,
                                     @NonNull RecyclerView rvMeterReadingErrList,
                                     @NonNull TextView tvMeterReadingErr) {
        this.rootView = rootView;
        this.container = container;
        this.llMeterReadingErr = llMeterReadingErr;
        this.rvMeterReadingErrList = rvMeterReadingErrList;
        this.tvMeterReadingErr = tvMeterReadingErr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterReadingErrBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterReadingErrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The view is always inflated unattached and, if requested, added to parent afterwards, so
        // bind works on the layout root. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_meter_reading_err, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires container, ll_meter_reading_err, rv_meter_reading_err_list and tv_meter_reading_err
     * to exist below rootView. The root itself must be a LinearLayout, or the final cast throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityMeterReadingErrBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ll_meter_reading_err;
            LinearLayout llMeterReadingErr = ViewBindings.findChildViewById(rootView, id);
            if (llMeterReadingErr == null) {
                break missingId;
            }

            // If the list is the first absent view, id still holds R.id.rv_meter_reading_err_list
            // when the block is left, and that is the name reported below.
            id = R.id.rv_meter_reading_err_list;
            RecyclerView rvMeterReadingErrList = ViewBindings.findChildViewById(rootView, id);
            if (rvMeterReadingErrList == null) {
                break missingId;
            }

            id = R.id.tv_meter_reading_err;
            TextView tvMeterReadingErr = ViewBindings.findChildViewById(rootView, id);
            if (tvMeterReadingErr == null) {
                break missingId;
            }

            return new ActivityMeterReadingErrBinding((LinearLayout) rootView, container, llMeterReadingErr,
                    rvMeterReadingErrList, tvMeterReadingErr);
        }
        // Turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
