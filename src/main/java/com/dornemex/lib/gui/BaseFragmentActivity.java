/*
 * Gives each screen a shared lifecycle: onCreate inflates the subclass layout, binds views, wires
 * an optional toolbar, registers an optional load-state view, creates and starts the presenter,
 * then runs the subclass hooks in a fixed order ending with loadData. While alive, the activity is
 * on a global stack, and it reports resume and pause to an analytics SDK. The load-state,
 * progress-dialog and title helpers do nothing when their view or service is absent, so subclasses
 * may leave any of them out.
 */
package com.dornemex.lib.gui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornemex.lib.R;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import app.activity.stack.ActivityStack;
import com.dornemex.lib.vp.IPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * P is the presenter type that createPresenter returns; it may be null, and then start is skipped.
 */
public abstract class BaseFragmentActivity<P extends IPresenter> extends FragmentActivity {

    private Unbinder mUnbinder;

    protected ImageView backView;
    protected TextView  titleView;

    protected Context mContext;
    protected P       presenter;
    protected LoadService mLoadService;
    protected ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registered here, unregistered in onDestroy
        ActivityStack.getInstance().pushActivity(this);
        // Inflation has to come before ButterKnife.bind and initToolbar, because both look up
        // views in the layout set here.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);

        initToolbar();
        if (getContainerView() != null) {
            // Registered before the hooks run, so showLoading and the error views already work
            // inside loadData; tapping the reload view calls loadData again.
            mLoadService = LoadSir.getDefault().register(getContainerView(), (Callback.OnReloadListener) v -> loadData());
        }

        mContext = this;
        // Created after the views exist and before initData, so initData, initView, initListener
        // and loadData can all use presenter, but they must allow for it being null.
        presenter = createPresenter();
        if (presenter != null){
            presenter.start();
        }
        initData();
        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause to report this screen's visible time to the analytics
        // SDK; keep the two calls together.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /** The part of the layout that shows the load states; null (the default) shows none. */
    public View getContainerView() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    public void showNetErrorView() {
        showCallback(ErrorCallback.class);
    }

    public void showLoading() {
        showCallback(LoadingCallback.class);
    }

    public void hideLoading() {
        showCallback(SuccessCallback.class);
    }

    /** The error view with the given message; showButton false hides its reload button. */
    public void showErrorMsgView(final String message, final boolean showButton) {
        if (mLoadService != null) {
            // Rewrites the error layout's message text and hides or shows its reload button before
            // that view is displayed; without a LoadService this step is skipped, and the
            // showCallback below does nothing too.
            mLoadService.setCallBack(ErrorMsgCallback.class, (context, view) -> {
                ((TextView) view.findViewById(R.id.tv_error_msg)).setText(message);
                view.findViewById(R.id.btn_reload).setVisibility(showButton ? View.VISIBLE : View.GONE);
            });
        }
        showCallback(ErrorMsgCallback.class);
    }

    /**
     * Every load-state helper goes through here, so screens that return no container view ignore
     * these calls without error.
     */
    private void showCallback(Class<? extends Callback> callback) {
        if (mLoadService != null) {
            mLoadService.showCallback(callback);
        }
    }

    public void showProgress() {
        // One dialog is created on first use and reused by later calls; hideProgress only
        // dismisses it and keeps the instance.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setMessage("请稍候...");
        }
        // Skips a second show while the dialog is up and does not open a dialog for an activity
        // that is finishing.
        if (!pd.isShowing() && !isFinishing()) {
            pd.show();
        }
    }

    public void hideProgress() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Both toolbar views are optional; in layouts without these ids, backView and titleView stay
     * null and the setTitle overloads then do nothing.
     */
    private void initToolbar(){
        backView = findViewById(R.id.iv_toolbar_back);
        if (backView != null){
            backView.setOnClickListener(this::onBackClick);
        }
        titleView = findViewById(R.id.tv_toolbar_title);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Overload for String arguments: a call with a String picks this method instead of the
     * platform's CharSequence version.
     */
    public void setTitle(String title){
        if (titleView != null){
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int id){
        if (titleView != null){
            titleView.setText(getResources().getString(id));
        }
    }

    public void showMessage(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    public void showMessage(int resId){
        Toast.makeText(this,resId,Toast.LENGTH_SHORT).show();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    protected void initListener() {
    }

    protected abstract void initData();

    protected abstract P createPresenter();
}
