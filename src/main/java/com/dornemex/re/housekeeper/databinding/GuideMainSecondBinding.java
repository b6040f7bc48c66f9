/*
 * Binds the guide_main_second layout: a LinearLayout root with TextViews guide_next, guide_todo
 * and tv_title, and an ImageView iv_todo. The inflate overloads inflate and optionally attach,
 * then call bind. bind finds the four children in the order guide_next, guide_todo, iv_todo,
 * tv_title. It creates the binding only if all of them resolve and throws for the first that does
 * not.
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

public final class GuideMainSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideTodo;

  @NonNull
  public final ImageView ivTodo;

  @NonNull
  public final TextView tvTitle;

  private GuideMainSecondBinding(@NonNull LinearLayout rootView, @NonNull TextView guideNext,
      @NonNull TextView guideTodo, @NonNull ImageView ivTodo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideNext = guideNext;
    this.guideTodo = guideTodo;
    this.ivTodo = ivTodo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMainSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMainSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the explicit addView below needs it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_main_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMainSecondBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // id tracks the current lookup, so a break reports the first view absent. For example, if
    // iv_todo is missing, tv_title is not searched and iv_todo is named in the message.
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

      id = R.id.iv_todo;
      // The result is assigned to an ImageView, so a view with this id of an incompatible type
      // fails with ClassCastException rather than being treated as missing.
      ImageView ivTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new GuideMainSecondBinding((LinearLayout) rootView, guideNext, guideTodo, ivTodo,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
