/*
 * Lists the maintenance submissions queued in MaintenanceProjectSubmitServiceV2 with a live upload
 * status per row, and offers a feedback report of screenshot plus logs. initBundleData registers
 * with EventBus, initData binds the service, and the connection callback copies the service's
 * pendingTasks into UploadTaskBean rows. A CaseRecord event updates matching rows in place, while
 * an ElseMarker event rebuilds the whole list from the service. Status codes are 0 waiting, 1
 * uploading, 2 failed and 3 succeeded, and a failure reveals the feedback view.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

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
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.LogUploader;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.utils.PrintBitmapUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.FileBitmapUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;

import app.bean.CaseRecord;
import app.bean.ElseMarker;

import app.rx.RxTransformers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import log.LogUtils;

import org.greenrobot.eventbus.ThreadMode;

import statusbar.StatusBarUtils;

public class EquMainUploadActivity extends SimpleActivity<ActivityEquPatUploadBinding> {

    private BaseQuickAdapter<UploadTaskBean, BaseViewHolder> mAdapter;
    private MaintenanceProjectSubmitServiceV2 mUploadService;
    private LoadingDialog mLoadingDialog;
    /**
     * The service reference is stored only when the adapter already exists, so a connection
     * arriving before initView leaves mUploadService null, and later setListData calls then do
     * nothing.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (mAdapter != null) {
                mUploadService = ((MaintenanceProjectSubmitServiceV2.ServiceBinder) service).getService();
                // An empty queue keeps whatever the adapter already shows, which is the empty view
                // on first load.
                if (!ListUtils.isEmpty(mUploadService.pendingTasks)) {
                    setListData();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Replaces every row with a fresh copy of the service's queue, so a local status change made
     * by onEvent is overwritten by the service's own value. For example, three tasks with statuses
     * 0, 1 and 2 give three rows and make the feedback view visible. This method never hides the
     * feedback view again.
     */
    private void setListData() {
        if (mUploadService != null && !ListUtils.isEmpty(mUploadService.pendingTasks)) {
            List<UploadTaskBean> uploadTaskBeans = new ArrayList<>();
            for (MaintenanceProjectSubmitEntity pendingTask : mUploadService.pendingTasks) {
                UploadTaskBean uploadTaskBean = new UploadTaskBean();
                // This id is the key that CaseRecord.title is compared against in onEvent.
                uploadTaskBean.id = pendingTask.equPartIdAddPlanDate;
                uploadTaskBean.name = pendingTask.equPartName;
                uploadTaskBean.time = pendingTask.planDate;
                uploadTaskBean.desc = pendingTask.description;
                uploadTaskBean.uploadStatus = pendingTask.uploadStatus;
                uploadTaskBean.uploadFailedMsg = pendingTask.failMsg;
                uploadTaskBeans.add(uploadTaskBean);
                // Any single failed task is enough to expose the feedback button.
                if (pendingTask.uploadStatus == 2) {
                    binding.viewFeedback.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.setNewData(uploadTaskBeans);
        }
    }

    /**
     * Starts the screen with no extras, so any Context can open it.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, EquMainUploadActivity.class));
    }

    @Override
    public void initBundleData() {
        super.initBundleData();
        // Registration must be matched by the unregister in onDestroy, or events would keep
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // BIND_AUTO_CREATE creates the service if it is not running yet. The rows are filled in
        // the connection callback, not here.
        bindService(new Intent(this, MaintenanceProjectSubmitServiceV2.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initListener() {
        // Feedback flow after confirmation: capture the screen, save it as a JPEG at quality 80,
        // free the bitmap, show the loading dialog, and upload the image. Once the image is
        // uploaded, logs are collected and uploaded, then insertFeedBack posts the log text
        // together with the image URL.
        binding.btnFeedback.setOnClickListener(v -> {
            new ConfirmDialog.Builder().setTitle(getString(R.string.app_name))
                    .setContent("为了方便技术人员排查问题，系统将进行当前页面的截屏及上传错误日志，是否确认反馈？")
                    .setConfirmListener(() -> {
                        Bitmap screenshot = PrintBitmapUtil.captureScreen(EquMainUploadActivity.this); // 截图
                        // The name has second resolution, for example 20240101093005.jpg, so two
                        // captures in the same second write to the same file.
                        String fileName = StorageUtils.getCacheSubDir("img") + File.separator + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                        FileBitmapUtils.saveBitmapAsJpeg(screenshot, fileName, 80); // 压缩并保存
                        // The bitmap is not used after it is saved, so its pixel memory is
                        // released at once.
                        screenshot.recycle();
                        mLoadingDialog.show();
                        // mLoadingDialog comes from initView, so the button only works once
                        // initView has run.
                        ImageUploader.uploadImages((uploadUrls, ids) -> LogUploader.collectAndUpload(null, (content, file) -> {
                            // Only one file is passed to uploadImages, so the first URL is the
                            // screenshot.
                            String imageUrl = uploadUrls.get(0);
                            // doFinally dismisses the loading dialog on success and on failure
                            // alike. The observer only reports the result as a message.
                            RetrofitManager.getService().insertFeedBack(DeviceInfoUtils.getProjectId(EquMainUploadActivity.this), "1", "Android_管家app_日志", "设备维保上传错误日志\t\n" + content, imageUrl)
                                    .compose(RxTransformers.ioMainObservableTransformer())
                                    .doFinally(() -> mLoadingDialog.dismiss())
                                    .subscribe(new BaseObserver<Object>() {
                                        @Override
                                        public void onFailure(int code, String errorMsg) {
                                            super.onFailure(code, errorMsg);
                                            HttpCallback.showMsg("反馈失败," + errorMsg);
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            HttpCallback.showMsg("反馈成功");
                                        }
                                    });
                        }), error -> {
                            // This path runs when the screenshot upload fails. The log upload and
                            // the feedback request are then never attempted, so the dialog is
                            // dismissed here.
                            Toast.makeText(EquMainUploadActivity.this, "页面截图上传失败,请重试", Toast.LENGTH_SHORT).show();
                            LogUtils.logError(error);
                            mLoadingDialog.dismiss();
                        }, new File(fileName));
                    })
                    .build(this)
                    .show();
        });
    }

    @Override
    public void initView() {
        setTitle("维保任务上传");
        StatusBarUtils.applyStatusBar(this);
        binding.rvUpload.setLayoutManager(new LinearLayoutManager(this));
        binding.rvUpload.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Each bind resets the error and status views before the switch, because recycled rows may
        // still show a previous item's state.
        mAdapter = new BaseQuickAdapter<UploadTaskBean, BaseViewHolder>(R.layout.item_upload_task) {
            @Override
            public void convert(BaseViewHolder helper, UploadTaskBean item) {
                helper.setText(R.id.tv_task_name, "部件名称：" + item.name);
                helper.setText(R.id.tv_task_desc, "维保情况：" + item.desc);
                helper.setText(R.id.tv_task_time, "时间： " + item.time);
                ProgressBar pbUploadStatus = helper.getView(R.id.pb_upload_status);
                TextView tvUploadStatus = helper.getView(R.id.tv_upload_status);
                TextView tvErrorMsg = helper.getView(R.id.tv_error_msg);
                tvErrorMsg.setVisibility(View.GONE);
                tvUploadStatus.setVisibility(View.VISIBLE);
                switch (item.uploadStatus) {
                    case 0:
                        pbUploadStatus.setVisibility(View.GONE);
                        tvUploadStatus.setTextColor(getResources().getColor(R.color.color_item_title_9));
                        tvUploadStatus.setText("等待上传");
                        break;
                    case 1:
                        pbUploadStatus.setVisibility(View.VISIBLE);
                        tvUploadStatus.setTextColor(getResources().getColor(R.color.color_item_title_3));
                        tvUploadStatus.setText("上传中...");
                        break;
                    // A failure hides both the spinner and the status text, and shows the
                    // service's failure message in their place.
                    case 2:
                        pbUploadStatus.setVisibility(View.GONE);
                        tvUploadStatus.setVisibility(View.GONE);
                        tvErrorMsg.setVisibility(View.VISIBLE);
                        tvErrorMsg.setText(String.format("上传失败,%s", item.uploadFailedMsg));
                        break;
                    case 3:
                        pbUploadStatus.setVisibility(View.GONE);
                        tvUploadStatus.setTextColor(getResources().getColor(R.color.green));
                        tvUploadStatus.setText("上传成功");
                        break;
                }
            }
        };
        mAdapter.bindToRecyclerView(binding.rvUpload);
        // The empty view appears whenever the adapter holds no rows, which includes the time
        // before the service delivers any tasks.
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinding ends this activity's link to the service. The service started in onResume is
        // not stopped here.
        unbindService(mServiceConnection);
    }

    /**
     * Each row whose id equals event.title takes event.level as its status and event.remark as its
     * failure message, and only that row is redrawn. Events for unknown ids change no rows, but a
     * level of 2 still shows the feedback view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaseRecord event) {
        if (mAdapter != null && !ListUtils.isEmpty(mAdapter.getData())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                UploadTaskBean item = mAdapter.getData().get(i);
                if (event.title.equals(item.id)) {
                    item.uploadStatus = event.level;
                    item.uploadFailedMsg = event.remark;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
        if (event.level == 2) {
            binding.viewFeedback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is started as well as bound, so it keeps running after this activity
        // unbinds. It is started again on every resume.
        startService(new Intent(this, MaintenanceProjectSubmitServiceV2.class));
    }

    @Override
    public ActivityEquPatUploadBinding createBinding() {
        return ActivityEquPatUploadBinding.inflate(getLayoutInflater());
    }

    /**
     * A queue-wide change reloads all rows from the bound service, and does nothing while the
     * service is not connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ElseMarker elseMarker) {
        setListData();
    }
}
