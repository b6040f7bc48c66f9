/*
 * Wraps the item_todo layout: a CardView holding nineteen children that callers reach through
 * public final fields. The children are seven TextViews, four ImageViews, two
 * LottieAnimationViews, two ConstraintLayout Groups, one ProgressBar and three plain Views. Both
 * inflate overloads go through bind. bind resolves the children one at a time in a fixed order and
 * throws a NullPointerException naming the first absent id. So every returned binding has all
 * nineteen fields non-null. The binding sets no text, progress or visibility itself.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dornemex.re.housekeeper.R;

/**
 * 待办卡片子项。根是 {@link CardView}。
 */
public final class ItemTodoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so only the View API, such as click listeners, is available on it. The
   * same holds for action2ClickView and dashDivider.
   */
  @NonNull
  public final View action1ClickView;

  @NonNull
  public final View action2ClickView;

  /**
   * LottieAnimationView from the Lottie library. It is held next to the ImageView ivAction1, and
   * the binding configures neither of them.
   */
  @NonNull
  public final LottieAnimationView animAction1;

  @NonNull
  public final LottieAnimationView animAction2;

  @NonNull
  public final View dashDivider;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides that set together.
   */
  @NonNull
  public final Group groupProgress;

  @NonNull
  public final Group groupTodoDesc;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAction1;

  @NonNull
  public final ImageView ivAction2;

  @NonNull
  public final ImageView ivTodoIcon;

  /**
   * The range and current progress are left as the layout defines them until a caller changes
   * them.
   */
  @NonNull
  public final ProgressBar pbTodo;

  @NonNull
  public final TextView tvAction1;

  @NonNull
  public final TextView tvAction2;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvRemainingText;

  @NonNull
  public final TextView tvTodoCount;

  @NonNull
  public final TextView tvTodoDesc;

  @NonNull
  public final TextView tvTodoTitle;

  /**
   * Private, and called only from bind once all nineteen lookups have succeeded. That is what
   * keeps each field non-null.
   */
  private ItemTodoBinding(@NonNull CardView rootView, @NonNull View action1ClickView,
      @NonNull View action2ClickView, @NonNull LottieAnimationView animAction1,
      @NonNull LottieAnimationView animAction2, @NonNull View dashDivider,
      @NonNull Group groupProgress, @NonNull Group groupTodoDesc, @NonNull ImageView imageView,
      @NonNull ImageView ivAction1, @NonNull ImageView ivAction2, @NonNull ImageView ivTodoIcon,
      @NonNull ProgressBar pbTodo, @NonNull TextView tvAction1, @NonNull TextView tvAction2,
      @NonNull TextView tvProgressText, @NonNull TextView tvRemainingText,
      @NonNull TextView tvTodoCount, @NonNull TextView tvTodoDesc, @NonNull TextView tvTodoTitle) {
    this.rootView = rootView;
    this.action1ClickView = action1ClickView;
    this.action2ClickView = action2ClickView;
    this.animAction1 = animAction1;
    this.animAction2 = animAction2;
    this.dashDivider = dashDivider;
    this.groupProgress = groupProgress;
    this.groupTodoDesc = groupTodoDesc;
    this.imageView = imageView;
    this.ivAction1 = ivAction1;
    this.ivAction2 = ivAction2;
    this.ivTodoIcon = ivTodoIcon;
    this.pbTodo = pbTodo;
    this.tvAction1 = tvAction1;
    this.tvAction2 = tvAction2;
    this.tvProgressText = tvProgressText;
    this.tvRemainingText = tvRemainingText;
    this.tvTodoCount = tvTodoCount;
    this.tvTodoDesc = tvTodoDesc;
    this.tvTodoTitle = tvTodoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater builds the root's layout params from it. Attaching
    // is done by addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing child.
    int id;
    // Each failed lookup breaks out of this block with id unchanged, skipping every later lookup,
    // and only a full pass reaches the return. For example, if action1_click_view and
    // action2_click_view are found and anim_action1 is not, id stays at R.id.anim_action1. In that
    // case the message names anim_action1 even if later views are also missing.
    missingId: {
      id = R.id.action1_click_view;
      View action1ClickView = ViewBindings.findChildViewById(rootView, id);
      if (action1ClickView == null) {
        break missingId;
      }

      id = R.id.action2_click_view;
      View action2ClickView = ViewBindings.findChildViewById(rootView, id);
      if (action2ClickView == null) {
        break missingId;
      }

      id = R.id.anim_action1;
      LottieAnimationView animAction1 = ViewBindings.findChildViewById(rootView, id);
      if (animAction1 == null) {
        break missingId;
      }

      id = R.id.anim_action2;
      LottieAnimationView animAction2 = ViewBindings.findChildViewById(rootView, id);
      if (animAction2 == null) {
        break missingId;
      }

      id = R.id.dash_divider;
      View dashDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashDivider == null) {
        break missingId;
      }

      id = R.id.group_progress;
      // The Group is fetched by id like any other child. If it is absent, the error names
      // group_progress, because the lookups before it succeeded.
      Group groupProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupProgress == null) {
        break missingId;
      }

      id = R.id.group_todo_desc;
      Group groupTodoDesc = ViewBindings.findChildViewById(rootView, id);
      if (groupTodoDesc == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_action1;
      ImageView ivAction1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction1 == null) {
        break missingId;
      }

      id = R.id.iv_action2;
      ImageView ivAction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAction2 == null) {
        break missingId;
      }

      id = R.id.iv_todo_icon;
      ImageView ivTodoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoIcon == null) {
        break missingId;
      }

      id = R.id.pb_todo;
      ProgressBar pbTodo = ViewBindings.findChildViewById(rootView, id);
      if (pbTodo == null) {
        break missingId;
      }

      id = R.id.tv_action1;
      TextView tvAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction1 == null) {
        break missingId;
      }

      id = R.id.tv_action2;
      TextView tvAction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAction2 == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tv_remaining_text;
      TextView tvRemainingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingText == null) {
        break missingId;
      }

      id = R.id.tv_todo_count;
      TextView tvTodoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCount == null) {
        break missingId;
      }

      id = R.id.tv_todo_desc;
      TextView tvTodoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoDesc == null) {
        break missingId;
      }

      // This is the last lookup. If tv_todo_title alone is absent, the eighteen earlier lookups
      // pass and the message names tv_todo_title.
      id = R.id.tv_todo_title;
      TextView tvTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a CardView.
      return new ItemTodoBinding((CardView) rootView, action1ClickView, action2ClickView,
          animAction1, animAction2, dashDivider, groupProgress, groupTodoDesc, imageView, ivAction1,
          ivAction2, ivTodoIcon, pbTodo, tvAction1, tvAction2, tvProgressText, tvRemainingText,
          tvTodoCount, tvTodoDesc, tvTodoTitle);
    }
    // Reached only through a break. getResourceName turns id into the full name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
