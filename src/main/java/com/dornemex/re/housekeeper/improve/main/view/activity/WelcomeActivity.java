/*
 * Launch screen that decides when and where to leave. After privacy consent it shows a cached
 * launch image, asks UpdateManager for an update result, refreshes the launch image from the
 * server and, for users with a stored access token, fetches the permission menu. Leaving goes
 * through enterMain, which the three-second timer, the update callback or the skip button can
 * trigger. enterMain opens the home screen with the menu for logged-in users and the login screen
 * otherwise. The autoEnter flag and the adImagUrl field are shared across these paths to hold back
 * the automatic exit. Timer and request subscriptions are collected so they can be cancelled
 * together.
 */
package com.dornemex.re.housekeeper.improve.main.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityWelcomeBinding;
import com.dornemex.re.housekeeper.improve.common.bean.LaunchImageListBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.model.LoadingInfoEntity;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.dialog.PrivacyDialog;
import com.tencent.android.tpush.XGPushClickedResult;

import statusbar.StatusBarUtils;
import app.rx.RxTransformers;
import app.ui.Starter;
import app.update.UpdateManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import sdk.SdkInitializer;

import mainthread.MainSchedulers;

import log.LogUtils;

import cache.WorkMenuCache;

import schedulers.IoSchedulers;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity<Starter, ActivityWelcomeBinding> {


    /**
     * Holds the timer and request subscriptions so enterMain and onDestroy can cancel them
     * together; without this a late timer tick could call enterMain again after the activity has
     * finished.
     */
    private List<Disposable> mDisposables = new ArrayList<>();
    /**
     * True when DeviceInfoUtils returns a non-empty access token; it gates the menu request and
     * chooses home or login in enterMain.
     */
    private boolean isLogin;

    /**
     * Lets the timer enter main automatically; it is cleared when the update check returns 1 or
     * when the launch image opens a web page.
     */
    private boolean autoEnter = true;
    /**
     * Menu from the latest permission request, or the cached copy when that response is null.
     */
    private WorkMenuBean mWorkMenuBean;
    /**
     * URL of the launch image currently shown; checkUpdate reads it to decide whether result 0 may
     * leave at once.
     */
    private String adImagUrl;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        // 字体缩放不是默认值时，恢复默认配置
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            createConfigurationContext(configuration);
        }
        return resources;
    }

    @Override
    public void initBundleData() {

    }

    private void checkUpdate() {
        // Result 0 leaves at once only when no launch image is showing, so an image stays on
        // screen for the timer or skip button; result 1 only stops the timer from leaving; result
        // 2 leaves at once; any other value changes nothing.
        UpdateManager.checkUpdate(false, (resultType, resultMsg) -> {
            if (resultType == 0) {
                if (TextUtils.isEmpty(adImagUrl)) {
                    enterMain();
                }
            } else if (resultType == 1) {
                autoEnter = false;
            } else if (resultType == 2) {
                enterMain();
            }

        });
    }


    private void fetchData() {
        // Showing the cached image first makes it appear before the network returns, and it also
        // sets the adImagUrl field that checkUpdate reads, so these two calls must keep this
        // order; this local variable shadows that field.
        String adImagUrl = ConfigPrefs.getString("launch_img_url", null);
        showWelcomeImg(adImagUrl);
        checkUpdate();
        getLaunchInfo();
        // The menu is requested only for logged-in users, since enterMain uses it only on that
        // path.
        if (isLogin) {
            getPermissionMenu();
        }
    }

    @Override
    public void initData() {
        LogUtils.info("欢迎页");
        // A launch that carries a push-click result under the notification key closes this screen
        // at once, skipping consent, the timer and all requests.
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle bundle = intent.getExtras();
            if (bundle != null) {
                XGPushClickedResult data = (XGPushClickedResult) bundle.get("tag.tpush.NOTIFIC");
                if (data != null) {
                    finish();
                    return;
                }
            }
        }

        //判断是否是登录过的用户
        isLogin = !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(this));
        // Without stored consent the dialog is shown and the method returns; accepting stores the
        // flag, marks BaseActivity as accepted, initializes the SDK and runs fetchData, while
        // cancelling exits; the timer below is set up only on the already-accepted path.
        boolean acceptedPrivacyPolicy = ConfigPrefs.getBoolean("acceptedPrivacyPolicy", false);
        if (!acceptedPrivacyPolicy) {
            new PrivacyDialog.Builder().setCancelListener(
                    this::exitWithoutConsent
            ).setAcceptListener(
                    () -> {
                        ConfigPrefs.putBoolean("acceptedPrivacyPolicy", true);
                        BaseActivity.privacyAccepted = true;
                        SdkInitializer.getInstance().init(getApplicationContext());
                        fetchData();
                    }
            ).build(this).show();
            return;
        }

        // Fires once after three seconds on the main thread and enters main unless autoEnter has
        // been cleared; its disposable is saved so an earlier exit cancels the tick.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.info("timer:" + aLong);
                        if (autoEnter) {
                            enterMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("计时", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        fetchData();
    }

    private void exitWithoutConsent() {
        // Finishing alone could leave the process alive, so it is also killed and the VM exited
        // once the policy is refused.
        finish();
        // 强制退出应用
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void enterMain() {
        // Disposing first stops the timer and pending requests from calling back into a finishing
        // activity and from triggering enterMain a second time.
        RxUtils.disposeAll(mDisposables);
        // Logged-in users get the menu cached here and the home screen opened with it.
        // mWorkMenuBean stays null if the menu request has not returned yet.
        if (isLogin) {
            WorkMenuCache.save(this, mWorkMenuBean);
            WorkMenuCache.openHome(this);
        } else {
            LoginActivity.show(this);
        }
        finish();
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public ActivityWelcomeBinding createBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable());//防止启动页有背景色
        //设置状态栏透明
        StatusBarUtils.setTransparentStatusBarKitKat(this);
    }


    @Override
    public void initListener() {
        // Skip leaves at once, whatever the timer or update state.
        binding.tvSkip.setOnClickListener(v -> {
            enterMain();
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 字体缩放不是默认值时，恢复默认配置
        if (newConfig.fontScale != 1) {//非默认值
            // Calling getResources applies the default font scale again when the system changes it
            // while this screen is open.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        RxUtils.disposeAll(mDisposables);
        super.onDestroy();
    }

    private void getLaunchInfo() {
        // Picks the first launch image whose imageType is "5" and whose URL is non-null, stores
        // its URL, jump URL and id in ConfigPrefs for later launches and for the click handler,
        // and shows it now.
        RetrofitManager.getService().getGJLaunchImageInfo()
                .doOnSubscribe(disposable -> mDisposables.add(disposable))
                .compose(RxTransformers.ioMainObservableTransformer()).
                subscribe(new BaseObserver<LaunchImageListBean>() {
                    @Override
                    public void onSuccess(LaunchImageListBean bean) {
                        if (bean != null) {
                            if (!ListUtils.isEmpty(bean.launchImageList)) {
                                for (LoadingInfoEntity.LaunchImageEntity entity : bean.launchImageList) {
                                    if ("5".equals(entity.imageType)) {
                                        if (entity.imageUrl != null) {
                                            ConfigPrefs.putString("launch_img_url", entity.imageUrl);
                                            ConfigPrefs.putString("launch_jump_url",entity.jumpUrl);
                                            ConfigPrefs.putString("launch_img_id",entity.id);
                                            showWelcomeImg(entity.imageUrl);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when no entry matched or the response was null or empty; storing
                        // an empty URL makes the next fetchData show no image.
                        ConfigPrefs.putString("launch_img_url", "");
                    }

                    @Override
                    public void onFailure(int type, String msg) {
                        super.onFailure(type, msg);
                    }
                });
    }

    private void showWelcomeImg(String adImagUrl) {

        this.adImagUrl = adImagUrl;

        // A null or empty URL leaves the image and the skip button hidden, so the default welcome
        // content stays visible.
        if (!TextUtils.isEmpty(adImagUrl)) {
            binding.tvSkip.setVisibility(View.VISIBLE);
            binding.ivWelcome.setVisibility(View.VISIBLE);
            binding.ivWelcome.setOnClickListener(v -> {
                String jumpUrl = ConfigPrefs.getString("launch_jump_url",null);
                String imgId = ConfigPrefs.getString("launch_img_id",null);
                // Clicks do nothing without a stored jump URL; otherwise the click count is
                // reported in the background without waiting, the web page opens, and autoEnter is
                // cleared before finishing so the pending timer cannot also open home.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    try {
                        RetrofitManager.getService().addLaunchImageClickNum(imgId)
                                .subscribeOn(IoSchedulers.io()).subscribe(o -> {
                                }, e -> LogUtils.error("启动图点击", e));
                        WebUrlHelper.startWebActivity(this,jumpUrl, true);
                        autoEnter = false;
                        finish();
                    } catch (Exception e) {
                        LogUtils.error("启动图点击",e);
                    }
                }
            });
            // Glide caches both the source and the transformed image on disk; both callbacks
            // return false to keep Glide's default handling, so the image is still set into
            // ivWelcome.
            Glide.with(this).load(adImagUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    //图片加载成功，隐藏这个页面，展示图片页面
                    binding.llWelcomeContent.setVisibility(View.GONE);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivWelcome);
        }
    }

    public void getPermissionMenu() {
        // Requests the permission list with argument 4; a non-null result refreshes the cached
        // timeline and menu, a null result falls back to the cached menu, and either way
        // mWorkMenuBean is set for enterMain.
        RetrofitManager.getService().getGroupPermissionList(4)
                .compose(RxTransformers.ioMainObservableTransformer())
                .doOnSubscribe(disposable -> mDisposables.add(disposable))
                .subscribe(new BaseObserver<WorkMenuBean>(true) {
                    @Override
                    public void onSuccess(WorkMenuBean workMenuBean) {
                        if (workMenuBean != null) {
                            WorkMenuCache.saveTimeline(workMenuBean.timeline);
                            WorkMenuCache.saveMenu(workMenuBean);
                        } else {
                            workMenuBean = WorkMenuCache.loadMenu();
                        }
                        mWorkMenuBean = workMenuBean;
                    }

                    @Override
                    public void onFailure(int type, String msg) {
                        super.onFailure(type, msg);
                    }
                });
    }
}
