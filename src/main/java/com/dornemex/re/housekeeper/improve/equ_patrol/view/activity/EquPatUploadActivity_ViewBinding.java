/*
 * Binds the upload activity's RecyclerView field to the view with id rv_upload, then releases it
 * on unbind. Unbind can run only once.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquPatUploadActivity_ViewBinding implements Unbinder {

  private EquPatUploadActivity target;

  public EquPatUploadActivity_ViewBinding(EquPatUploadActivity target) {
    // Searches from the window's decor view, so a view anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EquPatUploadActivity_ViewBinding(EquPatUploadActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if rv_upload is missing or is not a RecyclerView; the quoted
    // text names the field in that error.
    target.mRvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'mRvUpload'", RecyclerView.class);
  }

  @Override public void unbind() {
    EquPatUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUpload = null;
  }
}
