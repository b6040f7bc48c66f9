package com.dornemex.re.housekeeper.improve.main.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.config.TestAccountChecker;
import app.device.AndroidUtils;
import app.ui.Screen;
import app.device.ClickThrottle;
import app.push.PushNotificationHelper;
import app.quality.QualityPhotoCleaner;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMainBinding;
import com.dornemex.re.housekeeper.improve.ai.view.VoiceBoxView;
import com.dornemex.re.housekeeper.improve.circle.bean.CircleItem;
import com.dornemex.re.housekeeper.improve.circle.view.CircleIndexActivity;
import com.dornemex.re.housekeeper.improve.common.listener.SimpleVPPageChangeListener;
import com.dornemex.re.housekeeper.improve.common.utils.OfflineUtils;
import com.dornemex.re.housekeeper.improve.main.bean.BannerBean;
import com.dornemex.re.housekeeper.improve.main.bean.BaseBannerBean;
import com.dornemex.re.housekeeper.improve.main.bean.GjAiWorkOrderBean;
import com.dornemex.re.housekeeper.improve.main.contract.MainContract;
import com.dornemex.re.housekeeper.improve.message.view.MessageCenterActivity;
import com.dornemex.re.housekeeper.improve.mine.view.activity.SelectProjectActivity;
import com.dornemex.re.housekeeper.improve.mine.view.fragment.MineFragment;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.patrol.bean.ElePatrolMapStatusBean;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolUploadService;
import com.dornemex.re.housekeeper.improve.patrol.service.UploadGpsService;
import com.dornemex.re.housekeeper.improve.todo.view.fragment.TodoFragment;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.work.bean.WorkMenuBean;
import com.dornemex.re.housekeeper.improve.work.view.fragment.WorkFragment;
import com.dornemex.re.housekeeper.service.OfflineTaskService;
import com.dornemex.re.housekeeper.service.RoomSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.utils.ProcessUtils;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.dialog.AdvertisementDialog;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.garravik.aiworkorder.AIWorkorderSDK;
import com.garravik.aiworkorder.auth.SecretManager;
import com.garravik.aiworkorder.models.SDKConfig;
import com.garravik.aiworkorder.models.SDKTheme;
import com.garravik.aiworkorder.models.SecretConfig;
import com.garravik.aiworkorder.models.UserInfo;
import com.garravik.aiworkorder.voice.VoiceService;

import permission.PermissionRequester;

import io.reactivex.disposables.Disposable;

import app.bean.ContinueMarker;
import app.bean.FinallyMarker;
import app.bean.FlagPair;
import app.bean.IntHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import presenter.MainPresenter;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import log.LogUtils;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import listener.UrlFinishListener;

import location.CoordinateStore;
import cache.WorkMenuCache;

/**
 * 描述：我的工作页面
 * 备注：  1、待办中心  2、工单中心  3、我的中心
 */
public class MainActivity extends BaseActivity<MainPresenter, ActivityMainBinding> implements MainContract.View, VoiceBoxView.VoiceInteractionListener {
    /**
     * Window in milliseconds in which a second back press closes the activity; doubleTouchExit
     * compares the gap between presses against it.
     */
    private static final long EXIT_INTERVAL_TIME = 2000;//双击事件时间

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast because the current time is far more than 2000 ms after 0.
     */
    private long mLastClickTime;

    private ArrayList<Fragment> mFragments;

    /**
     * Null unless the launching intent carried a "workMenu" extra. It decides whether initData
     * shows the circle icon and is handed to WorkFragment.
     */
    private WorkMenuBean mWorkMenu;//首页功能导航条
    /**
     * Null until onServiceConnected stores the bound service, and set back to null in onDestroy.
     */
    public OfflineTaskService mTaskService;
    /**
     * Kept so onDestroy unbinds with the same connection object that bindService received.
     */
    private TaskServiceConnection mTaskConn;

    private List<Disposable> mDisposables = new LinkedList<>();


    @Override
    public ActivityMainBinding createBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }


    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }


    @Override
    public void initView() {
        // Looked up here because the voice box is used through this field, not through the
        // binding. MainVoiceDelegate also writes its volume.
        mVoiceBox = findViewById(R.id.voiceBoxView);
        StatusBarUtils.applyTransparentStatusBar(this);
        // Needed for the @Subscribe onEvent methods below to receive anything. It is paired with
        // the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this);

        mFragments = new ArrayList<>();
        //待办
        mFragments.add(TodoFragment.newInstance());
        //工作
        mFragments.add(WorkFragment.newInstance(mWorkMenu));
        //我的
        mFragments.add(MineFragment.newInstance());

        // With only three pages, a limit of 3 keeps every page attached, so switching tabs never
        // destroys a fragment's view.
        binding.vpMain.setOffscreenPageLimit(3);
    }

    @Override
    public void initListener() {
        // On each page change, all three radio buttons are cleared and only the one for the new
        // page is checked. The toolbar is then set up for that page.
        binding.vpMain.addOnPageChangeListener(new SimpleVPPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clearing first leaves exactly one button checked, because the buttons are set
                // one at a time below. The unchecked callbacks this causes are ignored by the
                // listeners further down.
                clearAllChecked();
                switch (position) {
                    case 0:
                        binding.commonToolbar.setVisibility(View.VISIBLE);
                        //待办
                        setTodoTitle();
                        binding.toolbarDivider.setVisibility(View.VISIBLE);
                        binding.rbTodo.setChecked(true);
                        binding.tvMessageCenter.setVisibility(View.VISIBLE);
                        binding.llRightButtons.setVisibility(View.GONE);
                        binding.rlProject.setVisibility(View.GONE);
                        binding.tvToolbarTitle.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        binding.commonToolbar.setVisibility(View.VISIBLE);
                        //工作
                        setTitle(R.string.title_work);
                        binding.toolbarDivider.setVisibility(View.VISIBLE);
                        binding.rbWork.setChecked(true);
                        binding.tvMessageCenter.setVisibility(View.GONE);
                        // For a test account, as reported by TestAccountChecker, the right-hand
                        // buttons stay hidden on the work page.
                        if (TestAccountChecker.isTestAccount()) {
                            binding.llRightButtons.setVisibility(View.GONE);
                        } else {
                            binding.llRightButtons.setVisibility(View.VISIBLE);
                        }
                        binding.rlProject.setVisibility(View.VISIBLE);
                        binding.tvToolbarTitle.setVisibility(View.GONE);
                        break;
                    case 2:
                        binding.commonToolbar.setVisibility(View.VISIBLE);
                        //我的
                        setTitle(R.string.title_mine);
                        binding.toolbarDivider.setVisibility(View.GONE);
                        binding.rbMine.setChecked(true);
                        binding.tvMessageCenter.setVisibility(View.GONE);
                        binding.llRightButtons.setVisibility(View.GONE);
                        binding.rlProject.setVisibility(View.GONE);
                        binding.tvToolbarTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Pages come straight from the prebuilt mFragments list, so the page count is always that
        // list's size, which is 3 here.
        binding.vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });

        // Only becoming checked moves the pager. Checking a button from onPageSelected selects the
        // page that is already current.
        binding.rbTodo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.vpMain.setCurrentItem(0);
            }
        });

        binding.rbWork.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.vpMain.setCurrentItem(1);
            }
        });

        binding.rbMine.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.vpMain.setCurrentItem(2);
            }
        });

        // ClickThrottle is keyed by view id, so each tab, and each button below, is throttled on
        // its own.
        binding.tabWork.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v.getId())) {
                return;
            }
            binding.vpMain.setCurrentItem(1);
        });

        binding.tabTodo.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v.getId())) {
                return;
            }
            binding.vpMain.setCurrentItem(0);
        });

        binding.tabMine.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v.getId())) {
                return;
            }
            binding.vpMain.setCurrentItem(2);
        });

        // Opens the circle screen. The icon's visibility is set in initData and by the FlagPair
        // event.
        binding.ivCircle.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v.getId())) {
                return;
            }
            startActivity(new Intent(this, CircleIndexActivity.class));
        });

        binding.tvMessageCenter.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v.getId())) {
                return;
            }
            startActivity(new Intent(this, MessageCenterActivity.class));
        });

        // Opens project selection. The project name shown here is refreshed by the ContinueMarker
        // and FinallyMarker events.
        binding.rlProject.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick(v.getId())) {
                return;
            }
            SelectProjectActivity.show(this);
        });

        mVoiceBox.setOnVoiceInteractionListener(this);
        // 初始化配置
        UserInfo userInfo = new UserInfo();
        userInfo.setId(DeviceInfoUtils.getCustomerId(getContext()));
        userInfo.setUserId(DeviceInfoUtils.getUserId(getContext()));
        userInfo.setEmpId(DeviceInfoUtils.getCustomerId(getContext()));
        userInfo.setEmpName(DeviceInfoUtils.getEmpName(getContext()));
        userInfo.setUserName(DeviceInfoUtils.getUserName(getContext()));
        // The SDK is initialized with the application context, the base URL and the current access
        // token. Its link callback opens the given url as an in-app web page and then returns
        // true.
        AIWorkorderSDK.initialize(getContext().getApplicationContext(),(new SDKConfig(ConstantUtil.getBaseUrl(), DeviceInfoUtils.getAccessToken(getContext()),
                userInfo,
                null,
                null,
                (context,url) -> {
                    WebUrlHelper.openWebPage(getContext(), url);
                    return true;
                }
        )));
        // Created after initialize so the service uses the SDK configuration above. onResume later
        // initializes it again with a refreshed secret config.
        voiceService = AIWorkorderSDK.createVoiceService(this, new MainVoiceDelegate(this), null);
    }

    @Override
    public void initData() {
        // The work page, index 1, is the starting tab, and the guide's removal returns to it as
        // well.
        binding.vpMain.setCurrentItem(1);

        if (mWorkMenu != null) {
            // The circle icon shows only when the menu has timeline entries. The new-message dot
            // follows FLAG_CIRCLE_NEW_MESSAGE, which getFirstCircleSuccess sets.
            binding.ivCircle.setVisibility(!ListUtils.isEmpty(mWorkMenu.timeline) ? View.VISIBLE : View.GONE);
            binding.ivCircleNewMsg.setVisibility(ConstantUtil.FLAG_CIRCLE_NEW_MESSAGE ? View.VISIBLE : View.GONE);
        }

        // Results come back through the MainContract.View callbacks such as showAdPopup and
        // setEleMapPatrolStatus.
        mPresenter.loadPageData();
        mPresenter.loadConfig();
        binding.tvProjectName.setText(DeviceInfoUtils.getProjectName(this));
        // The notification prompt appears every time initData runs while notifications are off.
        // Confirming it opens the system notification settings.
        boolean areNotificationsEnabled = PushNotificationHelper.areNotificationsEnabled(this);
        if (!areNotificationsEnabled) {
            new ConfirmDialog.Builder()
                    .setContent("请打开管家助手通知开关,来保证及时收到管家助手的消息通知,是否前去开启?")
                    .setConfirmListener(() -> PushNotificationHelper.openNotificationSettings(this))
                    .build(this).show();
        }
        OfflineUtils.scheduleDailyAlarm(this);
        // Runs after the menu-based visibility above, so for a test account the circle icon is
        // always hidden at this point.
        if (TestAccountChecker.isTestAccount()) {
            binding.ivCircle.setVisibility(View.GONE);
        }

        // Background services start only while the app is in the foreground. GPS upload also needs
        // the stored ELE_PATROL_MAP_ENABLE flag, which is false until setEleMapPatrolStatus saves
        // true.
        if (ProcessUtils.isAppInForeground(this)) {
            boolean enable = ConfigPrefs.getBoolean("ELE_PATROL_MAP_ENABLE", false);
            if (enable) {
                startService(new Intent(this, UploadGpsService.class));
            }
            startService(new Intent(this, RoomSubmitServiceV2.class));
        }
        // The answer arrives in setGjAiWorkOrderConfig, which decides whether the voice box is
        // visible.
        mPresenter.loadVoiceConfig();
        initGuide();
    }


    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            // The cast assumes the extra is a WorkMenuBean, as both show methods store it. It
            // stays null when the extra is absent.
            mWorkMenu = (WorkMenuBean) getIntent().getSerializableExtra("workMenu");
        }
        // Listens for "action_task_finish" broadcasts. It is unregistered in onDestroy with the
        // same receiver instance.
        mTaskReceiver = new UrlFinishReceiver();
        IntentFilter intentFilter = new IntentFilter("action_task_finish");
        registerReceiver(mTaskReceiver, intentFilter);
        Intent service = new Intent();
        service.setClass(this, OfflineTaskService.class);
        mTaskConn = new TaskServiceConnection();
        // BIND_AUTO_CREATE starts OfflineTaskService if it is not running. mTaskService is filled
        // in later, in onServiceConnected, not on return from this call.
        bindService(service, mTaskConn, BIND_AUTO_CREATE);
    }

    /**
     * 跳转到待办模块
     */
    public void showTodoPage() {
        binding.vpMain.setCurrentItem(0);
    }

    /**
     * 显示广告弹窗
     */
    @Override
    public void showAdPopup(BaseBannerBean bannerBean) {
        // Each row whose appType contains "1" can show its own dialog, so several may stack.
        // showType "0" with an image opens an AdvertisementDialog, and showType "1" opens a
        // ConfirmDialog. Any other combination shows nothing.
        List<BannerBean> rows = bannerBean.getRows();
        // The appType check is a substring test, so "2,1" and "12" both pass but "2" does not.
        // Rows that fail are skipped without a dialog.
        for (BannerBean bean : rows) {
            if (!TextUtils.isEmpty(bean.appType) && bean.appType.contains("1")) {
                if ("0".equals(bean.showType) && !TextUtils.isEmpty(bean.imageUrl)) {
                    new AdvertisementDialog.Builder()
                            .setData(bean)
                            .build(getContext()).show();
                } else {
                    if ("1".equals(bean.showType)) {
                        new ConfirmDialog.Builder()
                                .setTitle(bean.title)
                                .setIsNotCancelable((!TextUtils.isEmpty(bean.isShowCancelButton)) && (!"1".equals(bean.isShowCancelButton)))
                                .setContent(bean.textPrompt)
                                .setConfirmBtnText(bean.confirmButtonText)
                                .setConfirmListener(() -> {
                                    //响应点击事件
                                    if (TextUtils.isEmpty(bean.url)) {
                                        return;
                                    }
                                    // Any url starting with "http", including "https", opens as a
                                    // web page. Everything else is treated as an in-app hash
                                    // route.
                                    if (bean.url.startsWith("http")) {
                                        WebUrlHelper.openWebPage(this, bean.url);
                                    } else {
                                        WebUrlHelper.openHashPage(this, bean.url);
                                    }
                                })
                                .build(getContext()).show();
                    }
                }
            }
        }

    }

    @Override
    public void setGjAiWorkOrderConfig(GjAiWorkOrderBean bean) {
        // A null bean leaves the voice box as it is. A value of "1" shows it, and any other value
        // hides it.
        if (bean != null) {
            boolean enabled = "1".equals(bean.gjAiWorkOrder);
            mVoiceBox.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getFirstCircleSuccess(CircleItem item) {
        // The stored date and the item's date are compared as plain strings, so the order only
        // matches real dates when both use the same fixed-width format.
        String lastDate = PreferenceUtils.getStringOrEmpty(PreferenceUtils.getFirstCircleKey(this));
        boolean show = item.getCreateDateStr().compareTo(lastDate) > 0;
        if (show) {
            // This only ever sets the flag to true, never back to false. initData reads it to show
            // the new-message dot.
            ConstantUtil.FLAG_CIRCLE_NEW_MESSAGE = true;
        }
    }

    /**
     * 隐藏底部导航栏
     */
    public void hideBottomNavigation() {
        binding.rgMain.setVisibility(View.GONE);
    }

    /**
     * 显示底部导航栏
     */
    public void showBottomNavigation() {
        binding.rgMain.setVisibility(View.VISIBLE);
    }

    /**
     * 显示响应待办数目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder todoCount) {
        if (todoCount.value > 0) {
            if (binding.vpMain.getCurrentItem() == 0) {
                setTodoTitle();
            }
            binding.tvTodoCount.setVisibility(View.VISIBLE);
            if (todoCount.value > 999) {
                binding.tvTodoCount.setText("999+");
            } else {
                binding.tvTodoCount.setText(String.valueOf(todoCount.value));
            }
        } else if (todoCount.value == 0) {
            binding.tvTodoCount.setVisibility(View.GONE);
            if (binding.vpMain.getCurrentItem() == 0) {
                setTodoTitle();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagPair pair) {
        // enabled controls the circle icon and visible controls its new-message dot, each on its
        // own.
        binding.ivCircle.setVisibility(pair.enabled ? View.VISIBLE : View.GONE);
        binding.ivCircleNewMsg.setVisibility(pair.visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContinueMarker m) {
        // ContinueMarker only refreshes the project name. FinallyMarker also refreshes
        // WorkMenuCache.
        if (binding.tvProjectName != null) {
            binding.tvProjectName.setText(DeviceInfoUtils.getProjectName(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinallyMarker m) {
        if (binding.tvProjectName != null) {
            binding.tvProjectName.setText(DeviceInfoUtils.getProjectName(this));
        }
        WorkMenuCache.refresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to all three fragments, whichever one started the request, so
        // every fragment must check the request code itself.
        if (!ListUtils.isEmpty(mFragments)) {
            for (Fragment f : mFragments) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, because repeats from holding the key
        // are skipped. Back is always consumed here, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doubleTouchExit();
            return true;
        }
        return false;
    }

    /**
     * 双击退出
     */
    private void doubleTouchExit() {
        // Example: a press at 5000 ms with a stored time of 0 shows the toast and stores 5000. A
        // press at 6500 ms gives a gap of 1500, which is not above 2000, so the activity finishes.
        if ((System.currentTimeMillis() - mLastClickTime) > EXIT_INTERVAL_TIME) {
            Toast.makeText(this, getString(R.string.double_touch_exit_title) + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            mLastClickTime = System.currentTimeMillis();
        } else {
            //退出程序
            finish();
        }
    }

    /**
     * 新手引导
     */
    private void initGuide() {
        // Six guide pages, none cancelled by tapping anywhere. Their inflate listeners switch the
        // pager to the tab each page explains, in the order 0, 1, 2, 1, 2, and removing the guide
        // whitens the status bar and returns to page 1.
        if (!NewbieGuide.with(this)
                .setLabel("newMainPage")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_main_first, R.id.guide_next)
                        .setEverywhereCancelable(false))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(binding.rbTodo, HighLight.Shape.CIRCLE,
                                new RelativeGuide(R.layout.guide_second_line, Gravity.TOP) {
                                    @Override
                                    public void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                                        super.offsetMargin(marginInfo, viewGroup, view);
                                        // Moves the line right by half the highlighted button's
                                        // width, less 3 dp, so it starts near the button's center.
                                        // With a 60 px button and 3 dp equal to 9 px, the margin
                                        // grows by 21 px.
                                        marginInfo.leftMargin = (int) (marginInfo.leftMargin + highLight.getRectF(viewGroup).width() / 2.0F)
                                                - AndroidUtils.dpToPx(3.0F);
                                        // Pushes the line down by half the container's height plus
                                        // 100 dp.
                                        marginInfo.topMargin += viewGroup.getHeight() / 2 + AndroidUtils.dpToPx(100.0F);
                                    }
                                })
                        .setLayoutRes(R.layout.guide_main_second, R.id.guide_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener((view, controller) -> binding.vpMain.setCurrentItem(0)))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(binding.rbWork, HighLight.Shape.CIRCLE,
                                new RelativeGuide(R.layout.guide_third_line, Gravity.LEFT) {
                                    @Override
                                    public void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                                        super.offsetMargin(marginInfo, viewGroup, view);
                                        RectF rectF = highLight.getRectF(viewGroup);
                                        // Re-anchors the line to the bottom-right, 8 dp further
                                        // from the right edge. Its bottom margin is half the
                                        // button's height minus 3 dp, and its top margin is half
                                        // the container's height.
                                        marginInfo.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                                        marginInfo.rightMargin += AndroidUtils.dpToPx(8.0F);
                                        marginInfo.bottomMargin = (int) (rectF.height() / 2.0F - AndroidUtils.dpToPx(3.0F));
                                        marginInfo.topMargin = viewGroup.getHeight() / 2;
                                    }
                                })
                        .setLayoutRes(R.layout.guide_main_third, R.id.guide_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener((view, controller) -> binding.vpMain.setCurrentItem(1)))
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_main_fourth, R.id.guide_next)
                        .addHighLight(binding.rbMine, HighLight.Shape.CIRCLE,
                                new RelativeGuide(R.layout.guide_fourth_line, Gravity.TOP) {
                                    @Override
                                    public void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                                        super.offsetMargin(marginInfo, viewGroup, view);
                                        marginInfo.leftMargin = (int) (marginInfo.leftMargin + highLight.getRectF(viewGroup).width() / 2.0F)
                                                - AndroidUtils.dpToPx(3.0F);
                                        marginInfo.topMargin = viewGroup.getHeight() / 2;
                                    }
                                })
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener((view, controller) -> binding.vpMain.setCurrentItem(2)))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(new RectF(0.0F, AndroidUtils.dpToPx(120.0F), Screen.getScreenWidth(this), AndroidUtils.dpToPx(270.0F)),
                                HighLight.Shape.RECTANGLE,
                                new RelativeGuide(R.layout.guide_fiveth_line, Gravity.BOTTOM) {
                                    @Override
                                    public void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                                        super.offsetMargin(marginInfo, viewGroup, view);
                                        marginInfo.leftMargin = AndroidUtils.dpToPx(80.0F);
                                        // The line is placed 80 dp from the left, with a bottom
                                        // margin of half the container's height minus 70 dp.
                                        marginInfo.bottomMargin = viewGroup.getHeight() / 2 - AndroidUtils.dpToPx(70.0F);
                                    }
                                })
                        .setLayoutRes(R.layout.guide_main_fiveth, R.id.guide_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener((view, controller) -> binding.vpMain.setCurrentItem(1)))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(new RectF(AndroidUtils.dpToPx(86.0F), AndroidUtils.dpToPx(90.0F), Screen.getScreenWidth(this), AndroidUtils.dpToPx(160.0F)),
                                HighLight.Shape.RECTANGLE,
                                new RelativeGuide(R.layout.guide_sixth_line, Gravity.BOTTOM) {
                                    @Override
                                    public void offsetMargin(RelativeGuide.MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                                        super.offsetMargin(marginInfo, viewGroup, view);
                                        // Places the line's left edge 80 dp before the container's
                                        // right edge, so with a 1080 px container and 80 dp equal
                                        // to 240 px, it starts at 840 px.
                                        marginInfo.leftMargin = viewGroup.getWidth() - AndroidUtils.dpToPx(80.0F);
                                    }
                                })
                        .setLayoutRes(R.layout.guide_main_sixth, R.id.guide_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener((view, controller) -> binding.vpMain.setCurrentItem(2)))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The status bar is whitened when the guide is dismissed. The else branch
                        // below does the same when the guide is not shown.
                        StatusBarUtils.setStatusBarColor(MainActivity.this, Color.WHITE);
                        binding.vpMain.setCurrentItem(1);
                    }
                })
                .build()
                .show()) {
            // 引导未显示时直接恢复状态栏
            StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: stored coordinates are cleared, expired quality photos are
        // deleted, the patrol upload service is started, and NFC is registered with the home type.
        CoordinateStore.clear();
        QualityPhotoCleaner.deleteExpiredQualityPhotos();
        startService(new Intent(this, PatrolUploadService.class));
        NFCUtils.getInstance().setType(NFCUtils.TYPE_HOME).register(this);

        // 刷新密钥配置后重新初始化语音服务
        AIWorkorderSDK.forceRefreshSecret(new SecretManager.SecretConfigCallback() {
            @Override
            public void onSuccess(SecretConfig config) {
                if (voiceService != null) {
                    voiceService.initializeAar(config);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the voice service was never created, so the check avoids calling release on
        // nothing.
        if (voiceService != null) {
            voiceService.release();
        }
        // Cleared here because onServiceDisconnected does not clear it.
        mTaskService = null;
        unbindService(mTaskConn);
        unregisterReceiver(mTaskReceiver);
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 进入首页(Main Activity)
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 进入首页(Main Activity)，带有首页导航条数据
     */
    public static void show(Context context, WorkMenuBean menuBean) {
        Intent intent = new Intent(context, MainActivity.class);
        // The "workMenu" key must match the one initBundleData reads. The bean goes through the
        // intent as a Serializable.
        intent.putExtra("workMenu", menuBean);
        context.startActivity(intent);
    }

    /**
     * 清除所有底部按钮选中状态
     */
    private void clearAllChecked() {
        // Each call can fire that button's checked listener with false, which those listeners
        // ignore.
        binding.rbWork.setChecked(false);
        binding.rbTodo.setChecked(false);
        binding.rbMine.setChecked(false);
    }

    /**
     * 设置待办中心标题
     */
    private void setTodoTitle() {
        TodoFragment todoFragment = (TodoFragment) mFragments.get(0);
        if (todoFragment != null) {
            if (TextUtils.isEmpty(todoFragment.getTodoTitle())) {
                setTitle(R.string.title_todo);
            } else {
                setTitle(todoFragment.getTodoTitle());
            }
        }
    }

    public class TaskServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.info("inspection onServiceConnected");
            // Casting to OfflineTaskService.ServiceBinder requires the bound service to return
            // that binder type.
            mTaskService = ((OfflineTaskService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Set in initBundleData and unregistered in onDestroy.
     */
    private BroadcastReceiver mTaskReceiver;

    public class UrlFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing or empty "from_url" is ignored. Otherwise the url is passed to every
                // fragment that implements UrlFinishListener.
                String url = intent.getStringExtra("from_url");
                if (!TextUtils.isEmpty(url)) {
                    for (Fragment f : mFragments) {
                        if (f instanceof UrlFinishListener) {
                            ((UrlFinishListener) f).onFinishUrl(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Left package-private so MainVoiceDelegate can update the volume on it.
     */
    VoiceBoxView mVoiceBox;
    private VoiceService voiceService;
    @Override
    public void onVoiceClick() {
        // Opens the SDK chat screen with a null theme. Recognized speech opens the same screen
        // with text, through MainVoiceDelegate.onResult.
        AIWorkorderSDK.startChatActivity(this, (SDKTheme)null);
    }
    @Override
    public void onPermissionDenied( ) {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        // Asks for the microphone permission. Requests emitted within one second of each other are
        // reduced to the last one.
        permissionRequester.request(Manifest.permission.RECORD_AUDIO)
                .debounce(1, TimeUnit.SECONDS)
                .subscribe();
    }
    @Override
    public void onRecordingStart() {
        voiceService.startRecording();
    }
    @Override
    public void onRecordingEnd(boolean isCanceled) {
        if (voiceService != null) {
            // A cancel discards the recording, while a normal end stops it. Recognized text then
            // arrives in MainVoiceDelegate.onResult.
            if (isCanceled) {
                voiceService.cancelRecording();
            } else {
                voiceService.stopRecording();
            }
        }
    }

    /**
     * 设置电子地图巡更的状态
     */
    @Override
    public void setEleMapPatrolStatus(ElePatrolMapStatusBean bean) {
        if (bean != null) {
            // Only "1" enables the feature. The flag is saved so that later initData runs read it,
            // and the GPS service starts at once if the app is in the foreground.
            boolean isEnable = "1".equals(bean.isShowPatrolEMap);
            ConfigPrefs.putBoolean("ELE_PATROL_MAP_ENABLE", isEnable);
            if (isEnable && ProcessUtils.isAppInForeground(this)) {
                startService(new Intent(this, UploadGpsService.class));
            }
        }
    }
}
