/*
 * Gives typed access to the social_sns_popupwindow layout: a LinearLayout root holding an
 * ImageView, two LinearLayouts and a TextView. inflate builds the tree and hands it to bind. bind
 * resolves the four views by id in the order ivDivenLine, llComment, llDig, tvDig and returns the
 * binding only when all exist.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class SocialSnsPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ids in this layout are camel case, so the R.id names match the field names exactly instead
   * of being converted from snake case as in the other bindings.
   */
  @NonNull
  public final ImageView ivDivenLine;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llDig;

  @NonNull
  public final TextView tvDig;

  private SocialSnsPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDivenLine, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llDig, @NonNull TextView tvDig) {
    this.rootView = rootView;
    this.ivDivenLine = ivDivenLine;
    this.llComment = llComment;
    this.llDig = llDig;
    this.tvDig = tvDig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialSnsPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialSnsPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps the returned view as the layout root, which bind
    // expects; attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.social_sns_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialSnsPopupwindowBinding bind(@NonNull View rootView) {
    // The id is kept before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDivenLine;
      ImageView ivDivenLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivenLine == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llDig;
      LinearLayout llDig = ViewBindings.findChildViewById(rootView, id);
      if (llDig == null) {
        break missingId;
      }

      // tvDig is looked up last, so if only it is missing, the three earlier lookups still run
      // before the exception names tvDig.
      id = R.id.tvDig;
      TextView tvDig = ViewBindings.findChildViewById(rootView, id);
      if (tvDig == null) {
        break missingId;
      }

      return new SocialSnsPopupwindowBinding((LinearLayout) rootView, ivDivenLine, llComment, llDig,
          tvDig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
