/*
 * Hosts the quality-check task pages, one QualityTaskFragment per QualityCycle value, in a tabbed
 * pager, and starts the download service. initData counts pending tasks off the main thread and
 * starts a download only when none are pending. The same download can also be started from the
 * reload action of the load view and from the batch popup, which also opens the upload screen.
 * Event bus events drive the state: a sticky CheckState sets the camera options passed to the
 * photo screen, and a PriorityRecord switches the load view between loading, content and error.
 * Registration happens in initBundleData and is undone in onDestroy.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.databinding.ActivityQualityTaskBinding;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityCycle;
import com.dornemex.re.housekeeper.improve.quality.service.QualityDownloadService;
import com.dornemex.re.housekeeper.improve.quality.view.fragment.QualityTaskFragment;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.widget.dialog.BatchPopup;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import app.ui.Starter;

import permission.PermissionRequester;

import app.dao.QualityTaskDao;

import app.bean.CheckState;
import app.bean.PriorityRecord;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import bus.EventBusHelper;

import io.reactivex.Observable;

import org.greenrobot.eventbus.ThreadMode;

import log.LogUtils;

import schedulers.IoSchedulers;

import app.quality.QualityPhotoCleaner;

import statusbar.StatusBarUtils;

public class QualityTaskActivity extends BaseActivity<Starter, ActivityQualityTaskBinding> {

    private BatchPopup mBatchPopup;

    /**
     * Filled in QualityCycle order, which lets getPageTitle index QualityCycle.values() by page
     * position.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Both are false until a CheckState arrives: checked sets isHideCameraTip, and selected sets
     * isContinuousShooting.
     */
    private boolean isHideCameraTip;
    private boolean isContinuousShooting;
    private PermissionRequester mRxPermissions;

    public static void show(Context context) {
        Intent starter = new Intent(context, QualityTaskActivity.class);
        context.startActivity(starter);
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        for (QualityCycle value : QualityCycle.values()) {
            fragments.add(QualityTaskFragment.newInstance(value));
        }
        // CheckState is subscribed as sticky, so one posted before this registration is still
        // delivered.
        EventBusHelper.getInstance().register(this);
        // Tapping the load view's reload area starts the download again.
        mLoadService = LoadSir.getDefault().register(binding.container, (Callback.OnReloadListener) v -> startDownLoadService());
        mRxPermissions = new PermissionRequester(this);
    }

    @Override
    public void initData() {
        Observable
                .<Boolean>create(emitter -> {
                    QualityTaskDao qualityTaskDao = new QualityTaskDao();
                    int countPending = qualityTaskDao.countPending();
                    // Emits true only when the pending count is 0, so existing pending tasks
                    // suppress the automatic download.
                    emitter.onNext(countPending == 0);
                    emitter.onComplete();
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .subscribe(noPendingTasks -> {
                    if (noPendingTasks)
                        startDownLoadService();
                }, throwable -> LogUtils.error("品质检查下载查询", throwable));

        QualityPhotoCleaner.deleteExpiredQualityPhotos();
    }

    @Override
    public void initListener() {
        binding.vpQualityTask.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public @Nullable
            CharSequence getPageTitle(int position) {
                return QualityCycle.values()[position].getCycle();
            }
        });
        binding.tabLayout.setViewPager(binding.vpQualityTask);

        binding.btnPhotoManage.setOnClickListener(v -> PhotoManageActivity.show(this, PhotoManageActivity.PAGE_MANAGEMENT, null));

        // requestEach reports each permission separately. Camera alone decides whether
        // PhotoMaskActivity opens with the current CheckState options, and a denied location
        // permission only shows a toast.
        binding.btnTakePhoto.setOnClickListener(v -> mRxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(permission -> {
            if (permission.name.equals(Manifest.permission.CAMERA)) {
                if (permission.granted) {
                    PhotoMaskActivity.show(this, isContinuousShooting, isHideCameraTip);
                } else {
                    showMessage("请授予拍照权限权限!");
                }
            } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!permission.granted) {
                    Toast.makeText(this, "请授予位置权限!", Toast.LENGTH_SHORT).show();
                }
            }
        }));

        binding.tvBatchOperation.setOnClickListener(v -> {
            // The popup and its listeners are created on the first tap and reused afterwards.
            if (mBatchPopup == null) {
                mBatchPopup = new BatchPopup(QualityTaskActivity.this);
                mBatchPopup.setOnDownloadListener(this::startDownLoadService);
                mBatchPopup.setOnUploadListener(() -> {
                    QualityUploadActivity.show(QualityTaskActivity.this);
                });
            }
            mBatchPopup.showPopupWindow(v);
        });
    }

    @Override
    public void initView() {
        // Content shows first; the view switches to loading when the bound service reports a
        // running download or a priority 1 event arrives.
        mLoadService.showSuccess();
        StatusBarUtils.setTransparent(this);
        setTitle("品质检查");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CheckState state) {
        isHideCameraTip = state.checked;
        isContinuousShooting = state.selected;
    }

    @Override
    public ActivityQualityTaskBinding createBinding() {
        return ActivityQualityTaskBinding.inflate(getLayoutInflater());
    }

    /**
     * The service is both started and bound: starting keeps it running on its own, and binding
     * lets the connection read its state. Each call starts and binds again.
     */
    private void startDownLoadService() {
        showMessage("下载中");
        Intent downLoadIntent = new Intent(QualityTaskActivity.this, QualityDownloadService.class);
        startService(downLoadIntent);
        bindService(downLoadIntent, conn, BIND_AUTO_CREATE);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            QualityDownloadService.ServiceBinder binder = (QualityDownloadService.ServiceBinder) service;
            // A non-null disposable on the service is read as a download in progress and switches
            // the view to loading; otherwise the view is left unchanged.
            if (binder.getService().disposable != null && mLoadService != null) {
                mLoadService.showCallback(LoadingCallback.class);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriorityRecord priority) {
        // Priority 1 shows loading, 2 shows the content and 3 shows the error view with its reload
        // action; any other value changes nothing.
        if (priority.priority == 1) {
            mLoadService.showCallback(LoadingCallback.class);
        } else if (priority.priority == 2) {
            mLoadService.showSuccess();
        } else if (priority.priority == 3) {
            mLoadService.showCallback(ErrorCallback.class);
        }
    }
}
