/*
 * Shows the offline patrol submissions queued in PatrolUploadService and their upload state, and
 * lets the user send a screenshot plus collected logs as feedback. The activity binds to the
 * service and copies its mUpLoadList into UploadTaskBean rows; onResume also starts the service so
 * uploading goes on outside the binding. EventBus events from elsewhere keep the list current:
 * ReturnMarker rebuilds every row from the service, and SummaryRecord patches the status of
 * matching rows. A status of 2 means failed, and it makes the feedback button visible. The
 * feedback flow chains screenshot save, image upload, log upload and a feedback request, with the
 * loading dialog covering the whole chain.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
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
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolUploadService;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LogUploader;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.FileBitmapUtils;
import com.dornemex.re.housekeeper.utils.PrintBitmapUtil;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;

import app.bean.ReturnMarker;
import app.bean.SummaryRecord;

import app.rx.RxTransformers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import log.LogUtils;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 巡更任务上传列表页面
 */
public class PatrolUploadActivity extends SimpleActivity<ActivityEquPatUploadBinding> {

    /**
     * Bound service instance, set in onServiceConnected and cleared in onDestroy; setListData does
     * nothing while it is null.
     */
    private PatrolUploadService mUploadService;

    private LoadingDialog mLoadingDialog;
    private BaseQuickAdapter<UploadTaskBean, BaseViewHolder> mAdapter;

    private View mViewFeedback;

    /**
     * Receives the binder from bindService in initData; onServiceDisconnected leaves
     * mUploadService as it was.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // setListData writes into mAdapter, so the service is only taken once initView has
            // built the adapter.
            if (mAdapter != null) {
                mUploadService = ((PatrolUploadService.PatrolUploadBinder) iBinder).getService();
                if (!ListUtils.isEmpty(mUploadService.mUpLoadList)) {
                    setListData();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Rebuilds the whole row list from the service's entities on each call, so every row shows
     * current service state. For example, an entity with an empty lineName and an empty pointName
     * becomes the row "记录" with its content as the description. An entity with line "A" and point
     * "B" becomes "线路名称：A" and "签到点位：B".
     */
    private void setListData() {
        if (mUploadService == null) {
            return;
        }
        // With an empty service list the adapter keeps whatever it showed before, so the empty
        // view only appears if no data was ever set.
        if (!ListUtils.isEmpty(mUploadService.mUpLoadList)) {
            List<UploadTaskBean> list = new ArrayList<>();
            for (DealPatrolSubmitEntity entity : mUploadService.mUpLoadList) {
                UploadTaskBean bean = new UploadTaskBean();
                bean.id = entity.idAddSubmitType;
                bean.time = entity.submitTime;
                bean.name = TextUtils.isEmpty(entity.lineName) ? "记录" : "线路名称：" + entity.lineName;
                bean.desc = TextUtils.isEmpty(entity.pointName) ? entity.content : "签到点位：" + entity.pointName;
                bean.uploadStatus = entity.uploadStatus;
                bean.uploadFailedMsg = entity.failMsg;
                list.add(bean);
                // Status 2 is the failed state in the adapter's switch; any one failed entity is
                // enough to show the feedback button.
                if (entity.uploadStatus == 2) {
                    mViewFeedback.setVisibility(View.VISIBLE);
                }
            }
            // Replaces the adapter data in one step instead of patching rows, so a rebuilt list
            // has no stale rows from a previous call.
            mAdapter.setNewData(list);
        }
    }

    /**
     * Plain launcher; it passes no extras, because the list comes entirely from the service.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, PatrolUploadActivity.class));
    }

    @Override
    public ActivityEquPatUploadBinding createBinding() {
        return ActivityEquPatUploadBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBundleData() {
        super.initBundleData();
        // Registers for the ReturnMarker and SummaryRecord handlers below; the matching unregister
        // is in onDestroy.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void initData() {
        Intent intent = new Intent(this, PatrolUploadService.class);
        // BIND_AUTO_CREATE creates the service if needed; rows appear only after the asynchronous
        // onServiceConnected callback.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initListener() {
        // Confirmation dialog, then a fixed chain: capture the screen, save it as a JPEG, upload
        // it, collect and upload logs, then post the feedback record with the image URL and log
        // message.
        binding.btnFeedback.setOnClickListener(view -> {
            new ConfirmDialog.Builder()
                    .setTitle(getString(R.string.app_name))
                    .setContent("为了方便技术人员排查问题，系统将进行当前页面的截屏及上传错误日志，是否确认反馈？")
                    .setConfirmListener(() -> {
                        Bitmap bitmap = PrintBitmapUtil.captureScreen(PatrolUploadActivity.this);
                        // The file name is a 14-digit timestamp to the second inside the cache
                        // "img" folder, so two captures in the same second would share one path.
                        String imgPath = StorageUtils.getCacheSubDir("img") + File.separator + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".jpg";
                        FileBitmapUtils.saveBitmapAsJpeg(bitmap, imgPath, 80);
                        // The bitmap is only needed until it has been written to disk, so it is
                        // recycled before the upload starts.
                        bitmap.recycle();
                        mLoadingDialog.show();
                        // Only one file is passed, so urls in the success callback holds the
                        // screenshot's URL at index 0.
                        ImageUploader.uploadImages((urls, ids) -> {
                            LogUploader.collectAndUpload(null, (message, isSuccess) -> {
                                String url = urls.get(0);
                                // The log uploader's message is appended to a fixed heading and
                                // sent with the project id and screenshot URL; doFinally dismisses
                                // the loading dialog on success and on failure alike.
                                RetrofitManager.getService().insertFeedBack(DeviceInfoUtils.getProjectId(PatrolUploadActivity.this), "1", "Android_管家app_日志", "离线巡更上传错误日志\t\n"+message, url)
                                        .compose(RxTransformers.ioMainObservableTransformer())
                                        .doFinally(() -> mLoadingDialog.dismiss())
                                        .subscribe(new BaseObserver<Object>() {
                                            @Override
                                            public void onFailure(int code, String msg) {
                                                super.onFailure(code, msg);
                                                HttpCallback.showMsg("反馈失败,"+msg);
                                            }
                                            @Override
                                            public void onSuccess(Object object) {
                                                HttpCallback.showMsg("反馈成功");

                                            }
                                        });
                            });
                        }, error -> {
                            // If the image upload fails, the logs are not collected, and the
                            // dialog is dismissed here because doFinally is never reached.
                            Toast.makeText(PatrolUploadActivity.this, "页面截图上传失败,请重试", Toast.LENGTH_SHORT).show();
                            LogUtils.log(error);
                            mLoadingDialog.dismiss();
                        }, new File(imgPath));
                    }).build(PatrolUploadActivity.this)
                    .show();
        });
    }

    @Override
    public void initView() {
        setTitle("巡更任务上传");
        StatusBarUtils.init(this);

        binding.rvUpload.setLayoutManager(new LinearLayoutManager(this));
        binding.rvUpload.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Each row maps uploadStatus 0–3 to a progress bar, status text and colour, or, for a
        // failure, an error line with the service's fail message.
        mAdapter = new BaseQuickAdapter<UploadTaskBean, BaseViewHolder>(R.layout.item_upload_task) {
            @Override
            public void convert(BaseViewHolder helper, UploadTaskBean item) {
                helper.setText(R.id.tv_task_name, item.name);
                helper.setText(R.id.tv_task_desc, item.desc);
                helper.setText(R.id.tv_task_time, "签到时间：" + item.time);

                ProgressBar pb = helper.getView(R.id.pb_upload_status);
                TextView tvStatus = helper.getView(R.id.tv_upload_status);
                TextView tvErrorMsg = helper.getView(R.id.tv_error_msg);
                // 默认设置
                tvErrorMsg.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                switch (item.uploadStatus) {
                    case 0: // 等待上传
                        pb.setVisibility(View.GONE);
                        tvStatus.setTextColor(getResources().getColor(R.color.color_item_title_9));
                        tvStatus.setText("等待上传");
                        break;
                    case 1: // 正在上传
                        pb.setVisibility(View.VISIBLE);
                        tvStatus.setTextColor(getResources().getColor(R.color.color_item_title_3));
                        tvStatus.setText("上传中...");
                        break;
                    case 2: // 上传失败
                        pb.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.GONE);

                        tvErrorMsg.setVisibility(View.VISIBLE);
                        String errorMsg = String.format("上传失败,%s", item.uploadFailedMsg);
                        tvErrorMsg.setText(errorMsg);
                        break;
                    case 3: // 上传成功
                        pb.setVisibility(View.GONE);
                        tvStatus.setTextColor(getResources().getColor(R.color.green));
                        tvStatus.setText("上传成功");
                        break;
                }
            }
        };
        // bindToRecyclerView attaches the adapter and lets it own the RecyclerView, which the
        // empty view on the next line needs.
        mAdapter.bindToRecyclerView(binding.rvUpload);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
        mLoadingDialog = new LoadingDialog(this);

        // Cached so setListData and the SummaryRecord handler can show the feedback button without
        // going through binding.
        mViewFeedback = binding.viewFeedback;
    }

    /**
     * Treated as a signal to resync everything from the service rather than to patch single rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnMarker retryMarker) {
        setListData();
    }

    /**
     * Per-row update: record.tag is matched against each row's id, total carries the new status
     * code and summary the failure message. The loop does not stop at the first match, so every
     * row sharing that id is updated and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SummaryRecord record) {
        if (mAdapter != null && !ListUtils.isEmpty(mAdapter.getData())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                UploadTaskBean bean = mAdapter.getData().get(i);
                if (record.tag.equals(bean.id)) {
                    bean.uploadStatus = record.total;
                    bean.uploadFailedMsg = record.summary;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
        // Checked outside the adapter loop, so a failure event shows the feedback button even when
        // no row matched its tag.
        if (record.total == 2) {
            mViewFeedback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, PatrolUploadService.class);
        // Started on each resume so the service keeps running on its own after onDestroy unbinds
        // it.
        startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        // Pairs with bindService in initData; the field is nulled so later setListData calls
        // return early.
        unbindService(mServiceConnection);
        mUploadService = null;
    }


}
