/*
 * Binds the views of the act_add_circle layout to typed final fields, so callers reach them
 * without repeated lookups. inflate builds the layout without attaching it, adds it to the parent
 * when asked, then hands the root to bind. bind finds each of the eleven required children by ID
 * in a fixed order and constructs the instance only when all are present. The first missing child
 * aborts with a NullPointerException naming its resource, and the root itself must be a
 * LinearLayout or the cast fails.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.MyGridView;

public final class ActAddCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddWb;

  @NonNull
  public final MyGridView gvAddWbContentPic;

  @NonNull
  public final ImageView ivLinkImage;

  @NonNull
  public final ImageView ivVideoFrame;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llLink;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlVideoFrame;

  @NonNull
  public final Switch switchSee;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public final TextView tvLocation;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActAddCircleBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddWb,
      @NonNull MyGridView gvAddWbContentPic, @NonNull ImageView ivLinkImage,
      @NonNull ImageView ivVideoFrame, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llLink, @NonNull RelativeLayout rlLocation,
      @NonNull RelativeLayout rlVideoFrame, @NonNull Switch switchSee,
      @NonNull TextView tvLinkTitle, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.etAddWb = etAddWb;
    this.gvAddWbContentPic = gvAddWbContentPic;
    this.ivLinkImage = ivLinkImage;
    this.ivVideoFrame = ivVideoFrame;
    this.llContainer = llContainer;
    this.llLink = llLink;
    this.rlLocation = rlLocation;
    this.rlVideoFrame = rlVideoFrame;
    this.switchSee = switchSee;
    this.tvLinkTitle = tvLinkTitle;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAddCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAddCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false even when attaching is requested, so the root view itself is returned
    // for bind; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.act_add_circle, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so the flag must
      // come with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAddCircleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // The lookup order decides which ID is reported when several views are absent: the first one
    // wins, e.g. et_add_wb is reported ahead of tvLocation.
    missingId: {
      id = R.id.et_add_wb;
      // findChildViewById searches below the root and returns null when no view has the ID; the
      // generic return type means a view of another type with this ID fails with
      // ClassCastException instead.
      EditText etAddWb = ViewBindings.findChildViewById(rootView, id);
      if (etAddWb == null) {
        break missingId;
      }

      id = R.id.gv_add_wb_content_pic;
      MyGridView gvAddWbContentPic = ViewBindings.findChildViewById(rootView, id);
      if (gvAddWbContentPic == null) {
        break missingId;
      }

      id = R.id.ivLinkImage;
      ImageView ivLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkImage == null) {
        break missingId;
      }

      id = R.id.ivVideoFrame;
      ImageView ivVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFrame == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llLink;
      LinearLayout llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.rlLocation;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rlVideoFrame;
      RelativeLayout rlVideoFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoFrame == null) {
        break missingId;
      }

      id = R.id.switchSee;
      Switch switchSee = ViewBindings.findChildViewById(rootView, id);
      if (switchSee == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActAddCircleBinding((LinearLayout) rootView, etAddWb, gvAddWbContentPic, ivLinkImage,
          ivVideoFrame, llContainer, llLink, rlLocation, rlVideoFrame, switchSee, tvLinkTitle,
          tvLocation);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
