/*
 * Holds typed references to the views of the adapter_circle_item layout, a LinearLayout row with a
 * comment list, expandable text, a praise list, action buttons and a ViewStub. Both inflate
 * overloads create the layout and hand its root to bind. bind looks up each of the twelve child
 * views by ID and builds the immutable binding only if all of them are present. Otherwise it
 * throws, naming the first missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.CommentListView;
import com.dornemex.re.housekeeper.widget.ExpandTextView;
import com.dornemex.re.housekeeper.widget.PraiseListView;

public final class AdapterCircleItemBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns, whose return type narrows View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommentListView commentList;

  @NonNull
  public final ExpandTextView contentTv;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final LinearLayout digCommentBody;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final PraiseListView praiseListView;

  @NonNull
  public final ImageView snsBtn;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tvChangeOrder;

  @NonNull
  public final TextView tvLocation;

  /**
   * The stub must still be in the hierarchy when bind runs, because once viewStub.inflate()
   * replaces it the R.id.viewStub lookup finds nothing and bind throws. After inflation this field
   * keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private AdapterCircleItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommentListView commentList, @NonNull ExpandTextView contentTv,
      @NonNull TextView deleteBtn, @NonNull LinearLayout digCommentBody,
      @NonNull ImageView headIv, @NonNull TextView nameTv, @NonNull PraiseListView praiseListView,
      @NonNull ImageView snsBtn, @NonNull TextView timeTv, @NonNull TextView tvChangeOrder,
      @NonNull TextView tvLocation, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.commentList = commentList;
    this.contentTv = contentTv;
    this.deleteBtn = deleteBtn;
    this.digCommentBody = digCommentBody;
    this.headIv = headIv;
    this.nameTv = nameTv;
    this.praiseListView = praiseListView;
    this.snsBtn = snsBtn;
    this.timeTv = timeTv;
    this.tvChangeOrder = tvChangeOrder;
    this.tvLocation = tvLocation;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater ignores the layout_* attributes on the root element
    // and the row is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params. Attaching is
    // done by addView below, so bind receives the inflated row rather than the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCircleItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each break leaves it set to the view that was not
    // found, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.commentList;
      // findChildViewById searches the root's descendants and returns null when none has the ID.
      // The result is cast to the declared type, so a view of another class with this ID fails
      // with ClassCastException instead of breaking out.
      CommentListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.contentTv;
      ExpandTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.digCommentBody;
      LinearLayout digCommentBody = ViewBindings.findChildViewById(rootView, id);
      if (digCommentBody == null) {
        break missingId;
      }

      id = R.id.headIv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.praiseListView;
      PraiseListView praiseListView = ViewBindings.findChildViewById(rootView, id);
      if (praiseListView == null) {
        break missingId;
      }

      id = R.id.snsBtn;
      ImageView snsBtn = ViewBindings.findChildViewById(rootView, id);
      if (snsBtn == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tvChangeOrder;
      TextView tvChangeOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOrder == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. A different root type passes
      // every lookup and then throws ClassCastException here.
      return new AdapterCircleItemBinding((LinearLayout) rootView, commentList, contentTv,
          deleteBtn, digCommentBody, headIv, nameTv, praiseListView, snsBtn, timeTv,
          tvChangeOrder, tvLocation, viewStub);
    }
    // This line is reached only through a break. Checks run in field order, so when several views
    // are missing only the first is named. For example, a row lacking both contentTv and timeTv
    // reports the resource name of R.id.contentTv, of the form package:id/contentTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
