/*
 * Binds PatrolPhotoActivity's name text, time text and picture list into its fields, and routes
 * the confirm button's clicks to onViewClicked(). The one-argument constructor looks everything up
 * under the window's decor view, while the two-argument one accepts any root. unbind may run only
 * once; after it, the activity's view fields are null.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PatrolPhotoActivity_ViewBinding implements Unbinder {
  private PatrolPhotoActivity target;

  /**
   * Only unbind uses this reference, to detach the confirm button's click listener, because the
   * activity holds no field for that button.
   */
  private View viewBtnConfirm;

  public PatrolPhotoActivity_ViewBinding(PatrolPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolPhotoActivity_ViewBinding(final PatrolPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPatrolName = Utils.findRequiredViewAsType(source, R.id.tv_patrol_name, "field 'mTvPatrolName'", TextView.class);
    target.mTvPatrolTime = Utils.findRequiredViewAsType(source, R.id.tv_patrol_time, "field 'mTvPatrolTime'", TextView.class);
    target.mRvPatrolPic = Utils.findRequiredViewAsType(source, R.id.rv_patrol_pic, "field 'mRvPatrolPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    // The anonymous listener captures target, so the button keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPatrolName = null;
    target.mTvPatrolTime = null;
    target.mRvPatrolPic = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
