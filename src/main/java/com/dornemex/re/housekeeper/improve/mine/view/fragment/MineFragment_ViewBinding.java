/*
 * Binds the profile screen of a fragment: nine views go into the fragment's fields, and fourteen
 * views get a debounced click listener that calls the fragment's single onViewClicked with the
 * clicked view. The portrait image is the only view that is both a field and a click target. The
 * other thirteen clickable views, including the logout text, are held only by this binding.
 * Construction needs a root view that already contains every listed id. unbind() may be called at
 * most once, and afterwards neither the fields nor the listeners refer to anything.
 */
package com.dornemex.re.housekeeper.improve.mine.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value is the cleared marker checked at the
     * top of unbind().
     */
    private MineFragment target;

    /**
     * There is one field per clickable view, fourteen in all, and each is paired with one
     * setOnClickListener(null) in unbind(); adding a click target means adding both.
     */
    private View ivPortraitView;
    private View rlProjectAndNameView;
    private View llOrderRecordView;
    private View llAppraiseView;
    private View llKeysView;
    private View llSafeCenterView;
    private View llHelpCenterView;
    private View llQuestionsView;
    private View llQuestions2View;
    private View llCommunityView;
    private View llInstructionsView;
    private View llGuideView;
    private View llAboutView;
    private View tvLogoutView;

    /**
     * This is the only constructor, so the caller must pass the fragment's inflated root as
     * source.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;
        // Each lookup throws at once if source lacks the id, so a layout missing any of these
        // views fails here rather than on first use; the quoted text appears only in that error.
        target.mPbUserInfo = Utils.findRequiredViewAsType(source, R.id.pb_user_info, "field 'mPbUserInfo'", ProgressBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The portrait is looked up once and then cast, so one view serves as both the mIvPortrait
        // field and a click source.
        View view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait' and method 'onViewClicked'");
        target.mIvPortrait = Utils.castView(view, R.id.iv_portrait, "field 'mIvPortrait'", ImageView.class);
        this.ivPortraitView = view;
        // All fourteen listeners call the same method, so onViewClicked has to branch on the id of
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
        target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
        // These three fields are typed as plain View, so no cast is checked and any view class in
        // the layout fits.
        target.mEpidemicView = Utils.findRequiredView(source, R.id.year_report_container, "field 'mEpidemicView'");
        target.mYearReportRead = Utils.findRequiredView(source, R.id.iv_year_report_read, "field 'mYearReportRead'");
        target.mLlCommnunityContent = Utils.findRequiredView(source, R.id.ll_community_content, "field 'mLlCommnunityContent'");
        // From here on each view is found only for its click; the description names the method
        // because no field receives the view.
        view = Utils.findRequiredView(source, R.id.rl_project_and_name, "method 'onViewClicked'");
        this.rlProjectAndNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_record, "method 'onViewClicked'");
        this.llOrderRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_appraise, "method 'onViewClicked'");
        this.llAppraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_keys, "method 'onViewClicked'");
        this.llKeysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_safe_center, "method 'onViewClicked'");
        this.llSafeCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help_center, "method 'onViewClicked'");
        this.llHelpCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_questions, "method 'onViewClicked'");
        this.llQuestionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_questions_2, "method 'onViewClicked'");
        this.llQuestions2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_community, "method 'onViewClicked'");
        this.llCommunityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_instructions, "method 'onViewClicked'");
        this.llInstructionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide, "method 'onViewClicked'");
        this.llGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        this.llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Logout gets the same debounced handling as the rows above, so a quick double tap is
        // filtered before it reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        this.tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Nulling target before the fields are cleared means a repeated unbind() fails here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets the views be released even if the fragment object
        // outlives them.
        target.mPbUserInfo = null;
        target.mRefreshLayout = null;
        target.mIvPortrait = null;
        target.mTvNickname = null;
        target.mTvProject = null;
        target.mTvNewVersion = null;
        target.mEpidemicView = null;
        target.mYearReportRead = null;
        target.mLlCommnunityContent = null;

        // Each listener captured target, so a listener left attached would keep the fragment
        // reachable from its view; every stored view is detached and then dropped.
        ivPortraitView.setOnClickListener(null);
        ivPortraitView = null;
        rlProjectAndNameView.setOnClickListener(null);
        rlProjectAndNameView = null;
        llOrderRecordView.setOnClickListener(null);
        llOrderRecordView = null;
        llAppraiseView.setOnClickListener(null);
        llAppraiseView = null;
        llKeysView.setOnClickListener(null);
        llKeysView = null;
        llSafeCenterView.setOnClickListener(null);
        llSafeCenterView = null;
        llHelpCenterView.setOnClickListener(null);
        llHelpCenterView = null;
        llQuestionsView.setOnClickListener(null);
        llQuestionsView = null;
        llQuestions2View.setOnClickListener(null);
        llQuestions2View = null;
        llCommunityView.setOnClickListener(null);
        llCommunityView = null;
        llInstructionsView.setOnClickListener(null);
        llInstructionsView = null;
        llGuideView.setOnClickListener(null);
        llGuideView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
    }
}
