/*
 * Binds the loading tips bar layout: a FrameLayout root holding one ProgressBar and three
 * TextViews. inflate builds the tree from R.layout.layout_loading_tips_bar and passes it to bind.
 * bind takes lytLoadingTips from the root itself and looks up the other four views by id. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutLoadingTipsBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by lookup, so this field
   * and getRoot return the same view.
   */
  @NonNull
  public final FrameLayout lytLoadingTips;

  @NonNull
  public final ProgressBar pbLoadingTips;

  @NonNull
  public final TextView tvLoadingFailed;

  @NonNull
  public final TextView tvLoadingSuccess;

  @NonNull
  public final TextView tvLoadingTips;

  private LayoutLoadingTipsBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lytLoadingTips, @NonNull ProgressBar pbLoadingTips,
      @NonNull TextView tvLoadingFailed, @NonNull TextView tvLoadingSuccess,
      @NonNull TextView tvLoadingTips) {
    this.rootView = rootView;
    this.lytLoadingTips = lytLoadingTips;
    this.pbLoadingTips = pbLoadingTips;
    this.tvLoadingFailed = tvLoadingFailed;
    this.tvLoadingSuccess = tvLoadingSuccess;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingTipsBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingTipsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_loading_tips_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingTipsBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup here, so this step cannot break the block; a root that is not a FrameLayout
      // throws ClassCastException before any child is searched.
      FrameLayout lytLoadingTips = (FrameLayout) rootView;

      // The four lookups run in this order and stop at the first null, leaving id on that view for
      // the message.
      id = R.id.pb_loading_tips;
      ProgressBar pbLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_loading_failed;
      TextView tvLoadingFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingFailed == null) {
        break missingId;
      }

      id = R.id.tv_loading_success;
      TextView tvLoadingSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingSuccess == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lytLoadingTips.
      return new LayoutLoadingTipsBarBinding((FrameLayout) rootView, lytLoadingTips, pbLoadingTips,
          tvLoadingFailed, tvLoadingSuccess, tvLoadingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, after id has been assigned by the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
