/*
 * Binds one RecyclerView from the root view into EquMainFragment.mRvEquMain at construction and
 * drops the reference in unbind.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquMainFragment_ViewBinding implements Unbinder {
    private EquMainFragment target;

    public EquMainFragment_ViewBinding(EquMainFragment target, View source) {
        this.target = target;

        // When rv_equ_main is absent from source, the lookup throws an exception rather than
        // leaving the field null.
        target.mRvEquMain = Utils.findRequiredViewAsType(source, R.id.rv_equ_main, "field 'mRvEquMain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvEquMain = null;
    }
}
