/*
 * Looks up the upload RecyclerView under a root view and stores it in
 * PatrolUploadActivity.mRvUpload, with no click handling. unbind nulls that field and clears the
 * stored activity, so a second unbind throws IllegalStateException.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PatrolUploadActivity_ViewBinding implements Unbinder {
  private PatrolUploadActivity target;

  public PatrolUploadActivity_ViewBinding(PatrolUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolUploadActivity_ViewBinding(PatrolUploadActivity target, View source) {
    this.target = target;

    // Fails immediately, with a message naming mRvUpload, if rv_upload is missing or is not a
    // RecyclerView.
    target.mRvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'mRvUpload'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatrolUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUpload = null;
  }
}
