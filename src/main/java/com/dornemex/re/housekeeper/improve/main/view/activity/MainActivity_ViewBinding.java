/*
 * Connects MainActivity's fields to views in its layout and forwards input to two handler methods.
 * The three radio buttons report check changes to onCheckChanged. The message center, circle,
 * project row, three tab containers and animation view send debounced clicks to onViewClicked.
 * Each view that gets a listener is also kept in a field of this class, so unbind can still detach
 * it after clearing the activity's fields. A second unbind throws.
 */
package com.dornemex.re.housekeeper.improve.main.view.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dornemex.re.housekeeper.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity boundActivity;

    /**
     * This and the following View fields hold the views that received a listener. unbind uses them
     * to remove those listeners.
     */
    private View rbTodoView;

    private View rbWorkView;

    private View rbMineView;

    private View messageCenterView;

    private View circleView;

    private View projectView;

    private View tabTodoView;

    private View tabWorkView;

    private View tabMineView;

    private View lottieAnimView;

    public MainActivity_ViewBinding(MainActivity activity) {
        // Uses the decor view as the root, so lookups cover the whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.boundActivity = target;
        // The pager and the radio group are bound without any listener.
        target.mVpMain = (ViewPager) Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
        target.mRgMain = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRgMain'", RadioGroup.class);
        // castView throws if the found view is not a RadioButton, so a layout change of this
        // view's type fails at bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.rb_todo, "field 'mRbTodo' and method 'onCheckChanged'");
        target.mRbTodo = (RadioButton) Utils.castView(view, R.id.rb_todo, "field 'mRbTodo'", RadioButton.class);
        // The listener is set through CompoundButton, the type that declares
        // setOnCheckedChangeListener. It passes the button and its new checked state on to
        // onCheckChanged.
        rbTodoView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean z) {
                // When the group moves the check to another button, the previously checked button
                // is unchecked, so the handler can run twice per switch: once with false and once
                // with true.
                target.onCheckChanged(view, z);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_work, "field 'mRbWork' and method 'onCheckChanged'");
        target.mRbWork = (RadioButton) Utils.castView(view, R.id.rb_work, "field 'mRbWork'", RadioButton.class);
        rbWorkView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean z) {
                target.onCheckChanged(view, z);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_mine, "field 'mRbMine' and method 'onCheckChanged'");
        target.mRbMine = (RadioButton) Utils.castView(view, R.id.rb_mine, "field 'mRbMine'", RadioButton.class);
        rbMineView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean z) {
                target.onCheckChanged(view, z);
            }
        });
        // The badge, the divider and the button row get fields only. The divider is bound as a
        // plain View with no cast.
        target.mTvTodoCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_todo_count, "field 'mTvTodoCount'", TextView.class);
        target.mToolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'mToolbarDivider'");
        target.llRightButtons = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llRightButtons, "field 'llRightButtons'", LinearLayout.class);
        // All these sources share onViewClicked, so the activity must tell them apart by the
        // clicked view, for example by its id.
        view = Utils.findRequiredView(source, R.id.tvMessageCenter, "field 'tvMessageCenter' and method 'onViewClicked'");
        target.tvMessageCenter = (TextView) Utils.castView(view, R.id.tvMessageCenter, "field 'tvMessageCenter'", TextView.class);
        messageCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The field name differs from the resource id, and the description string names the field.
        view = Utils.findRequiredView(source, R.id.ivCircle, "field 'mIvCircle' and method 'onViewClicked'");
        target.mIvCircle = (ImageView) Utils.castView(view, R.id.ivCircle, "field 'mIvCircle'", ImageView.class);
        circleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIvCircleNewMsg = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_circle_new_msg, "field 'mIvCircleNewMsg'", ImageView.class);
        target.mTvProjectName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_project, "field 'mRlProject' and method 'onViewClicked'");
        target.mRlProject = (RelativeLayout) Utils.castView(view, R.id.rl_project, "field 'mRlProject'", RelativeLayout.class);
        projectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvToolbarTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.mCommonToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
        // The tab containers use different layout types: tab_todo is a RelativeLayout and the
        // other two are LinearLayouts. The cast must match the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.tab_todo, "field 'mTabTodo' and method 'onViewClicked'");
        target.mTabTodo = (RelativeLayout) Utils.castView(view, R.id.tab_todo, "field 'mTabTodo'", RelativeLayout.class);
        tabTodoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_work, "field 'mTabWork' and method 'onViewClicked'");
        target.mTabWork = (LinearLayout) Utils.castView(view, R.id.tab_work, "field 'mTabWork'", LinearLayout.class);
        tabWorkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine, "field 'mTabMine' and method 'onViewClicked'");
        target.mTabMine = (LinearLayout) Utils.castView(view, R.id.tab_mine, "field 'mTabMine'", LinearLayout.class);
        tabMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });


        // castView's generic return is assigned without an explicit cast. The listener is then
        // attached through the stored field, which refers to the same view.
        view = Utils.findRequiredView(source, R.id.lottieView, "field 'lottieView' and method 'onViewClicked'");
        target.lottieView = Utils.castView(view, R.id.lottieView, "field 'lottieView'", LottieAnimationView.class);
        lottieAnimView = view;
        lottieAnimView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.boundActivity;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding drops the activity first, then clears every bound field on it.
            this.boundActivity = null;
            target.mVpMain = null;
            target.mRgMain = null;
            target.mRbTodo = null;
            target.mRbWork = null;
            target.mRbMine = null;
            target.mTvTodoCount = null;
            target.mToolbarDivider = null;
            target.llRightButtons = null;
            target.tvMessageCenter = null;
            target.mIvCircle = null;
            target.mIvCircleNewMsg = null;
            target.mTvProjectName = null;
            target.mRlProject = null;
            target.mTvToolbarTitle = null;
            target.mCommonToolbar = null;
            target.mTabTodo = null;
            target.mTabWork = null;
            target.mTabMine = null;
            // After the fields are cleared, each listener is removed. The radio buttons are cast
            // back to CompoundButton because the checked-change listener is declared there, not on
            // View.
            target.lottieView = null;

            ((CompoundButton) this.rbTodoView).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            this.rbTodoView = null;
            ((CompoundButton) this.rbWorkView).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            this.rbWorkView = null;
            ((CompoundButton) this.rbMineView).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            this.rbMineView = null;
            // Each click listener is removed by passing null, and then the stored reference is
            // dropped.
            this.messageCenterView.setOnClickListener((View.OnClickListener) null);
            this.messageCenterView = null;
            this.circleView.setOnClickListener((View.OnClickListener) null);
            this.circleView = null;
            this.projectView.setOnClickListener((View.OnClickListener) null);
            this.projectView = null;
            this.tabTodoView.setOnClickListener((View.OnClickListener) null);
            this.tabTodoView = null;
            this.tabWorkView.setOnClickListener((View.OnClickListener) null);
            this.tabWorkView = null;
            this.tabMineView.setOnClickListener((View.OnClickListener) null);
            this.tabMineView = null;
            // An uncast null is accepted here because setOnClickListener has only one overload.
            this.lottieAnimView.setOnClickListener(null);
            this.lottieAnimView = null;
        }
    }
}
