/*
 * Looks up one RecyclerView under a given root view, stores it in
 * EquInspectFragment.mRvEquInspect, and clears that field in unbind. The constructor must run
 * first, and unbind may run only once.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquInspectFragment_ViewBinding implements Unbinder {
    private EquInspectFragment target;

    public EquInspectFragment_ViewBinding(EquInspectFragment target, View source) {
        this.target = target;

        // Throws an exception if no view with this id exists under source, or if the view found is
        // not a RecyclerView.
        target.mRvEquInspect = Utils.findRequiredViewAsType(source, R.id.rv_equ_inspect, "field 'mRvEquInspect'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquInspectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvEquInspect = null;
    }
}
