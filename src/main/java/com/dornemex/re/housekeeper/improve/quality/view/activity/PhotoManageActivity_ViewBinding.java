/*
 * Binds the photo list, the delete and confirm labels and the delete hint of a
 * PhotoManageActivity. Clicks on the delete and confirm labels go to its onViewClicked through
 * debouncing listeners. Required views are looked up with ButterKnife Utils, which throws when an
 * id is missing or has the wrong type. The two clickable views are kept so unbind can remove their
 * listeners, and unbind works only once.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PhotoManageActivity_ViewBinding implements Unbinder {
  private PhotoManageActivity target;

  private View tvDeleteView;

  private View tvConfirmView;

  public PhotoManageActivity_ViewBinding(PhotoManageActivity target) {
    // Uses the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoManageActivity_ViewBinding(final PhotoManageActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    // Both listeners go to the same onViewClicked, which has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPhotoDeleteHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_delete_hint, "field 'mTvPhotoDeleteHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoManageActivity target = this.target;
    // target is nulled first, so a repeated unbind throws here rather than acting on fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhoto = null;
    target.mTvDelete = null;
    target.mTvPhotoDeleteHint = null;
    target.mTvConfirm = null;

    // Detaching the listeners removes their hold on the activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
