/*
 * Binds the layout_check_room_list_for_fuzzy_query layout, which holds an EditText, a
 * LinearLayout, a ProgressBar and a TextView, to typed fields. Callers inflate it through either
 * inflate method or hand an existing root to bind. bind resolves the four views by id in a fixed
 * order and throws, naming the first one it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutCheckRoomListForFuzzyQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound under et_check_room_fuzzy, the same id the fuzzy query tab layout uses for its EditText.
   */
  @NonNull
  public final EditText etCheckRoomFuzzy;

  @NonNull
  public final LinearLayout lytCheckRoomFuzzy;

  @NonNull
  public final ProgressBar pbCheckRoomCount;

  @NonNull
  public final TextView tvCheckRoomCountHint;

  private LayoutCheckRoomListForFuzzyQueryBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCheckRoomFuzzy, @NonNull LinearLayout lytCheckRoomFuzzy,
      @NonNull ProgressBar pbCheckRoomCount, @NonNull TextView tvCheckRoomCountHint) {
    this.rootView = rootView;
    this.etCheckRoomFuzzy = etCheckRoomFuzzy;
    this.lytCheckRoomFuzzy = lytCheckRoomFuzzy;
    this.pbCheckRoomCount = pbCheckRoomCount;
    this.tvCheckRoomCountHint = tvCheckRoomCountHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckRoomListForFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomListForFuzzyQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets the parent's LayoutParams while
    // bind still gets the root itself.
    View root = inflater.inflate(R.layout.layout_check_room_list_for_fuzzy_query, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckRoomListForFuzzyQueryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup being tried, so after a break the exception below
    // reports exactly the view that came back null.
    missingId: {
      id = R.id.et_check_room_fuzzy;
      EditText etCheckRoomFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (etCheckRoomFuzzy == null) {
        break missingId;
      }

      id = R.id.lyt_check_room_fuzzy;
      LinearLayout lytCheckRoomFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckRoomFuzzy == null) {
        break missingId;
      }

      id = R.id.pb_check_room_count;
      ProgressBar pbCheckRoomCount = ViewBindings.findChildViewById(rootView, id);
      if (pbCheckRoomCount == null) {
        break missingId;
      }

      id = R.id.tv_check_room_count_hint;
      TextView tvCheckRoomCountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRoomCountHint == null) {
        break missingId;
      }

      return new LayoutCheckRoomListForFuzzyQueryBinding((LinearLayout) rootView, etCheckRoomFuzzy,
          lytCheckRoomFuzzy, pbCheckRoomCount, tvCheckRoomCountHint);
    }
    // getResourceName converts the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
