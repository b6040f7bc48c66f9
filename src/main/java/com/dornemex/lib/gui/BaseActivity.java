/*
 * Base activity that builds its screen from a view binding and then runs a fixed setup order in
 * onCreate: status bar, registration in ActivityStack, content view, progress dialog, optional
 * LoadSir wrapper, toolbar lookup, presenter start, and then the subclass hooks. When a subclass
 * supplies getContainerView, the LoadSir service switches that view between loading, success and
 * error states, and a reload calls initData again. Umeng page tracking in onResume and onPause
 * runs only once the static privacyAccepted flag is true. The system back key and the toolbar back
 * icon both go through handleBackEvent.
 */
package com.dornemex.lib.gui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.umeng.analytics.MobclickAgent;

import app.activity.stack.ActivityStack;
import app.ui.Starter;

import com.dornemex.lib.R;

import statusbar.StatusBarUtils;

/***
 * 实现Activity的一些基础操作
 */

public abstract class BaseActivity<P extends Starter, VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Assigned from createBinding in onCreate, so it is null until then.
     */
    public VB binding;
    /**
     * Created in onCreate before any init hook runs; before that showProgress and hideProgress do
     * nothing because pd is null.
     */
    protected ProgressDialog pd;
    /**
     * Taken from getPresenter after the toolbar lookup and started at once when non-null.
     */
    public P mPresenter;
    //loadService
    protected LoadService mLoadService;

    /**
     * Looked up by id in initToolbar; each stays null when the layout lacks that id, and setTitle
     * then does nothing.
     */
    protected TextView mTitleTv;
    protected ImageView mRightIv;
    protected ImageView mBackIv;
    protected TextView mRightTv;

    /**
     * Called once in onCreate; its root becomes the content view, so a null result makes getRoot
     * throw.
     */
    public abstract VB createBinding();

    /**
     * 是否采用浅色主题（Light theme）或 深色主题（Dark theme）
     */
    public boolean isLightStatusBar(){
        // Default true makes onCreate call StatusBarUtils.applyDarkStatusBarAndGetMode; return
        // false to skip that call.
        return true;
    }

    public void showMessage(String message) {
        // Posted to the UI thread so background callbacks can call it directly.
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show());
    }


    public void showProgress() {
        // Skips an already showing dialog so repeated calls don't stack, and a finishing activity
        // whose window is going away.
        if (this.pd != null && !this.pd.isShowing() && !this.isFinishing()) {
            this.pd.show();
        }
    }


    public void hideProgress() {
        if (this.pd != null) {
            this.pd.dismiss();
        }
    }

    /**
     * 展示 网络异常 错误提示
     */
   public  void showNetErrorView(){
        // Each LoadSir helper is a no-op when getContainerView returned null, because mLoadService
        // is then never registered.
        if (mLoadService != null){
            mLoadService.showCallback(ErrorCallback.class);
        }
   }
    /**
     * 展示 加载中 提示
     */
    public  void showLoading(){
        if (mLoadService != null){
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    /**
     * 展示 数据加载完成 提示
     */
     public  void hideLoading(){
         if (mLoadService != null){
             mLoadService.showCallback(SuccessCallback.class);
         }
    }

    /**
     * 展示 数据加载错误提示，可自定义错误提示原因
     * @param  showButton 是否展示刷新按钮
     */
    public void showErrorMsgView(final String message,final boolean showButton) {
        if (mLoadService != null) {
            // The transport edits the ErrorMsgCallback view before it is shown: it sets the
            // message and hides the reload button when showButton is false.
            mLoadService.setCallBack(ErrorMsgCallback.class, (context, view) -> {
                TextView errorMsgTv = view.findViewById(R.id.tv_error_msg);
                if (errorMsgTv != null){
                    errorMsgTv.setText(message);
                }
                if (!showButton){
                    view.findViewById(R.id.btn_reload).setVisibility(View.GONE);
                }
            });
            mLoadService.showCallback(ErrorMsgCallback.class);
        }
    }
    /**
     * 刷新页面数据
     */
    public void refreshPageData(){
        // Reruns initData directly, the same call the LoadSir reload listener makes.
        initData();
    }
   public Context getContext(){
        return this;
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isLightStatusBar()){
            StatusBarUtils.applyDarkStatusBarAndGetMode(this);
        }
       // Pushed here and removed in onDestroy, so ActivityStack holds the activity for its created
       // lifetime.
       ActivityStack.getInstance().pushActivity(this);

        // Content view must be set before initToolbar and getContainerView, which search the
        // inflated layout.
        binding = createBinding();
        View rootView = binding.getRoot();
        setContentView(rootView);


        pd = new ProgressDialog(this);
        pd.setMessage("请稍候...");

        //注册LoadSir，重新加载时再次获取数据
        if(getContainerView() != null){
            // getContainerView is called twice here, so it must return the same view both times; a
            // reload tap reruns initData.
            mLoadService = LoadSir.getDefault().register(getContainerView(), (Callback.OnReloadListener) v -> initData());
        }

        // Toolbar views are found before the init hooks, so setTitle works from initView on.
        initToolbar();
        mPresenter = getPresenter();
        if (null != mPresenter) {
            // start runs before initBundleData, so the presenter cannot rely on bundle data parsed
            // there.
            mPresenter.start();
        }

        // Bundle data, then views, then listeners, then data, so initData can assume the views and
        // listeners exist.
        initBundleData();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until privacyAccepted is true, no Umeng call is made here or in onPause.
        if (!privacyAccepted) {
            return;
        }
        // Keyed by runtime class name, so each subclass is tracked as its own page.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    /**
     * 隐私合规
     */
    public static volatile boolean privacyAccepted = false;
    @Override
    public void onPause() {
        super.onPause();
        if (!privacyAccepted) {
            return;
        }
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /***
     * 获取要显示LoadSir的布局
     */
    public View getContainerView() {
        // Default null means no LoadSir wrapper; override to return the view that switches between
        // loading, error and content.
        return null;
    }

    /**
     * May return null; onCreate then skips start.
     */
    public abstract P getPresenter();

    public abstract void initBundleData();

    public abstract void initView();

    public abstract void initListener();

    /**
     * Runs at the end of onCreate and again on LoadSir reload or refreshPageData, so it must
     * tolerate repeated calls.
     */
    public abstract void initData();
    @Override
    public void onBackPressed() {
    	// Only a true result consumes the press; the default handleBackEvent finishes and returns
    	// false, so super still handles it.
    	if(handleBackEvent()){
			return;
		}
        super.onBackPressed();
    }

    public boolean handleBackEvent() {

        // finish only schedules teardown, so the focused view and its window token are still there
        // for hiding the keyboard below.
        finish();

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // getCurrentFocus is null when nothing has focus, so every part is checked before
            // taking the token.
            if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Errors while hiding the keyboard are only printed; the method still returns false.
            e.printStackTrace();
        }
        return false;
    }

    private void initToolbar() {
        //通用返回键
        mBackIv = findViewById(R.id.iv_toolbar_back);
        if(mBackIv != null){
            // The icon reuses handleBackEvent and ignores its result, so overriding it changes
            // both the icon and the back key.
            mBackIv.setOnClickListener(v -> handleBackEvent());
        }
        //标题
        mTitleTv = findViewById(R.id.tv_toolbar_title);
        //通用按钮
        mRightIv = findViewById(R.id.toolbarRightIv);
        // The right icon and text are only looked up; click handling is left to subclasses.
        mRightTv = findViewById(R.id.toolbarRightTv);
    }

    /**
     * Overload for String arguments that writes the toolbar title view, not the window title.
     */
    public void setTitle(String title){
        if(mTitleTv != null){
            mTitleTv.setText(title);
        }
    }


    @Override
    public void setTitle(int resId) {
        if (mTitleTv != null) {
            mTitleTv.setText(getResources().getString(resId));
        }
    }


    public void showMessage(int resId){
        // Toast.makeText resolves the resource id itself.
        runOnUiThread(()->Toast.makeText(BaseActivity.this,resId,Toast.LENGTH_SHORT).show());
    }

}
