/*
 * Binds activity_electronic_signature, exposing three buttons, a content frame, a progress bar and
 * the root layout. The inflate overloads pass the inflated root to bind. bind looks up five
 * children by id, takes the sixth view from the root itself, and throws naming the first absent
 * id. If all are found, it builds the holder.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityElectronicSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as an ImageButton, unlike the two Buttons; a layout that puts a plain Button under
   * btn_clear makes the typed assignment in bind fail.
   */
  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final FrameLayout lytContent;

  /**
   * The root itself, not a looked-up child, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final ProgressBar pbSave;

  private ActivityElectronicSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClear, @NonNull Button btnSave, @NonNull Button btnSkip,
      @NonNull FrameLayout lytContent, @NonNull LinearLayout lytParent, @NonNull ProgressBar pbSave) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.btnSkip = btnSkip;
    this.lytContent = lytContent;
    this.lytParent = lytParent;
    this.pbSave = pbSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElectronicSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElectronicSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params and attaches separately; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_electronic_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElectronicSignatureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.lyt_content;
      FrameLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      // Taken from the root between lookups: a non-LinearLayout root throws ClassCastException
      // here, after btn_clear through lyt_content are found but before pb_save is checked.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.pb_save;
      ProgressBar pbSave = ViewBindings.findChildViewById(rootView, id);
      if (pbSave == null) {
        break missingId;
      }

      return new ActivityElectronicSignatureBinding((LinearLayout) rootView, btnClear, btnSave,
          btnSkip, lytContent, lytParent, pbSave);
    }
    // The id still holds the lookup that failed, so the message names that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
