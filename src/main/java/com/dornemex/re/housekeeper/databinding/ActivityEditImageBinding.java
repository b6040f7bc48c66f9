/*
 * Binds activity_edit_image and exposes twelve required children: four frame containers, four
 * images, a CustomPaintView, a progress bar and two buttons. Creation flows from either inflate
 * overload into bind. bind resolves each child by id in the listed order and jumps to the error
 * path at the first absent one. Otherwise it passes all twelve to the private constructor. The
 * fields are public and final, so callers read them directly but cannot replace them.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CustomPaintView;

public final class ActivityEditImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout all;

  @NonNull
  public final FrameLayout blue;

  @NonNull
  public final ImageView blueBackground;

  @NonNull
  public final Button clear;

  /**
   * Typed as the app's own view class; if the layout declares a different class under
   * custom_paint_view, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomPaintView customPaintView;

  @NonNull
  public final ImageView editSrc;

  @NonNull
  public final FrameLayout green;

  @NonNull
  public final ImageView greenBackground;

  @NonNull
  public final ProgressBar pbSave;

  @NonNull
  public final Button picSaveBtn;

  @NonNull
  public final FrameLayout red;

  @NonNull
  public final ImageView redBackground;

  /**
   * Takes the root plus twelve views, in the same order bind looks them up; it is private so every
   * instance passes through bind's checks.
   */
  private ActivityEditImageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout all,
      @NonNull FrameLayout blue, @NonNull ImageView blueBackground, @NonNull Button clear,
      @NonNull CustomPaintView customPaintView, @NonNull ImageView editSrc,
      @NonNull FrameLayout green, @NonNull ImageView greenBackground, @NonNull ProgressBar pbSave,
      @NonNull Button picSaveBtn, @NonNull FrameLayout red, @NonNull ImageView redBackground) {
    this.rootView = rootView;
    this.all = all;
    this.blue = blue;
    this.blueBackground = blueBackground;
    this.clear = clear;
    this.customPaintView = customPaintView;
    this.editSrc = editSrc;
    this.green = green;
    this.greenBackground = greenBackground;
    this.pbSave = pbSave;
    this.picSaveBtn = picSaveBtn;
    this.red = red;
    this.redBackground = redBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so layout params fit it, but attaches only through addView
    // below; that call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Twelve lookups run in order, so only the first absent id is reported: if both clear and red
    // are missing, the message names clear, and later ids are not checked.
    missingId: {
      id = R.id.all;
      FrameLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.blue;
      FrameLayout blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.blue_background;
      ImageView blueBackground = ViewBindings.findChildViewById(rootView, id);
      if (blueBackground == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.custom_paint_view;
      CustomPaintView customPaintView = ViewBindings.findChildViewById(rootView, id);
      if (customPaintView == null) {
        break missingId;
      }

      id = R.id.edit_src;
      ImageView editSrc = ViewBindings.findChildViewById(rootView, id);
      if (editSrc == null) {
        break missingId;
      }

      id = R.id.green;
      FrameLayout green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.green_background;
      ImageView greenBackground = ViewBindings.findChildViewById(rootView, id);
      if (greenBackground == null) {
        break missingId;
      }

      id = R.id.pb_save;
      ProgressBar pbSave = ViewBindings.findChildViewById(rootView, id);
      if (pbSave == null) {
        break missingId;
      }

      id = R.id.pic_save_btn;
      Button picSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (picSaveBtn == null) {
        break missingId;
      }

      id = R.id.red;
      FrameLayout red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.red_background;
      ImageView redBackground = ViewBindings.findChildViewById(rootView, id);
      if (redBackground == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ActivityEditImageBinding((LinearLayout) rootView, all, blue, blueBackground, clear,
          customPaintView, editSrc, green, greenBackground, pbSave, picSaveBtn, red, redBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
