/*
 * Base fragment that creates its binding in onCreateView and keeps it until onDestroyView, then
 * runs initView, optional LoadSir registration, initListener and initData from onViewCreated.
 * Bundle data is read in onCreate, before any view exists. onResume, onPause, onHiddenChanged and
 * setUserVisibleHint all recompute isVisibleToUser and pass it to userVisibleAction. Loading and
 * error helpers mirror BaseActivity, and the progress helpers act only once a subclass assigns
 * mProgressDialog.
 */
package com.dornemex.lib.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import app.ui.Starter;
import app.ui.LoadingView;
import app.ui.ProgressView;

import com.dornemex.lib.R;

/***
 * 实现Fragment的一些基础操作
 */
public abstract class BaseFragment<P extends Starter, VB extends ViewBinding> extends Fragment implements ProgressView , LoadingView {

    /**
     * Written by onResume, onPause and onHiddenChanged; the parameter of setUserVisibleHint
     * shadows it.
     */
    public boolean isVisibleToUser; //当用户可见时，设置为true
    protected VB binding;
    protected TextView mTitleTv;
    protected ImageView mBackIv;
    /**
     * Changed only through setAdd and read through isAddToActivity.
     */
    protected boolean isAdd;
    protected P mPresenter;
    /**
     * The host activity captured in onCreate; null there makes onCreate skip initBundleData.
     */
    protected Context mContext;
    //loadService
    protected LoadService mLoadService;
    /**
     * This class never creates it, so showProgress and hideProgress do nothing until a subclass
     * assigns it.
     */
    protected Dialog mProgressDialog;


    /**
     * Receives the inflater and container passed to onCreateView, and is called only while binding
     * is null.
     */
    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // onDestroyView clears binding, so each new view builds a new binding, calls getPresenter
        // and start again, and repeats the toolbar lookup.
        if (null == binding) {
            binding = createBinding(inflater, container);

            mPresenter = getPresenter();
            if (null != mPresenter) {
                mPresenter.start();
            }
            initToolbar();
        }

        View rootView = binding.getRoot();
        // A view can have only one parent, so the root is detached from any earlier one before it
        // is handed back.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before LoadSir registration, so getContainerView can return a view
        // prepared there.
        initView();

        if(getContainerView() != null){
            // A reload tap on the LoadSir layout reruns initData.
            mLoadService = LoadSir.getDefault().register(getContainerView(), (Callback.OnReloadListener) v -> initData());
        }

        initListener();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
        // Reported on every pause, even if the value was already false.
        userVisibleAction(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only if the visibility hint is also true and the fragment is not hidden, so a
        // resumed page that a pager keeps off screen, or that a transaction hid, reports false.
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        // Reported on every resume, even when the value is unchanged.
        userVisibleAction(isVisibleToUser);
    }

    /***
     * 隐藏状态变化时更新可见状态
     * */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing always counts as visible here, without checking getUserVisibleHint.
        if (hidden) {
            isVisibleToUser = false;
        } else {
            isVisibleToUser = true;
        }
        userVisibleAction(isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes go through onResume and onPause, which rerun their super calls and
        // recompute isVisibleToUser, so a true hint reports visible only if the fragment is not
        // hidden.
        if (isVisibleToUser) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * Empty hook; may receive the same value several times in a row, for example after a resume
     * and a true hint.
     */
    public void userVisibleAction(boolean isVisibleToUser) {
    }

    /**
     * May return null; onCreateView then skips start.
     */
    public abstract P getPresenter();

    @Override
    public void showProgress() {
        // Skipped while already showing, so repeated calls don't stack dialogs.
        if (null != mProgressDialog && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 展示 加载中 提示
     */
    @Override
    public  void showLoading(){
        // Like each LoadSir helper here, a no-op when getContainerView returned null.
        if (mLoadService != null){
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    /**
     * 展示 数据加载完成 提示
     */
    @Override
    public  void hideLoading(){
        if (mLoadService != null){
            mLoadService.showCallback(SuccessCallback.class);
        }
    }
    /**
     * 展示 网络异常 错误提示
     */
    public  void showNetErrorView(){
        if (mLoadService != null){
            mLoadService.showCallback(ErrorCallback.class);
        }
    }

    /**
     * 展示 数据加载错误提示，可自定义错误提示原因
     * @param  showButton 是否展示刷新按钮
     */
    public void showErrorMsgView(final String message, final boolean showButton) {
        if (mLoadService != null) {
            // Sets the message and hides the reload button when showButton is false, before the
            // ErrorMsgCallback view is shown.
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


    public void showMessage(String message) {
        // Nothing happens once the fragment is detached, as getActivity is then null.
        if (getActivity() != null) {
            getActivity().runOnUiThread(()-> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundleData runs only when an activity is attached at creation time.
        mContext = getActivity();
        if (null == mContext) {
            return;
        }
        initBundleData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes isCreated false and lets onCreateView build a fresh binding for
        // the next view.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setAdd(boolean add) {
        this.isAdd = add;
    }

    public boolean isAddToActivity() {
        return this.isAdd;
    }

    /**
     * True from onCreateView until onDestroyView.
     */
    public boolean isCreated() {
        return null != binding;
    }


    /***
     * 获取要显示LoadSir的布局
     */
    public View getContainerView() {
        // Default null means no LoadSir wrapper and no loading or error views.
        return null;
    }

    public abstract void initBundleData();

    public abstract void initView();

    public abstract void initListener();

    /**
     * Runs at the end of each onViewCreated and on each LoadSir reload.
     */
    public abstract void initData();

    public void setTitle(String title){
        if(mTitleTv!=null){
            mTitleTv.setText(title);
        }
    }


    /**
     * Writes only the toolbar title view from this fragment's layout; does nothing when it has
     * none.
     */
    public void setTitle(int resId) {
        if (null != mTitleTv) {
            mTitleTv.setText(this.getResources().getString(resId));
        }
    }


    /**
     * 初始化toolbar   参照 BaseActivity.initToolbar()
     */
    private void initToolbar() {
        // Searches the binding root rather than the activity, so only a toolbar inside this
        // fragment's layout is found.
        View rootView = binding.getRoot();
        //通用返回键
        mBackIv = rootView.findViewById(R.id.iv_toolbar_back);
        if (mBackIv != null) {
            //在Fragment需要返回到上一个Fragment，需要popBackStack
            mBackIv.setOnClickListener(v -> {
                // The back icon pops the fragment back stack instead of finishing the activity.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            });
        }
        //标题
        mTitleTv = rootView.findViewById(R.id.tv_toolbar_title);
    }

    /**
     * Like the String version, silent when detached.
     */
    public void showMessage(int resId){
        if (getActivity() != null) {
            getActivity().runOnUiThread(()->Toast.makeText(getContext(),resId,Toast.LENGTH_SHORT).show());
        }
    }

}
