/*
 * Binds the layout_check_room_list_for_fuzzy_query_tab layout's EditText and TextView to fields,
 * reusing the et_check_room_fuzzy id that the fuzzy query layout also binds. inflate delegates to
 * bind, which looks up both views in order and throws with the resource name of the first one
 * missing.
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

public final class LayoutCheckRoomListForFuzzyQueryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCheckRoomFuzzy;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; a binding exists only after bind has found both views.
   */
  private LayoutCheckRoomListForFuzzyQueryTabBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCheckRoomFuzzy, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etCheckRoomFuzzy = etCheckRoomFuzzy;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckRoomListForFuzzyQueryTabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomListForFuzzyQueryTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams. Adding happens below so bind sees the root,
    // not the parent.
    View root = inflater.inflate(R.layout.layout_check_room_list_for_fuzzy_query_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckRoomListForFuzzyQueryTabBinding bind(@NonNull View rootView) {
    int id;
    // If et_check_room_fuzzy is absent, tv_cancel is never looked up and the error names
    // et_check_room_fuzzy.
    missingId: {
      id = R.id.et_check_room_fuzzy;
      EditText etCheckRoomFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (etCheckRoomFuzzy == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other view type fails this cast.
      return new LayoutCheckRoomListForFuzzyQueryTabBinding((LinearLayout) rootView,
          etCheckRoomFuzzy, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
