/*
 * Wraps the main screen layout so callers reach its toolbar, tab radio buttons, tab containers,
 * labels, voice box view and pager through typed final fields instead of repeated id lookups.
 * Callers either use an inflate method, which builds the view tree and hands it to bind, or call
 * bind directly on a tree that already exists. bind resolves twenty child views in a fixed order
 * and builds an instance only when every one is found. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.ai.view.VoiceBoxView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; its concrete type is fixed by
   * the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCircleNewMsg;

  @NonNull
  public final LinearLayout llRightButtons;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RadioButton rbTodo;

  @NonNull
  public final RadioButton rbWork;

  @NonNull
  public final RadioGroup rgMain;

  @NonNull
  public final RelativeLayout rlProject;

  @NonNull
  public final LinearLayout tabMine;

  @NonNull
  public final RelativeLayout tabTodo;

  @NonNull
  public final LinearLayout tabWork;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvMessageCenter;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvTodoCount;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final VoiceBoxView voiceBoxView;

  @NonNull
  public final ViewPager vpMain;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores the references.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar commonToolbar,
      @NonNull View divider, @NonNull ImageView ivCircle, @NonNull ImageView ivCircleNewMsg,
      @NonNull LinearLayout llRightButtons, @NonNull RadioButton rbMine,
      @NonNull RadioButton rbTodo, @NonNull RadioButton rbWork, @NonNull RadioGroup rgMain,
      @NonNull RelativeLayout rlProject, @NonNull LinearLayout tabMine,
      @NonNull RelativeLayout tabTodo, @NonNull LinearLayout tabWork, @NonNull View toolbarDivider,
      @NonNull TextView tvMessageCenter, @NonNull TextView tvProjectName,
      @NonNull TextView tvTodoCount, @NonNull TextView tvToolbarTitle,
      @NonNull VoiceBoxView voiceBoxView, @NonNull ViewPager vpMain) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.divider = divider;
    this.ivCircle = ivCircle;
    this.ivCircleNewMsg = ivCircleNewMsg;
    this.llRightButtons = llRightButtons;
    this.rbMine = rbMine;
    this.rbTodo = rbTodo;
    this.rbWork = rbWork;
    this.rgMain = rgMain;
    this.rlProject = rlProject;
    this.tabMine = tabMine;
    this.tabTodo = tabTodo;
    this.tabWork = tabWork;
    this.toolbarDivider = toolbarDivider;
    this.tvMessageCenter = tvMessageCenter;
    this.tvProjectName = tvProjectName;
    this.tvTodoCount = tvTodoCount;
    this.tvToolbarTitle = tvToolbarTitle;
    this.voiceBoxView = voiceBoxView;
    this.vpMain = vpMain;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowing the ViewBinding return type so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container; they are assigned only when
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a given parent only supplies layout params for
   * the root. Attaching is done separately by addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; any other type makes the final cast
   * throw ClassCastException even if all ids are found.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id of the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the remaining lookups and the
    // constructor. The lookup order decides which id is reported: with both rb_todo and
    // tv_project_name absent, only rb_todo is named.
    missingId: {
      id = R.id.common_toolbar;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants, so
      // the root's own id is never matched here.
      Toolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_circle_new_msg;
      ImageView ivCircleNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleNewMsg == null) {
        break missingId;
      }

      id = R.id.llRightButtons;
      LinearLayout llRightButtons = ViewBindings.findChildViewById(rootView, id);
      if (llRightButtons == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      RadioButton rbMine = ViewBindings.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rb_todo;
      RadioButton rbTodo = ViewBindings.findChildViewById(rootView, id);
      if (rbTodo == null) {
        break missingId;
      }

      id = R.id.rb_work;
      RadioButton rbWork = ViewBindings.findChildViewById(rootView, id);
      if (rbWork == null) {
        break missingId;
      }

      id = R.id.rg_main;
      RadioGroup rgMain = ViewBindings.findChildViewById(rootView, id);
      if (rgMain == null) {
        break missingId;
      }

      id = R.id.rl_project;
      RelativeLayout rlProject = ViewBindings.findChildViewById(rootView, id);
      if (rlProject == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      LinearLayout tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.tab_todo;
      RelativeLayout tabTodo = ViewBindings.findChildViewById(rootView, id);
      if (tabTodo == null) {
        break missingId;
      }

      id = R.id.tab_work;
      LinearLayout tabWork = ViewBindings.findChildViewById(rootView, id);
      if (tabWork == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tvMessageCenter;
      TextView tvMessageCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCenter == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_todo_count;
      TextView tvTodoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCount == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.voiceBoxView;
      VoiceBoxView voiceBoxView = ViewBindings.findChildViewById(rootView, id);
      if (voiceBoxView == null) {
        break missingId;
      }

      id = R.id.vp_main;
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every public field holds a
      // view, as its NonNull annotation states.
      return new ActivityMainBinding((ConstraintLayout) rootView, commonToolbar, divider, ivCircle,
          ivCircleNewMsg, llRightButtons, rbMine, rbTodo, rbWork, rgMain, rlProject, tabMine,
          tabTodo, tabWork, toolbarDivider, tvMessageCenter, tvProjectName, tvTodoCount,
          tvToolbarTitle, voiceBoxView, vpMain);
    }
    // getResourceName turns the int id into its package:type/name form for the message, and throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource
    // name, not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
