/*
 * Binds the item_inspection_record_header layout, a LinearLayout containing two nested
 * LinearLayouts and a title text view. Inflating goes through bind, which finds the three children
 * by id and builds the binding only if all are present, otherwise it throws naming the first one
 * missing.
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

public final class ItemInspectionRecordHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytInsContent;

  /**
   * Found by id beneath rootView, so it is a descendant and not the object returned by getRoot.
   */
  @NonNull
  public final LinearLayout lytInsRoot;

  @NonNull
  public final TextView tvInsRecordTitle;

  private ItemInspectionRecordHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytInsContent, @NonNull LinearLayout lytInsRoot,
      @NonNull TextView tvInsRecordTitle) {
    this.rootView = rootView;
    this.lytInsContent = lytInsContent;
    this.lytInsRoot = lytInsRoot;
    this.tvInsRecordTitle = tvInsRecordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the header view itself. When attachToParent is
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_inspection_record_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionRecordHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break here skips construction and reaches the exception with id set to the lookup that
    // failed, checked in the order content, root, title.
    missingId: {
      id = R.id.lyt_ins_content;
      LinearLayout lytInsContent = ViewBindings.findChildViewById(rootView, id);
      if (lytInsContent == null) {
        break missingId;
      }

      id = R.id.lyt_ins_root;
      LinearLayout lytInsRoot = ViewBindings.findChildViewById(rootView, id);
      if (lytInsRoot == null) {
        break missingId;
      }

      id = R.id.tv_ins_record_title;
      TextView tvInsRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsRecordTitle == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemInspectionRecordHeaderBinding((LinearLayout) rootView, lytInsContent,
          lytInsRoot, tvInsRecordTitle);
    }
    // getResourceName maps the failed id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
