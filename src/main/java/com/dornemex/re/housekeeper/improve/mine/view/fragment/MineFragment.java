/*
 * Shows the signed-in user's profile page: nickname, project and portrait. These are first filled
 * from locally stored values and then replaced by the presenter's load, which calls back into
 * setUserInfo, showLoading and hideLoading. Click handlers lead to other activities, web pages or
 * presenter actions. The portrait can be replaced through an image picker, and the single chosen
 * file goes to the presenter for upload. EventBus subscriptions, registered in initView and
 * removed in onDestroyView, update the new-version tip, the report entry and the user fields when
 * events are posted.
 */
package com.dornemex.re.housekeeper.improve.mine.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentMineBinding;
import com.dornemex.re.housekeeper.improve.mine.contract.MineContract;
import com.dornemex.re.housekeeper.improve.mine.view.activity.AboutActivity;
import com.dornemex.re.housekeeper.improve.mine.view.activity.SelectProjectActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LogoutHelper;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.LoginUserEntity;
import com.dornemex.re.housekeeper.ui.ModuleTypeActivity;
import com.dornemex.re.housekeeper.ui.UserKeyActivity;
import com.dornemex.re.housekeeper.ui.UserSafeCenterActivity;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.utils.ImageCompressEngine;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;
import com.dornemex.re.housekeeper.widget.dialog.PermissionExplainDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.SpUtils;

import permission.PermissionRequester;

import event.UserInfoChangedEvent;
import event.UserInfoLoadedEvent;
import app.bean.ActiveFlag;
import app.bean.FinallyMarker;
import app.bean.ImportMarker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.LogUtils;

import app.config.TestAccountChecker;

import app.presenter.MinePresenter;

/**
 * @Description 我的界面
 */
public class MineFragment extends BaseFragment<MinePresenter, FragmentMineBinding> implements MineContract.View {

    private PermissionRequester mRxPermissions;

    private String mInstructionUrl;
    private String mQuestionUrl;

    private PermissionExplainDialog mPermissionExplainDialog;

    @Override
    public void initBundleData() {

    }

    public static MineFragment newInstance() {
        // Attaches an empty Bundle so that getArguments() is non-null.
        Bundle arg = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData() {
        // Fills the header from stored values first, so something shows before the presenter's
        // load reports back through setUserInfo. The load gets false here and true from
        // pull-to-refresh.
        resetUserInfo(getContext());
        mPresenter.loadUserInfo(false);
    }

    private void resetUserInfo(Context context) {
        // getContext() returns null when the fragment is not attached, so the preference reads and
        // the Glide call are skipped then.
        if (context != null) {
            binding.tvNickname.setText(DeviceInfoUtils.getUserName(context));
            binding.tvProject.setText(DeviceInfoUtils.getProjectName(context));
            loadPortraitIntoIv(context);
        }
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads with true, and hideLoading later ends the refresh indicator.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.loadUserInfo(true));

        //切换头像
        binding.ivPortrait.setOnClickListener(v -> switchPortrait());
        binding.rlProjectAndName.setOnClickListener(v -> SelectProjectActivity.show(getActivity()));

        //订单记录
        binding.llOrderRecord.setOnClickListener(v -> WebUrlHelper.openHashPage(getContext(), ConstantUtil.getNewWorkFinishRoute()));
        //我的评价
        binding.llAppraise.setOnClickListener(v -> WebUrlHelper.openHashPage(getContext(), ConstantUtil.getCommentRoute()));
        //我的钥匙
        binding.llKeys.setOnClickListener(v -> UserKeyActivity.show(getContext()));
        //安全中心
        binding.llSafeCenter.setOnClickListener(v -> UserSafeCenterActivity.show(getContext()));
        //帮助中心
        binding.llHelpCenter.setOnClickListener(v -> ModuleTypeActivity.show(getContext(), "a"));
        //常见问题
        binding.llQuestions.setOnClickListener(v -> ModuleTypeActivity.show(getContext(), "b"));

        binding.llGuide.setOnClickListener(v -> ModuleTypeActivity.show(getContext(), "c"));
        // Unlike llQuestions, this entry hands the work to the presenter and also logs an
        // analytics event with a label and an event id.
        binding.llQuestions2.setOnClickListener(v -> {
            //常见问题
            mPresenter.openQuestionPage();
            AnalyticsTracker.trackEvent(getContext(), "常见问题", "android_question");
        });
        binding.llInstructions.setOnClickListener(v -> {
            //操作指南
            mPresenter.openInstructionPage();
            AnalyticsTracker.trackEvent(getContext(), "操作指南", "android_guide");
        });
        binding.llCommunity.setOnClickListener(v -> {
            //社区
            mPresenter.openCommunityPage();
            AnalyticsTracker.trackEvent(getContext(), "社区", "android_club");
        });
        binding.llAbout.setOnClickListener(v -> {
            //关于
            AboutActivity.show(getContext());
        });

        // Logs out, then finishes the host activity. getActivity() is null when the fragment is
        // detached, hence the check.
        binding.tvLogout.setOnClickListener(v -> {
            //退出登录
            LogoutHelper.logout();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView. EventBus throws when an already registered
        // subscriber registers again, so each view must be destroyed before the next registration.
        EventBus.getDefault().register(this);
        // Assigns the inherited mProgressDialog field.
        mProgressDialog = new LoadingDialog(getContext());
        // Only pull-to-refresh is used, so load-more is turned off.
        binding.refreshLayout.setEnableLoadMore(false);

        // The flag is stored per phone: for phone P the key is P_isShowEpidemic. A missing key
        // reads as false, which hides the entry.
        boolean isShowEpidemic = ConfigPrefs.getBoolean(DeviceInfoUtils.getPhone(getContext()) + "_isShowEpidemic", false);
        binding.yearReportContainer.setVisibility(isShowEpidemic ? View.VISIBLE : View.GONE);
        binding.yearReportContainer.setOnClickListener(view -> WebUrlHelper.openHashPage(getContext(), "/health"));

        // Test accounts get the community block hidden.
        if (TestAccountChecker.isTestAccount()) {
            binding.llCommunityContent.setVisibility(View.GONE);
        }

        mRxPermissions = new PermissionRequester(this);
    }

    @Override
    public FragmentMineBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment machinery adds the returned root view
        // itself.
        return FragmentMineBinding.inflate(inflater, container, false);
    }

    @Override
    public MinePresenter getPresenter() {
        // Builds a new presenter bound to this view on each call.
        return new MinePresenter(this);
    }

    //有新版本时显示提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImportMarker event) {
        // Only ever shows the tip; nothing in this fragment hides it again.
        binding.tvNewVersion.setVisibility(View.VISIBLE);
    }

    //控制年度报告入口的显示
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveFlag activeFlag) {
        // Sticky, so the last posted ActiveFlag is also delivered at registration time. binding is
        // checked before the views are touched.
        if (binding != null)
            binding.yearReportContainer.setVisibility(activeFlag.active ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangedEvent event) {
        // Re-reads every stored user value, the portrait included.
        resetUserInfo(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinallyMarker event) {
        // Refreshes only the project name from storage.
        if (binding != null)
            binding.tvProject.setText(DeviceInfoUtils.getProjectName(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("CheckResult")
    private void switchPortrait() {
        // Builds a single-image gallery picker. Camera shots go to the img files subdirectory,
        // Glide draws the thumbnails, sandbox URIs are turned into files, and the picks are
        // compressed before the result callback.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setMaxSelectNum(1)
                .setImageEngine(GlideImageLoader.getInstance())
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(final Fragment fragment, final String[] permissionArray) {
                        // Shown while the permission request is pending, and kept in a field so
                        // that onDismiss can close it.
                        mPermissionExplainDialog = new PermissionExplainDialog(fragment.getActivity());
                        mPermissionExplainDialog.setExplainText("为了更换头像,需要获取\"拍照\"以及读取\"相册\"权限,请授予\"拍照\"以及读取\"相册\"权限,拒绝后该功能不可用");
                        mPermissionExplainDialog.show();
                    }

                    @Override
                    public void onDismiss(final Fragment fragment) {
                        if (mPermissionExplainDialog != null) {
                            mPermissionExplainDialog.dismiss();
                        }
                        // After the request, stores false in the picker's preferences under the
                        // name of the first permission being requested. A null or empty array is
                        // skipped.
                        if (PermissionConfig.CURRENT_REQUEST_PERMISSION != null
                                && PermissionConfig.CURRENT_REQUEST_PERMISSION.length > 0) {
                            SpUtils.putBoolean(MineFragment.this.getContext(),
                                    PermissionConfig.CURRENT_REQUEST_PERMISSION[0],
                                    false);
                        }
                    }
                })
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        //上传头像
                        if (!ListUtils.isEmpty(result)) {
                            // Only the first item is uploaded, which matches setMaxSelectNum(1).
                            // The ListUtils.isEmpty check guards against an empty result.
                            mPresenter.uploadPortrait(result.get(0).getAvailablePath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }


    private void loadPortraitIntoIv(Context context) {
        //加载头像
        String userImageUrl = DeviceInfoUtils.getUserImageUrl(context);
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // URL fails to load.
        Glide.with(context)
                .load(userImageUrl)
                .error(R.drawable.shape_portrait_bg)
                .placeholder(R.drawable.shape_portrait_bg)
                .into(binding.ivPortrait);
    }

    @Override
    public void afterUploadPortrait() {
        // Reloads from the URL that DeviceInfoUtils now returns, not from the picked local file.
        loadPortraitIntoIv(getContext());
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        super.showLoading();
        // pbUserInfo is the in-page indicator, shown on top of the base loading behaviour.
        binding.pbUserInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        binding.pbUserInfo.setVisibility(View.GONE);
        // Also ends any pull-to-refresh started in initListener.
        binding.refreshLayout.finishRefresh();
    }


    @Override
    public void setUserInfo(LoginUserEntity loginUserEntity) {

        // Other subscribers are notified first. The header then shows the entity's values directly
        // instead of re-reading storage.
        EventBus.getDefault().post(new UserInfoLoadedEvent());

        binding.tvNickname.setText(loginUserEntity.empName);
        binding.tvProject.setText(loginUserEntity.projectName);

        Glide.with(getContext())
                .load(loginUserEntity.userImageUrl)
                .error(R.drawable.shape_portrait_bg)
                .placeholder(R.drawable.shape_portrait_bg)
                .into(binding.ivPortrait);
    }

    @Override
    public void jumpH5ByUrl(String url) {
        // Opens the URL as a full web page, unlike the hash routes the click handlers use.
        WebUrlHelper.openWebPage(getContext(), url);
    }

    @Override
    public void showProgress() {
        // Only adds a log line around the base progress handling; hideProgress logs after the base
        // call instead of before.
        LogUtils.log("showProgress");
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        LogUtils.log("hideProgress");
    }
}
