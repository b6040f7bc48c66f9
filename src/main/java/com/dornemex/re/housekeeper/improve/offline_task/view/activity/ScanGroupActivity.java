/*
 * Shows a two-tab pager of fragments built from the code, image path, address and source type
 * passed in the launch intent, and drives a shared batch-operation button whose visibility follows
 * the selected tab. A click on that button goes to the current fragment when it implements
 * BatchSwitchable. The activity can also put up a blocking dialog that asks for a device QR scan;
 * the scanned text comes back in onActivityResult and is compared with the device ID stored when
 * the dialog was shown or switched. The fragments are created from fields that initBundleData
 * fills, so initView only sees the intent values if initBundleData has already run.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.databinding.ActivityScanGroupBinding;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.common.listener.SimpleVPPageChangeListener;
import com.dornemex.re.housekeeper.improve.offline_task.view.fragment.InsGroupFragment;
import com.dornemex.re.housekeeper.improve.offline_task.view.fragment.MainGroupFragment;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;

import app.ui.Starter;

import java.util.ArrayList;
import java.util.Random;

import statusbar.StatusBarUtils;

import log.LogUtils;

import batch.BatchSwitchable;

public class ScanGroupActivity extends BaseActivity<Starter, ActivityScanGroupBinding> {
    /**
     * Pager content, by position; getPageTitle reads titles with the same index, so titles needs
     * an entry for every fragment in this list.
     */
    ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private String mCode;
    private FragmentPagerAdapter mGroupAdapter;
    private String mImgPath;
    private String mAddress;
    /**
     * Read from the "sourceType" extra with default 1; show never puts that extra, so activities
     * started through show get 1.
     */
    private int sourceType;
  String[] titles = {
         "设备巡检",
          "设备维保"
        };

    /**
     * Visibility for tab 0 depends only on DeviceInfoUtils.isAllowBatchInsert; handleMainBatch
     * does the same for tab 1 with isAllowBatchMain.
     */
    private void handleInsBatch() {
        if (DeviceInfoUtils.isAllowBatchInsert()) {
            binding.tvBatchOperation.setVisibility(View.VISIBLE);
        } else {
            binding.tvBatchOperation.setVisibility(View.GONE);
        }
    }

    private void handleMainBatch() {
        if (DeviceInfoUtils.isAllowBatchMain()) {
            binding.tvBatchOperation.setVisibility(View.VISIBLE);
        } else {
            binding.tvBatchOperation.setVisibility(View.GONE);
        }
    }

    /**
     * An empty image path or address is left out of the intent, so initBundleData then reads null
     * for it; pageType 1 opens on the second tab, and any other value stays on the first.
     */
    public static void show(Context context, String code, String imgPath, String address,int pageType) {

        final Intent intent = new Intent(context, ScanGroupActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("pageType",pageType);
        if (!TextUtils.isEmpty(imgPath)) {
            intent.putExtra("imgPath", imgPath);
        }
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("address", address);
        }
        context.startActivity(intent);
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            mCode = getIntent().getStringExtra("code");
            mImgPath = getIntent().getStringExtra("imgPath");
            mAddress = getIntent().getStringExtra("address");
            sourceType = getIntent().getIntExtra("sourceType", 1);
        }
    }

    @Override
    public void initData() {
        // The pager only moves when the value is 1, and then to position 1; a missing extra gives
        // 0 and keeps the first tab.
        int pageType= getIntent().getIntExtra("pageType",0);

        if (pageType ==1){
            binding.vpGroup.setCurrentItem(1);
        }
    }

    @Override
    public void initListener() {
        mGroupAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        binding.vpGroup.addOnPageChangeListener(new SimpleVPPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    handleInsBatch();

                } else if (position == 1) {
                    handleMainBatch();
                }
            }
        });
        binding.vpGroup.setAdapter(mGroupAdapter);
        binding.tlGroup.setViewPager(binding.vpGroup);
        // The page listener reacts to page selection, so the starting page 0 gets its button state
        // from this direct call.
        handleInsBatch();
        binding.tvBatchOperation.setOnClickListener(view -> {
            int currentItem = binding.vpGroup.getCurrentItem();
            // Guards the list lookup: with two fragments, positions 0 and 1 are valid, and
            // anything above 1 is logged and ignored.
            if (currentItem > mFragments.size() - 1) {
                LogUtils.logError("批量操作越界");
                return;
            }
            Fragment fragment = mFragments.get(currentItem);
            // A fragment that does not implement BatchSwitchable ignores the click.
            if (fragment instanceof BatchSwitchable) {
                BatchSwitchable batchSwitchable = (BatchSwitchable) fragment;
                batchSwitchable.switchBatchStatus();
            }

        });
    }

    @Override
    public void initView() {
        setTitle("今日任务");
        StatusBarUtils.initStatusBar(this);
        mFragments.add(InsGroupFragment.newInstance(mCode, mImgPath, mAddress,sourceType));
        mFragments.add(MainGroupFragment.newInstance(mCode, mImgPath, mAddress,sourceType));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1009: device QR code scan request
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            // A match needs the scanned text to equal the ID stored by the last showVerifyDialog
            // call that set verifyDeviceID.
            if (TextUtils.equals(verifyDeviceID,result)){
                // The dialog is dismissed and cleared, so a later showVerifyDialog call builds and
                // shows a new one.
                mVerifyDialog.dismiss();
                mVerifyDialog = null;
                showMessage("验证成功");
            }else {
                showMessage("验证失败");
            }
        }
    }

    private ConfirmDialog mVerifyDialog;
    private String verifyDeviceID;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if ( mVerifyDialog!=null){
            mVerifyDialog.dismiss();
        }
    }

    public void showVerifyDialog(String name,String number,String deviceID) {
        // Builds and shows the dialog when none exists; otherwise may switch the existing one.
        if (mVerifyDialog ==null){
            this.verifyDeviceID = deviceID;
            mVerifyDialog = new ConfirmDialog.Builder()
                    .setTitle("扫设备码验证")
                    .setContent("请扫描设备:"+name+"("+number+")二维码进行验证")
                    .setCancelListener(()->{
                        // Cancelling verification closes the whole activity.
                        finish();
                    })
                    .setConfirmListener(()->{
                        ScanCodeActivity.show(ScanGroupActivity.this);
                    })
                    .setConfirmBtnText("扫码")
                    .setConfirmDismiss(false)
                    .build(this);
            // Back presses and outside touches cannot cancel the dialog, so the user leaves it
            // through the cancel button, which finishes the activity, or through a scan matching
            // verifyDeviceID.
            mVerifyDialog.setCancelable(false);
            mVerifyDialog.setCanceledOnTouchOutside(false);
            mVerifyDialog.show();
        }else {
            // dialog already shown: randomly switch to the newly requested device
            if (new Random().nextInt(2)%2 ==0){
                // The stored ID and the dialog text change together, so the next scan is checked
                // against the device the dialog now names; when the draw gives 1, both stay on the
                // earlier device.
                this.verifyDeviceID = deviceID;
                mVerifyDialog.setContent("请扫描设备:"+name+"("+number+")二维码进行验证");
            }
        }
    }

    @Override
    public ActivityScanGroupBinding createBinding() {
        return ActivityScanGroupBinding.inflate(getLayoutInflater());
    }
}
