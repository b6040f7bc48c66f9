/*
 * Binds the about screen's views to the activity's fields and sends clicks on five views to the
 * activity's single onViewClicked method: agreement, privacy, patch button, launcher icon and
 * contact phone. The one-argument constructor searches the window's decor view, so the content
 * view must already be set; the two-argument form accepts any root. unbind() clears fields and
 * listeners in one pass and throws if called again. The launcher icon and the contact phone get a
 * listener but no activity field, so only this binding holds them.
 */
package com.dornemex.re.housekeeper.improve.mine.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * These five fields mirror the clickable views so unbind() can detach every listener,
     * including those on the two views the activity has no field for.
     */
    private View tvAgreementView;

    private View tvPrivacyView;

    private View btnPatchView;

    private View ivLauncherView;

    private View tvContactPhoneView;

    /**
     * Uses the decor view as the search root; the window must already hold a hierarchy containing
     * every id below, or the lookups throw.
     */
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Lookups throw if an id is absent or the view has the wrong class; the quoted text is
        // used only in that error message.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
        target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        tvAgreementView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // forwards to the shared handler; that handler must branch on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mTvPrivacy' and method 'onViewClicked'");
        target.mTvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
        tvPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mEtTestInput is bound only as a field and gets no click listener.
        target.mEtTestInput = Utils.findRequiredViewAsType(source, R.id.et_test_input, "field 'mEtTestInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_patch, "field 'mBtnPatch' and method 'onViewClicked'");
        target.mBtnPatch = Utils.castView(view, R.id.btn_patch, "field 'mBtnPatch'", Button.class);
        btnPatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The chained assignment keeps the view in both the local and the field; nothing is cast,
        // since only the listener is attached.
        ivLauncherView = view = Utils.findRequiredView(source, R.id.iv_launcher, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvContactPhoneView = view = Utils.findRequiredView(source, R.id.tv_contact_phone, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Because this.target is nulled before anything is cleared, a second unbind() reaches this
        // throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;
        target.mTvAgreement = null;
        target.mTvPrivacy = null;
        target.mEtTestInput = null;
        target.mBtnPatch = null;

        // Detaching each listener releases the activity, which every anonymous listener holds as
        // its captured target.
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
        btnPatchView.setOnClickListener(null);
        btnPatchView = null;
        ivLauncherView.setOnClickListener(null);
        ivLauncherView = null;
        tvContactPhoneView.setOnClickListener(null);
        tvContactPhoneView = null;
    }
}
