/*
 * Wraps an inflated layout_ai_service_tip view tree, exposing its LinearLayout root and its single
 * tvOrderTitle text view. Both inflate overloads pass the new root to bind. bind is the only
 * caller of the private constructor, so a binding exists only once tvOrderTitle has been found.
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

public final class LayoutAiServiceTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderTitle;

  private LayoutAiServiceTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderTitle) {
    this.rootView = rootView;
    this.tvOrderTitle = tvOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiServiceTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and gets no layout params from a
    // container, so the caller has to add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiServiceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ai_service_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiServiceTipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      return new LayoutAiServiceTipBinding((LinearLayout) rootView, tvOrderTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
