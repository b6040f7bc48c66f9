/*
 * Wires the code-check result layout into CodeResultActivity. The constructor looks up the owner,
 * company, address, follower and visit-reason rows with their dividers, the text views for names,
 * phone, room, check result, follow count and visit reason, and the scan button, and stores each
 * one in the activity's fields. Taps on the scan button go to onViewClicked. unbind undoes all of
 * this and may run only once.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class CodeResultActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private CodeResultActivity target;

    /**
     * Kept so unbind can still detach the click listener after the activity's mBtnScan field has
     * been cleared.
     */
    private View btnScanView;

    public CodeResultActivity_ViewBinding(CodeResultActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set, or
        // every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public CodeResultActivity_ViewBinding(final CodeResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // absent from source or, for the typed variant, the view is of another class.
        target.mLlOwner = Utils.findRequiredViewAsType(source, R.id.ll_owner, "field 'mLlOwner'", LinearLayout.class);
        target.mDividerOwner = Utils.findRequiredView(source, R.id.divider_owner, "field 'mDividerOwner'");
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mLlCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
        target.mDividerCompany = Utils.findRequiredView(source, R.id.divider_company, "field 'mDividerCompany'");
        target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
        target.mDividerAddress = Utils.findRequiredView(source, R.id.divider_address, "field 'mDividerAddress'");
        target.mLlFollower = Utils.findRequiredViewAsType(source, R.id.ll_follower, "field 'mLlFollower'", LinearLayout.class);
        target.mDividerFollower = Utils.findRequiredView(source, R.id.divider_follower, "field 'mDividerFollower'");
        target.mLlVisitReason = Utils.findRequiredViewAsType(source, R.id.ll_visit_reason, "field 'mLlVisitReason'", LinearLayout.class);
        target.mDividerVisitReason = Utils.findRequiredView(source, R.id.divider_visit_reason, "field 'mDividerVisitReason'");
        target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mTvOwnerName'", TextView.class);
        target.mTvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'mTvGuestName'", TextView.class);
        target.mTvGuestPhone = Utils.findRequiredViewAsType(source, R.id.tv_guest_phone, "field 'mTvGuestPhone'", TextView.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mTvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'mTvCheckResult'", TextView.class);
        target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        target.mTvVisitReason = Utils.findRequiredViewAsType(source, R.id.tv_visit_reason, "field 'mTvVisitReason'", TextView.class);
        // The description names both the field and the method, so a missing btn_scan reports both
        // uses in its error.
        view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onViewClicked'");
        target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
        btnScanView = view;
        // The debouncing listener drops repeated taps that arrive before the previous one has been
        // processed, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CodeResultActivity target = this.target;
        // A second call fails fast instead of clearing the fields again without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        target.mLlOwner = null;
        target.mDividerOwner = null;
        target.mTvCompanyName = null;
        target.mLlCompany = null;
        target.mDividerCompany = null;
        target.mLlAddress = null;
        target.mDividerAddress = null;
        target.mLlFollower = null;
        target.mDividerFollower = null;
        target.mLlVisitReason = null;
        target.mDividerVisitReason = null;
        target.mTvOwnerName = null;
        target.mTvGuestName = null;
        target.mTvGuestPhone = null;
        target.mTvRoomName = null;
        target.mTvCheckResult = null;
        target.mTvFollowCount = null;
        target.mTvVisitReason = null;
        target.mBtnScan = null;

        // Removing the listener drops the anonymous class's captured reference to the activity, so
        // the button no longer holds on to it.
        btnScanView.setOnClickListener(null);
        btnScanView = null;
    }
}
