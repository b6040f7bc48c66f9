/*
 * Hosts two tabs of MeterBuildingFragment, room meters and public-area meters, for the meter type
 * passed in the "meterType" extra. It also offers batch download and upload, a
 * camera-permission-gated code scan, and a link to meter-reading errors. BaseActivity drives the
 * hooks: initBundleData reads the type and registers for EventBus events, initView builds the
 * fragments and title, and initListener wires the pager and buttons. Sticky PagedKeywordRecord
 * events report download progress and are removed once handled. When no room submissions are
 * waiting for upload, initData starts a silent download.
 */
package com.dornemex.re.housekeeper.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMeterBuildingV2Binding;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.meter.service.MeterDownloadService;
import com.dornemex.re.housekeeper.improve.meter.view.activity.MeterReadingErrActivity;
import com.dornemex.re.housekeeper.improve.meter.view.fragment.MeterBuildingFragment;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.widget.dialog.BatchPopup;

import app.ui.Starter;

import permission.PermissionRequester;

import app.dao.RoomSubmitDao;

import app.bean.PagedKeywordRecord;

import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import meter.ScanResultHandler;

public class MeterBuildingActivityV2 extends BaseActivity<Starter, ActivityMeterBuildingV2Binding> {
    private BatchPopup mBatchPopup;
    private String mMeterType;
    private PermissionRequester mRxPermissions;
    /**
     * getCount returns this array's length, so mFragments must hold a fragment for each title, in
     * the same order.
     */
    public String[] titles = new String[]{"房间仪表", "公区仪表"};
    /**
     * Filled in initView with fragments built with arguments 1 and 2, matching the order of the
     * titles.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public Starter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initBundleData() {
        mMeterType = getIntent().getStringExtra("meterType");
        // Paired with the unregister call in onDestroy. Sticky events posted before this call are
        // delivered when the activity registers.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void initData() {
        hideLoading();
        RoomSubmitDao roomSubmitDao = new RoomSubmitDao();
        // The automatic download starts only when the DAO reports no unuploaded room submissions.
        // The intent carries "isSilent" set to true, while the batch-download intent carries no
        // extras.
        if (!roomSubmitDao.hasUnuploaded()){
            Intent intent = new Intent();
            intent.putExtra("isSilent", true);
            MeterDownloadService.enqueueWork(this,intent);
        }
    }

    @Override
    public void initListener() {
        binding.vpMeter.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.length;

            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.tabLayout.setupWithViewPager(binding.vpMeter);
        binding.tvBatchOperation.setOnClickListener(v -> {
            // The popup and its listeners are created once, on the first tap, and reused on later
            // taps.
            if (mBatchPopup == null) {
                mBatchPopup = new BatchPopup(MeterBuildingActivityV2.this);
                mBatchPopup.setOnDownloadListener(() -> MeterDownloadService.enqueueWork(MeterBuildingActivityV2.this, new Intent()));
                mBatchPopup.setOnUploadListener(() -> {
                    Intent intent = new Intent();
                    intent.setClass(MeterBuildingActivityV2.this, MeterUploadActivity.class);
                    intent.putExtra("meterType", mMeterType);
                    startActivity(intent);
                });
            }
            mBatchPopup.showPopupWindow(v);
        });
        binding.btnScanMeter.setOnClickListener(v -> {
            // The permission requester is also created lazily, on the first scan tap.
            if (mRxPermissions == null) {
                this.mRxPermissions = new PermissionRequester(this);
            }
            mRxPermissions
                    .request("android.permission.CAMERA")
                    .compose(RxUtils.bindUntilDestroy(this))
                    .subscribe(granted -> {
                        if (granted) {
                            ScanCodeActivity.show(MeterBuildingActivityV2.this, false);
                        } else {
                            showMessage("请授予拍照权限!");
                        }
                    });
        });
        binding.llMeterReadingErr.setOnClickListener(v -> {
            MeterReadingErrActivity.start(MeterBuildingActivityV2.this, mMeterType);
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setLightStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        binding.toolbarDivider.setVisibility(View.GONE);
        mFragments.add(MeterBuildingFragment.newInstance(mMeterType, 1));
        mFragments.add(MeterBuildingFragment.newInstance(mMeterType, 2));

        // Meter type codes "1" to "6" each select a title. Any other value, including null, leaves
        // the default title.
        if ("1".equals(mMeterType)) {
            setTitle(R.string.meter_water_tab_title);
        } else if ("2".equals(mMeterType)) {
            setTitle(R.string.meter_electricity_tab_title);
        } else if ("3".equals(mMeterType)) {
            setTitle(R.string.meter_fuelGas_tab_title);
        } else if ("4".equals(mMeterType)) {
            setTitle(R.string.meter_hot_water_title);
        } else if ("5".equals(mMeterType)) {
            setTitle(R.string.meter_heat_title);
        } else if ("6".equals(mMeterType)) {
            setTitle(R.string.meter_air_condition_title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1009 with RESULT_OK is handled, and its "result" extra goes to
        // ScanResultHandler. Any other result is ignored.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("result");
            ScanResultHandler.handleResult(this, stringExtra);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PagedKeywordRecord pagedKeywordRecord) {
        // pageNo is used as a status code: -1 means failure and keyword carries the message, 1
        // means the download started, and 2 means it finished. Other values change nothing.
        switch (pagedKeywordRecord.pageNo) {
            case -1:
                hideLoading();
                showMessage(pagedKeywordRecord.keyword);
                break;
            case 1:
                showLoading();
                break;
            case 2:
                hideLoading();
                showMessage("下载完成");
                break;
        }
        // Every handled event, including one with an unmatched pageNo, is removed so it is not
        // delivered again on a later registration.
        EventBusHelper.getInstance().removeStickyEvent(pagedKeywordRecord);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ActivityMeterBuildingV2Binding createBinding() {
        return ActivityMeterBuildingV2Binding.inflate(getLayoutInflater());
    }
}
