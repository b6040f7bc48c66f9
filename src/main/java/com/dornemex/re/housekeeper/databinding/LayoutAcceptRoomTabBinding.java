/*
 * Gives typed access to the LinearLayout root and twenty child views of the layout_accept_room_tab
 * layout: buttons, paired EditTexts, an image inside its own container, a submit container with a
 * ProgressBar, and several TextViews. The inflate overloads inflate that layout and delegate to
 * bind. bind resolves the children one by one in the order the fields are declared. It returns a
 * binding only when all twenty are present, and otherwise throws an exception naming the first
 * missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutAcceptRoomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final, so the references are fixed at construction; only the state
   * of the views they point to can change.
   */
  @NonNull
  public final Button btnAddKeyNumber;

  @NonNull
  public final Button btnSubKeyNumber;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etDescription;

  /**
   * Each reading comes as a pair of EditTexts, a base field and a "Number" field, and bind
   * resolves the two members of each pair one after the other.
   */
  @NonNull
  public final EditText etElectricDegree;

  @NonNull
  public final EditText etElectricDegreeNumber;

  @NonNull
  public final EditText etGasDegree;

  @NonNull
  public final EditText etGasDegreeNumber;

  @NonNull
  public final EditText etWaterDegree;

  @NonNull
  public final EditText etWaterDegreeNumber;

  @NonNull
  public final ImageView ivImgId;

  @NonNull
  public final LinearLayout lytImgId;

  @NonNull
  public final FrameLayout lytSubmit;

  @NonNull
  public final ProgressBar pbSubmit;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvKeyNumber;

  @NonNull
  public final TextView tvPersion;

  @NonNull
  public final TextView tvRoomName;

  /**
   * The argument order must match both the field list and the order of the call at the end of
   * bind, because every argument is a view of the same broad kinds and the compiler cannot catch
   * two swapped TextViews.
   */
  private LayoutAcceptRoomTabBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddKeyNumber, @NonNull Button btnSubKeyNumber, @NonNull Button btnSubmit,
      @NonNull EditText etDescription, @NonNull EditText etElectricDegree,
      @NonNull EditText etElectricDegreeNumber, @NonNull EditText etGasDegree,
      @NonNull EditText etGasDegreeNumber, @NonNull EditText etWaterDegree,
      @NonNull EditText etWaterDegreeNumber, @NonNull ImageView ivImgId,
      @NonNull LinearLayout lytImgId, @NonNull FrameLayout lytSubmit, @NonNull ProgressBar pbSubmit,
      @NonNull TextView tvCustomerName, @NonNull TextView tvCustomerPhone, @NonNull TextView tvDate,
      @NonNull TextView tvKeyNumber, @NonNull TextView tvPersion, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.btnAddKeyNumber = btnAddKeyNumber;
    this.btnSubKeyNumber = btnSubKeyNumber;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.etElectricDegree = etElectricDegree;
    this.etElectricDegreeNumber = etElectricDegreeNumber;
    this.etGasDegree = etGasDegree;
    this.etGasDegreeNumber = etGasDegreeNumber;
    this.etWaterDegree = etWaterDegree;
    this.etWaterDegreeNumber = etWaterDegreeNumber;
    this.ivImgId = ivImgId;
    this.lytImgId = lytImgId;
    this.lytSubmit = lytSubmit;
    this.pbSubmit = pbSubmit;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvDate = tvDate;
    this.tvKeyNumber = tvKeyNumber;
    this.tvPersion = tvPersion;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAcceptRoomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAcceptRoomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attachToParent is true, makes the call return the inflated
    // root itself rather than the parent, which bind needs; the addView below then attaches it,
    // and it fails on a null parent.
    View root = inflater.inflate(R.layout.layout_accept_room_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAcceptRoomTabBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below. With twenty lookups in
    // sequence, only the first gap is reported: for example, if btn_submit is absent, the error
    // names btn_submit and no later IDs are searched.
    missingId: {
      id = R.id.btn_add_key_number;
      Button btnAddKeyNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnAddKeyNumber == null) {
        break missingId;
      }

      id = R.id.btn_sub_key_number;
      Button btnSubKeyNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnSubKeyNumber == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      // The electric, gas and water pairs are looked up in that order, base field first and then
      // its "Number" partner.
      id = R.id.et_electric_degree;
      EditText etElectricDegree = ViewBindings.findChildViewById(rootView, id);
      if (etElectricDegree == null) {
        break missingId;
      }

      id = R.id.et_electric_degree_number;
      EditText etElectricDegreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etElectricDegreeNumber == null) {
        break missingId;
      }

      id = R.id.et_gas_degree;
      EditText etGasDegree = ViewBindings.findChildViewById(rootView, id);
      if (etGasDegree == null) {
        break missingId;
      }

      id = R.id.et_gas_degree_number;
      EditText etGasDegreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etGasDegreeNumber == null) {
        break missingId;
      }

      id = R.id.et_water_degree;
      EditText etWaterDegree = ViewBindings.findChildViewById(rootView, id);
      if (etWaterDegree == null) {
        break missingId;
      }

      id = R.id.et_water_degree_number;
      EditText etWaterDegreeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etWaterDegreeNumber == null) {
        break missingId;
      }

      id = R.id.iv_img_id;
      ImageView ivImgId = ViewBindings.findChildViewById(rootView, id);
      if (ivImgId == null) {
        break missingId;
      }

      // lyt_img_id is resolved as a LinearLayout separately from iv_img_id; the two lookups are
      // independent, and a failure of either is reported on its own.
      id = R.id.lyt_img_id;
      LinearLayout lytImgId = ViewBindings.findChildViewById(rootView, id);
      if (lytImgId == null) {
        break missingId;
      }

      // The declared type must match the inflated view class, otherwise the generic lookup yields
      // a ClassCastException at this assignment instead of a missing-view error.
      id = R.id.lyt_submit;
      FrameLayout lytSubmit = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmit == null) {
        break missingId;
      }

      id = R.id.pb_submit;
      ProgressBar pbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (pbSubmit == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_customer_phone;
      TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_key_number;
      TextView tvKeyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyNumber == null) {
        break missingId;
      }

      id = R.id.tv_persion;
      TextView tvPersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPersion == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views; the root cast fails with
      // ClassCastException if bind was given something other than a LinearLayout.
      return new LayoutAcceptRoomTabBinding((LinearLayout) rootView, btnAddKeyNumber,
          btnSubKeyNumber, btnSubmit, etDescription, etElectricDegree, etElectricDegreeNumber,
          etGasDegree, etGasDegreeNumber, etWaterDegree, etWaterDegreeNumber, ivImgId, lytImgId,
          lytSubmit, pbSubmit, tvCustomerName, tvCustomerPhone, tvDate, tvKeyNumber, tvPersion,
          tvRoomName);
    }
    // id still holds the ID whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
