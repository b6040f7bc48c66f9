/*
 * Binds the guide_main_fiveth layout, a RelativeLayout root holding five required TextViews. Both
 * inflate paths end in bind. bind searches for guide_next, guide_todo, tv_hint_2, tv_index and
 * tv_title in that order and stops at the first one absent. The binding exists only when all five
 * views were found, so its public fields are never null once it is returned.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class GuideMainFivethBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideTodo;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  private GuideMainFivethBinding(@NonNull RelativeLayout rootView, @NonNull TextView guideNext,
      @NonNull TextView guideTodo, @NonNull TextView tvHint2, @NonNull TextView tvIndex,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideNext = guideNext;
    this.guideTodo = guideTodo;
    this.tvHint2 = tvHint2;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMainFivethBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMainFivethBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build the root's layout parameters without attaching it. With
    // attachToParent true, a null parent makes addView fail.
    View root = inflater.inflate(R.layout.guide_main_fiveth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMainFivethBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Because id is reassigned before each search, breaking out leaves it on the first failure.
    // For example, if tv_hint_2 and tv_title are both absent, the search stops at tv_hint_2 and
    // only that name is reported; tv_index and tv_title are never searched.
    missingId: {
      id = R.id.guide_next;
      TextView guideNext = ViewBindings.findChildViewById(rootView, id);
      if (guideNext == null) {
        break missingId;
      }

      id = R.id.guide_todo;
      TextView guideTodo = ViewBindings.findChildViewById(rootView, id);
      if (guideTodo == null) {
        break missingId;
      }

      id = R.id.tv_hint_2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a RelativeLayout; otherwise this
      // throws ClassCastException, not the missing-view exception.
      return new GuideMainFivethBinding((RelativeLayout) rootView, guideNext, guideTodo, tvHint2,
          tvIndex, tvTitle);
    }
    // The id is converted to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
