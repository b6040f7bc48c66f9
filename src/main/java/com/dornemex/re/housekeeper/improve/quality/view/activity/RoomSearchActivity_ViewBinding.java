/*
 * Binds RoomSearchActivity's search field, cancel label, divider and room list into its fields,
 * and nulls them in unbind, which may run only once. No click listeners are attached here.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class RoomSearchActivity_ViewBinding implements Unbinder {
    private RoomSearchActivity target;

    public RoomSearchActivity_ViewBinding(RoomSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RoomSearchActivity_ViewBinding(RoomSearchActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        // Bound as a plain View with no cast, so a view of any type with this id is accepted.
        target.mDividerSearch = Utils.findRequiredView(source, R.id.divider_search, "field 'mDividerSearch'");
        // The field expects a RecyclerView, so whatever view carries this id must be one, or the
        // lookup throws.
        target.mRvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mRvRoom'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mTvCancel = null;
        target.mDividerSearch = null;
        target.mRvRoom = null;
    }
}
