/*
 * Wraps the default fuzzy query tab layout: a LinearLayout root with an EditText, etFuzzy, and a
 * TextView, tvCancel. inflate creates the layout without attaching it and hands the root to bind.
 * bind returns a binding only if both children are found, and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutDefaultFuzzyQueryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFuzzy;

  @NonNull
  public final TextView tvCancel;

  private LayoutDefaultFuzzyQueryTabBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFuzzy, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etFuzzy = etFuzzy;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultFuzzyQueryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultFuzzyQueryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root for bind; addView attaches it
    // only when requested, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_default_fuzzy_query_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultFuzzyQueryTabBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource ID.
    int id;
    // et_fuzzy is checked first, so when both views are absent only et_fuzzy is named in the
    // exception.
    missingId: {
      id = R.id.et_fuzzy;
      EditText etFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (etFuzzy == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast means bind fails with ClassCastException if the root passed in is not a
      // LinearLayout.
      return new LayoutDefaultFuzzyQueryTabBinding((LinearLayout) rootView, etFuzzy, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
