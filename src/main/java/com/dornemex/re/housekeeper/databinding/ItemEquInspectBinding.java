/*
 * Provides typed references into an item_equ_inspect layout, a LinearLayout root holding a title
 * LinearLayout, a RecyclerView and six text views. Both inflate overloads create the tree and pass
 * its root to bind, and bind can also be called on a root that is already inflated. bind resolves
 * the eight children one after another and only then calls the private constructor, so every field
 * of a returned binding is non-null. When a child is absent, the id of the first one missing is
 * turned into its resource name and thrown in a NullPointerException.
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

public final class ItemEquInspectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager, so
   * the caller must supply them before it can show items.
   */
  @NonNull
  public final RecyclerView rvInspectPhoto;

  @NonNull
  public final TextView tvInspectHandler;

  @NonNull
  public final TextView tvInspectPeople;

  @NonNull
  public final TextView tvInspectPhoto;

  @NonNull
  public final TextView tvInspectRemark;

  @NonNull
  public final TextView tvInspectResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, after all eight views are
   * found.
   */
  private ItemEquInspectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvInspectPhoto, @NonNull TextView tvInspectHandler,
      @NonNull TextView tvInspectPeople, @NonNull TextView tvInspectPhoto,
      @NonNull TextView tvInspectRemark, @NonNull TextView tvInspectResult,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rvInspectPhoto = rvInspectPhoto;
    this.tvInspectHandler = tvInspectHandler;
    this.tvInspectPeople = tvInspectPeople;
    this.tvInspectPhoto = tvInspectPhoto;
    this.tvInspectRemark = tvInspectRemark;
    this.tvInspectResult = tvInspectResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEquInspectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false, giving a detached root
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEquInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root rather than the parent; a non-null parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.item_equ_inspect, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEquInspectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Eight lookups run in a row, and a break from any of them skips the rest and the constructor;
    // for example, if tv_inspect_remark is missing, id is R.id.tv_inspect_remark,
    // tv_inspect_result and tv_title are not searched, and the message names tv_inspect_remark.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_inspect_photo;
      // findChildViewById is generic, so the RecyclerView type comes from the assignment target; a
      // view of another class under this id fails with ClassCastException rather than the
      // missing-view exception.
      RecyclerView rvInspectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvInspectPhoto == null) {
        break missingId;
      }

      id = R.id.tv_inspect_handler;
      TextView tvInspectHandler = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectHandler == null) {
        break missingId;
      }

      id = R.id.tv_inspect_people;
      TextView tvInspectPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectPeople == null) {
        break missingId;
      }

      id = R.id.tv_inspect_photo;
      TextView tvInspectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectPhoto == null) {
        break missingId;
      }

      id = R.id.tv_inspect_remark;
      TextView tvInspectRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectRemark == null) {
        break missingId;
      }

      id = R.id.tv_inspect_result;
      TextView tvInspectResult = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new ItemEquInspectBinding((LinearLayout) rootView, llTitle, rvInspectPhoto,
          tvInspectHandler, tvInspectPeople, tvInspectPhoto, tvInspectRemark, tvInspectResult,
          tvTitle);
    }
    // getResourceName turns the recorded numeric id into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
