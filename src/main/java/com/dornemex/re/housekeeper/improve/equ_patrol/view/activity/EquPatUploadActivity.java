/*
 * Shows the pending inspection submissions held by a bound upload service as rows whose status
 * text follows each entry's upload status, and offers a feedback action once an entry fails.
 * initData binds the service, and once it connects its pendingList is copied into UploadTaskBean
 * rows; onResume also starts the service. KeyValueRecord events update matching rows by id, and an
 * UploadListRefreshEvent rebuilds the whole list. The feedback button captures the screen, uploads
 * the screenshot, then collects logs and posts a feedback record, with a loading dialog shown
 * until the request ends.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquPatUploadBinding;
import com.dornemex.re.housekeeper.improve.common.bean.UploadTaskBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.LogUploader;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.PrintBitmapUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.FileBitmapUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;

import app.bean.KeyValueRecord;
import event.UploadListRefreshEvent;

import app.rx.RxTransformers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备巡检 上传页面
 */
public class EquPatUploadActivity extends SimpleActivity<ActivityEquPatUploadBinding> {
    /**
     * Rebuilds the rows from the service's pendingList. It does nothing while the service is not
     * connected or its list is empty, so the existing rows stay. Any entry with status 2 reveals
     * the feedback view, which is never hidden again here.
     */
    private void setListData() {
        if (mUploadService != null && !ListUtils.isEmpty(mUploadService.
                pendingList)) {
            ArrayList<UploadTaskBean> uploadTaskBeans = new ArrayList<>();
            for (InspectionProjectSubmitEntity entity : mUploadService.pendingList) {
                UploadTaskBean uploadTaskBean = new UploadTaskBean();
                uploadTaskBean.id = entity.idAddPlanDate;
                uploadTaskBean.name = entity.checkName;
                uploadTaskBean.time = entity.planDate;
                uploadTaskBean.desc = entity.description;
                uploadTaskBean.uploadStatus = entity.uploadStatus;
                uploadTaskBean.uploadFailedMsg = entity.failMsg;
                uploadTaskBeans.add(uploadTaskBean);
                // Status 2 is the failed state, matching the row rendering in initView.
                if (entity.uploadStatus == 2) {
                    binding.viewFeedback.setVisibility(View.VISIBLE);
                }
            }
            // setNewData replaces all rows, so row state set earlier by events is overwritten with
            // the service's current values.
            mAdapter.setNewData(uploadTaskBeans);
        }
    }

    /**
     * 启动本界面
     * @param context 用于启动的
     */
    public static void show(Context context) {
        // Defaults to a launch that is not a safe inspection.
        show(context, false);
    }

    /**
     * 启动本界面
     * @param isSafeInspection 是否为安全巡检, 上传服务只上传这一类的记录
     */
    public static void show(Context context, boolean isSafeInspection) {
        // The flag travels only in this intent; onResume reads it back and forwards it to the
        // service's start intent.
        Intent intent = new Intent(context, EquPatUploadActivity.class);
        intent.putExtra("KEY_SAFE_INSPECTION", isSafeInspection);
        context.startActivity(intent);
    }

    /**
     * Created in initView; onServiceConnected checks it for null before filling it.
     */
    private BaseQuickAdapter<UploadTaskBean, BaseViewHolder> mAdapter;
    /**
     * Null until the service connects; setListData checks for null before reading it.
     */
    private InspectionProjectSubmitServiceV2 mUploadService;
    /**
     * Shown while feedback is uploading and dismissed either on screenshot failure or when the
     * feedback request finishes.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public ActivityEquPatUploadBinding createBinding() {
        return ActivityEquPatUploadBinding.inflate(getLayoutInflater()) ;
    }


    @Override
    public void initBundleData() {
        super.initBundleData();
        // Pairs with the unregister in onDestroy; without this registration neither onEvent method
        // is called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // BIND_AUTO_CREATE creates the service if it is not running. The list is filled later in
        // onServiceConnected, not here.
        bindService(new Intent(this, InspectionProjectSubmitServiceV2.class), mServiceConnection, BIND_AUTO_CREATE);
    }


    @Override
    public void initListener() {
        binding.btnFeedback.setOnClickListener(view -> {
            new ConfirmDialog.Builder().setTitle(getString(R.string.app_name))
                    .setContent("为了方便技术人员排查问题，系统将进行" +
                            "当前页面的截屏及上传错误日志，是否确认反馈？")
                    .setConfirmListener(() -> {
                        // The screenshot is saved as a JPEG at quality 80 in the img cache
                        // directory. It is named by the current time to the second in
                        // yyyyMMddHHmmss form.
                        Bitmap bitmap = PrintBitmapUtil.captureScreen(EquPatUploadActivity.this);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String path = StorageUtils.getCacheSubDir("img") + File.separator + dateFormat.format(new Date()) + ".jpg";
                        FileBitmapUtils.saveBitmapAsJpeg(bitmap, path, 80);
                        // Only the saved file is used from here on, so the bitmap's memory is
                        // released right after writing.
                        bitmap.recycle();
                        mLoadingDialog.show();
                        // The steps are chained: logs are collected only after the screenshot
                        // upload succeeds, and only the first returned URL is sent with the
                        // feedback.
                        ImageUploader.uploadImages((urls, ids) -> {
                            LogUploader.collectAndUpload(null,(logContent, logPath) -> {
                                String url = urls.get(0);
                                // doFinally dismisses the loading dialog whether the request
                                // succeeds or fails; FeedbackObserver reports which one happened.
                                RetrofitManager.getService().insertFeedBack(DeviceInfoUtils.getProjectId(EquPatUploadActivity.this),
                                        "1", "Android_管家app_日志",
                                        "设备巡检上传错误日志\t\n" + logContent,
                                        url)
                                        .compose(RxTransformers.ioMainObservableTransformer())
                                        .doFinally(() -> mLoadingDialog.dismiss())
                                        .subscribe(new FeedbackObserver(EquPatUploadActivity.this));
                            });
                        }, error -> {
                            // When the screenshot upload fails, no logs are collected and no
                            // feedback is posted.
                            Toast.makeText(EquPatUploadActivity.this, "页面截图上传失败,请重试",
                                    Toast.LENGTH_SHORT).show();
                            LogUtils.log(error);
                            mLoadingDialog.dismiss();
                        }, new File(path));

                    })
                    .build(EquPatUploadActivity.this).show();
        });
    }

    @Override
    public void initView() {
        setTitle("巡检任务上传");
        StatusBarUtils.applyTo(this);

        binding.rvUpload.setLayoutManager(new LinearLayoutManager(this));
        binding.rvUpload.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Rows map uploadStatus 0, 1, 2 and 3 to waiting, uploading, failed and succeeded.
        mAdapter = new BaseQuickAdapter<UploadTaskBean, BaseViewHolder>(
                R.layout.item_upload_task) {

            @Override
            public void convert(BaseViewHolder helper, UploadTaskBean item) {
                helper.setText(R.id.tv_task_name, "巡检项目：" + item.name);
                helper.setText(R.id.tv_task_desc, "详细说明：" + item.desc);
                helper.setText(R.id.tv_task_time, "时间： " + item.time);
                ProgressBar progressBar = helper.getView(R.id.pb_upload_status);
                TextView textView = helper.getView(R.id.tv_upload_status);
                TextView errorMsg = helper.getView(R.id.tv_error_msg);
                // Row views are reused, so each bind first resets the error text to hidden and the
                // status text to visible before the switch sets the rest.
                errorMsg.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                switch (item.uploadStatus) {
                    case 0: {
                        progressBar.setVisibility(View.GONE);
                        // 等待上传
                        textView.setTextColor(getResources().getColor(R.color.color_item_title_9));
                        textView.setText("等待上传");
                        break;
                    }
                    case 1: {
                        progressBar.setVisibility(View.VISIBLE);
                        // 开始上传
                        textView.setTextColor(getResources().getColor(R.color.color_item_title_3));
                        textView.setText("上传中...");
                        break;
                    }
                    case 2: {
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                        errorMsg.setVisibility(View.VISIBLE);
                        // 上传失败
                        errorMsg.setText(String.format("上传失败,%s", item.uploadFailedMsg));
                        break;
                    }
                    case 3: {
                        progressBar.setVisibility(View.GONE);
                        // 上传成功
                        textView.setTextColor(getResources().getColor(R.color.green));
                        textView.setText("上传成功");
                        break;
                    }
                }
            }
        };
        mAdapter.bindToRecyclerView(binding.rvUpload);
        // Shown while the adapter has no rows, for example before the service connects or when
        // pendingList is empty.
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with bindService in initData; by the Android service rules, unbinding does not
        // stop a service that was also started, as onResume does.
        unbindService(mServiceConnection);

    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The binder is taken only once the adapter exists, because setListData writes into
            // it. The cast requires the service to return its LocalBinder.
            if (mAdapter != null) {
                mUploadService = ((InspectionProjectSubmitServiceV2.LocalBinder) service)
                        .getService();
                if (!ListUtils.isEmpty(mUploadService.
                        pendingList)){
                    setListData();
                }
            }
        }

        // Nothing is cleared here, so mUploadService keeps its last reference.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Every row whose id equals record.key is updated, not just the first: index becomes its
     * status and value its failure message. For example, a record with index 2 turns that row into
     * the failed state showing value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyValueRecord record) {
        if (mAdapter != null && !ListUtils.isEmpty(mAdapter.getData())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                UploadTaskBean item = mAdapter.getData().get(i);
                if (record.key.equals(item.id)) {
                    item.uploadStatus = record.index;
                    item.uploadFailedMsg = record.value;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
        // The feedback view is revealed for any failure record, even if no row matched its key.
        if (record.index == 2) {
            binding.viewFeedback.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadListRefreshEvent refreshEvent) {
        // This is a no-op until the service has connected, since setListData needs mUploadService.
        setListData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume so that the service is in the started state and not only bound.
        // The start intent carries the safe-inspection flag this screen was opened with.
        startService(new Intent(this, InspectionProjectSubmitServiceV2.class)
                .putExtra("KEY_SAFE_INSPECTION", getIntent().getBooleanExtra("KEY_SAFE_INSPECTION", false)));
    }

}
