/*
 * Binds EquSearchActivity's equipment RecyclerView to its rvEquList field and nulls the field on
 * unbind(), which throws if it is called twice.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquSearchActivity_ViewBinding implements Unbinder {
  private EquSearchActivity target;

  public EquSearchActivity_ViewBinding(EquSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquSearchActivity_ViewBinding(EquSearchActivity target, View source) {
    this.target = target;

    // Fails at bind time with the field name if rv_equ_list is missing or is not a RecyclerView.
    target.rvEquList = Utils.findRequiredViewAsType(source, R.id.rv_equ_list, "field 'rvEquList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EquSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEquList = null;
  }
}
