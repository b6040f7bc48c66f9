/*
 * Fills EquInspectionFragment.mRvEquIns with the RecyclerView found under the given root, and sets
 * it back to null on unbind so the fragment stops holding that view.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquInspectionFragment_ViewBinding implements Unbinder {
    private EquInspectionFragment target;

    public EquInspectionFragment_ViewBinding(EquInspectionFragment target, View source) {
        this.target = target;

        target.mRvEquIns = Utils.findRequiredViewAsType(source, R.id.rv_equ_ins, "field 'mRvEquIns'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquInspectionFragment target = this.target;
        // A second unbind ends here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvEquIns = null;
    }
}
