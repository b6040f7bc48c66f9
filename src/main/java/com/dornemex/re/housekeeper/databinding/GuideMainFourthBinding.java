/*
 * Binds the guide_main_fourth layout, a LinearLayout root with three required TextViews:
 * guide_next, guide_todo and tv_title. The inflate overloads inflate, optionally attach, then call
 * bind. bind looks the children up in that fixed order and returns a binding only when none is
 * missing. Otherwise it throws a NullPointerException carrying the name of the first missing id.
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

public final class GuideMainFourthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideTodo;

  @NonNull
  public final TextView tvTitle;

  private GuideMainFourthBinding(@NonNull LinearLayout rootView, @NonNull TextView guideNext,
      @NonNull TextView guideTodo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideNext = guideNext;
    this.guideTodo = guideTodo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMainFourthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMainFourthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that attaching is controlled by the check below. That
    // check needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_main_fourth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMainFourthBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks with id still set to it. For example, a missing guide_todo stops
    // the search before tv_title, and the message reports guide_todo.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; another root type throws ClassCastException here.
      return new GuideMainFourthBinding((LinearLayout) rootView, guideNext, guideTodo, tvTitle);
    }
    // Maps the id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
