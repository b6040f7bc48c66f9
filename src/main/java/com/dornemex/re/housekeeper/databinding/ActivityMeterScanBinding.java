/*
 * Inflates the activity_meter_scan layout and binds eighteen child views under a LinearLayout
 * root. The children are buttons, a picture, an input widget in a FrameLayout, a number keyboard,
 * and text fields for customer, room, meter, ratio, readings, monthly values and a reading error.
 * inflate only creates the view tree and hands it to bind, which resolves each child by id in a
 * fixed order. Either every child is present and a binding is returned, or a NullPointerException
 * names the first missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CustomPwdWidget;
import com.dornemex.re.housekeeper.widget.NumberKeyBoardView;

/**
 * 抄表输入界面视图绑定
 */
public final class ActivityMeterScanBinding implements ViewBinding {
    /**
     * The root handed to bind, cast to LinearLayout; reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnScanMeter;

    @NonNull
    public final Button btnTakePhoto;

    @NonNull
    public final LinearLayout container;

    /**
     * Typed as CustomPwdWidget, so the layout's et_meter_input view must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final CustomPwdWidget etMeterInput;

    @NonNull
    public final FrameLayout flInput;

    @NonNull
    public final ImageView ivMeterPicture;

    /**
     * Likewise, the keyboard view in the layout must be a NumberKeyBoardView for bind to succeed.
     */
    @NonNull
    public final NumberKeyBoardView keyboard;

    @NonNull
    public final TextView labelThisReading;

    @NonNull
    public final TextView tvCustomerName;

    @NonNull
    public final TextView tvLastMonthValue;

    @NonNull
    public final TextView tvLastReadDate;

    @NonNull
    public final TextView tvLastReading;

    @NonNull
    public final TextView tvMeterName;

    @NonNull
    public final TextView tvRatio;

    @NonNull
    public final TextView tvReadingErr;

    @NonNull
    public final TextView tvRoomName;

    @NonNull
    public final TextView tvThisMonthValue;

    @NonNull
    public final TextView tvThisReading;

    private ActivityMeterScanBinding(@NonNull LinearLayout rootView, @NonNull Button btnScanMeter,
                                  @NonNull Button btnTakePhoto, @NonNull LinearLayout container,
                                  @NonNull CustomPwdWidget etMeterInput, @NonNull FrameLayout flInput,
                                  @NonNull ImageView ivMeterPicture, @NonNull NumberKeyBoardView keyboard,
                                  @NonNull TextView labelThisReading, @NonNull TextView tvCustomerName,
                                  @NonNull TextView tvLastMonthValue, @NonNull TextView tvLastReadDate,
                                  @NonNull TextView tvLastReading, @NonNull TextView tvMeterName,
                                  @NonNull TextView tvRatio, @NonNull TextView tvReadingErr,
                                  @NonNull TextView tvRoomName, @NonNull TextView tvThisMonthValue,
                                  @NonNull TextView tvThisReading) {
        this.rootView = rootView;
        this.btnScanMeter = btnScanMeter;
        this.btnTakePhoto = btnTakePhoto;
        this.container = container;
        this.etMeterInput = etMeterInput;
        this.flInput = flInput;
        this.ivMeterPicture = ivMeterPicture;
        this.keyboard = keyboard;
        this.labelThisReading = labelThisReading;
        this.tvCustomerName = tvCustomerName;
        this.tvLastMonthValue = tvLastMonthValue;
        this.tvLastReadDate = tvLastReadDate;
        this.tvLastReading = tvLastReading;
        this.tvMeterName = tvMeterName;
        this.tvRatio = tvRatio;
        this.tvReadingErr = tvReadingErr;
        this.tvRoomName = tvRoomName;
        this.tvThisMonthValue = tvThisMonthValue;
        this.tvThisReading = tvThisReading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated without attaching so that the layout root, not the parent, reaches bind; a
        // non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_meter_scan, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches below rootView for the eighteen ids in the order given. The search stops at the
     * first miss, so views after it are not looked up.
     */
    @NonNull
    public static ActivityMeterScanBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception below.
        int id;
        missingId: {
            // id is overwritten before each lookup, so at a break it names the view that failed.
            // Example: with et_meter_input missing, the two buttons and container resolve, the
            // fourth lookup returns null, and the exception names et_meter_input even if later
            // views such as tv_ratio are also absent.
            id = R.id.btn_scan_meter;
            Button btnScanMeter = ViewBindings.findChildViewById(rootView, id);
            if (btnScanMeter == null) {
                break missingId;
            }

            id = R.id.btn_take_photo;
            Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnTakePhoto == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.et_meter_input;
            // The generic result is cast to CustomPwdWidget at this assignment, before the null
            // check runs.
            CustomPwdWidget etMeterInput = ViewBindings.findChildViewById(rootView, id);
            if (etMeterInput == null) {
                break missingId;
            }

            id = R.id.fl_input;
            FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
            if (flInput == null) {
                break missingId;
            }

            id = R.id.iv_meter_picture;
            ImageView ivMeterPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivMeterPicture == null) {
                break missingId;
            }

            id = R.id.keyboard;
            // Looked up like any other child; this binding holds the keyboard but does not connect
            // it to etMeterInput.
            NumberKeyBoardView keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.label_this_reading;
            TextView labelThisReading = ViewBindings.findChildViewById(rootView, id);
            if (labelThisReading == null) {
                break missingId;
            }

            id = R.id.tv_customer_name;
            TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerName == null) {
                break missingId;
            }

            id = R.id.tv_last_month_value;
            TextView tvLastMonthValue = ViewBindings.findChildViewById(rootView, id);
            if (tvLastMonthValue == null) {
                break missingId;
            }

            id = R.id.tv_last_read_date;
            TextView tvLastReadDate = ViewBindings.findChildViewById(rootView, id);
            if (tvLastReadDate == null) {
                break missingId;
            }

            id = R.id.tv_last_reading;
            TextView tvLastReading = ViewBindings.findChildViewById(rootView, id);
            if (tvLastReading == null) {
                break missingId;
            }

            id = R.id.tv_meter_name;
            TextView tvMeterName = ViewBindings.findChildViewById(rootView, id);
            if (tvMeterName == null) {
                break missingId;
            }

            id = R.id.tv_ratio;
            TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvRatio == null) {
                break missingId;
            }

            id = R.id.tv_reading_err;
            TextView tvReadingErr = ViewBindings.findChildViewById(rootView, id);
            if (tvReadingErr == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tv_this_month_value;
            TextView tvThisMonthValue = ViewBindings.findChildViewById(rootView, id);
            if (tvThisMonthValue == null) {
                break missingId;
            }

            id = R.id.tv_this_reading;
            TextView tvThisReading = ViewBindings.findChildViewById(rootView, id);
            if (tvThisReading == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups succeed, so a root that is not a
            // LinearLayout surfaces as ClassCastException rather than as a missing-view error.
            return new ActivityMeterScanBinding((LinearLayout) rootView, btnScanMeter, btnTakePhoto, container,
                    etMeterInput, flInput, ivMeterPicture, keyboard, labelThisReading, tvCustomerName,
                    tvLastMonthValue, tvLastReadDate, tvLastReading, tvMeterName, tvRatio, tvReadingErr,
                    tvRoomName, tvThisMonthValue, tvThisReading);
        }
        // Formats the failing id as package:type/entry using rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
