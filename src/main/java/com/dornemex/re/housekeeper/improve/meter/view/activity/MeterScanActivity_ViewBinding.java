/*
 * Assigns MeterScanActivity's views into its fields and routes clicks on the meter picture, the
 * take-photo button and the scan button to the activity's single onClick. That method receives the
 * clicked view and so must tell the three apart by id. The three clicked views are also kept in
 * this binding's own fields, because unbind needs them to detach their listeners after the
 * activity's fields are cleared. Binding happens once in the constructor; unbind reverses it and
 * refuses a second call.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CustomPwdWidget;
import com.dornemex.re.housekeeper.widget.NumberKeyBoardView;

public class MeterScanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private MeterScanActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View pictureView;
  private View takePhotoView;
  /**
   * The scan button is bound for its click only and has no activity field, so this reference is
   * the only way unbind reaches it.
   */
  private View scanMeterView;

  /**
   * Searches the window's decor view, so the layout must already be set on the activity.
   */
  public MeterScanActivity_ViewBinding(MeterScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeterScanActivity_ViewBinding(MeterScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvMeterName = Utils.findRequiredViewAsType(source, R.id.tv_meter_name, "field 'tvMeterName'", TextView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'mTvRatio'", TextView.class);
    target.mTvLastMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_last_month_value, "field 'mTvLastMonthValue'", TextView.class);
    target.mTvThisMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_this_month_value, "field 'mTvThisMonthValue'", TextView.class);
    target.tvLastReadDate = Utils.findRequiredViewAsType(source, R.id.tv_last_read_date, "field 'tvLastReadDate'", TextView.class);
    target.tvLastReading = Utils.findRequiredViewAsType(source, R.id.tv_last_reading, "field 'tvLastReading'", TextView.class);
    // Each required lookup throws if the id is missing, and the quoted text names the field or
    // method in that error; here one lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_meter_picture, "field 'ivMeterPicture' and method 'onClick'");
    target.ivMeterPicture = Utils.castView(view, R.id.iv_meter_picture, "field 'ivMeterPicture'", ImageView.class);
    pictureView = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReadingErr = Utils.findRequiredViewAsType(source, R.id.tv_reading_err, "field 'tvReadingErr'", TextView.class);
    target.labelThisReading = Utils.findRequiredViewAsType(source, R.id.label_this_reading, "field 'labelThisReading'", TextView.class);
    target.tvThisReading = Utils.findRequiredViewAsType(source, R.id.tv_this_reading, "field 'tvThisReading'", TextView.class);
    target.etMeterInput = Utils.findRequiredViewAsType(source, R.id.et_meter_input, "field 'etMeterInput'", CustomPwdWidget.class);
    target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mKeyBoardView = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyBoardView'", NumberKeyBoardView.class);
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btnTakePhoto' and method 'onClick'");
    target.btnTakePhoto = Utils.castView(view, R.id.btn_take_photo, "field 'btnTakePhoto'", Button.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_meter, "method 'onClick'");
    scanMeterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeterScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.tvMeterName = null;
    target.mTvCustomerName = null;
    target.mTvRatio = null;
    target.mTvLastMonthValue = null;
    target.mTvThisMonthValue = null;
    target.tvLastReadDate = null;
    target.tvLastReading = null;
    target.ivMeterPicture = null;
    target.tvReadingErr = null;
    target.labelThisReading = null;
    target.tvThisReading = null;
    target.etMeterInput = null;
    target.flInput = null;
    target.container = null;
    target.mKeyBoardView = null;
    target.btnTakePhoto = null;

    // Listeners are cleared through this binding's own view references, since the activity's
    // fields were just nulled above; this also drops the anonymous listeners, which hold the
    // activity.
    pictureView.setOnClickListener(null);
    pictureView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    scanMeterView.setOnClickListener(null);
    scanMeterView = null;
  }
}
