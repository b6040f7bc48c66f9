/*
 * Lists the quality-check tasks queued in QualityUploadService and shows each one's upload state.
 * The activity registers on the EventBus in initBundleData, binds to the service in initData and
 * starts it on every onResume. onDestroy unregisters and unbinds. Once the service connects,
 * setListData turns its uploadBeans into flat UploadTaskBean rows. A UploadListRefreshEvent
 * rebuilds the whole list, while a QualityUploadHolder event updates only the matching row's
 * status in place.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityQualityUploadBinding;
import com.dornemex.re.housekeeper.improve.common.bean.UploadTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.quality.service.QualityUploadService;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;

import app.bean.QualityUploadHolder;
import event.UploadListRefreshEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import bus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

public class QualityUploadActivity extends SimpleActivity<ActivityQualityUploadBinding> {
    /**
     * Set in onServiceConnected. It stays null until the binding completes, and setListData
     * returns early while it is null.
     */
    private QualityUploadService mUploadService;
    private BaseQuickAdapter<UploadTaskBean, BaseViewHolder> mAdapter;
    /**
     * Created lazily by getTimeStr and reused for every row of a rebuild.
     */
    private SimpleDateFormat mDateFormat;
    public static void show(Context context) {
        Intent intent = new Intent(context, QualityUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ActivityQualityUploadBinding createBinding() {
        return ActivityQualityUploadBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initBundleData() {
        super.initBundleData();
        // Registration happens here and the matching unregister happens in onDestroy. Both event
        // handlers run on the main thread, so they can touch the adapter directly.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void initView() {
        setTitle("品质检查任务上传");
        StatusBarUtils.initStatusBar(this);
        binding.rvUpload.setLayoutManager(new LinearLayoutManager(this));
        binding.rvUpload.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<UploadTaskBean, BaseViewHolder>(R.layout.item_upload_task) {
            @Override
            public void convert(BaseViewHolder helper, UploadTaskBean item) {
                helper.setText(R.id.tv_task_name, "任务名称：" + item.name);
                helper.setText(R.id.tv_task_time, "作业时间：" + item.time);
                helper.setText(R.id.tv_task_desc, "任务状态：" + item.desc);
                ProgressBar pbUploadStatus = helper.getView(R.id.pb_upload_status);
                TextView tvUploadStatus = helper.getView(R.id.tv_upload_status);
                // 0 means waiting, 1 uploading with the spinner shown, 2 failed with the failure
                // message appended, and 3 succeeded. Any other value changes neither status view.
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
                    case 2:
                        pbUploadStatus.setVisibility(View.GONE);
                        tvUploadStatus.setTextColor(getResources().getColor(R.color.light_red));
                        tvUploadStatus.setText(String.format("上传失败,%s", item.uploadFailedMsg));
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
        // The empty view stays visible until setListData supplies rows, which only happens after
        // the service is bound and holds data.
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
    }

    @Override
    public void initData() {
        Intent intent = new Intent(this, QualityUploadService.class);
        // BIND_AUTO_CREATE creates the service if needed. onResume additionally starts it, so it
        // keeps running after this activity unbinds in onDestroy.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, QualityUploadService.class);
        // This runs on every resume. A start request for an already running service is delivered
        // to the same instance rather than creating a second one.
        startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // This unbinds the connection made in initData. The subscriber is unregistered first, so
        // no event reaches the adapter after this point.
        unbindService(mServiceConnection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QualityUploadHolder holder) {
        // Events that arrive before the list has rows are dropped, because there is nothing to
        // match against.
        if (mAdapter == null || ListUtils.isEmpty(mAdapter.getData())) {
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            UploadTaskBean taskBean = mAdapter.getData().get(i);
            // The holder's name is compared to each row's id. Every matching row, not just the
            // first, gets holder.status and holder.uploadId as its status and failure text, and
            // only that item is redrawn.
            if (holder.name.equals(taskBean.id)) {
                taskBean.uploadStatus = holder.status;
                taskBean.uploadFailedMsg = holder.uploadId;
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadListRefreshEvent event) {
        setListData();
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service reference is kept only if the adapter already exists. Without it,
            // setListData would have nothing to fill, and later events would find mUploadService
            // still null.
            if (mAdapter != null) {
                mUploadService = ((QualityUploadService.UploadBinder) service).getService();
                if (!ListUtils.isEmpty(mUploadService.uploadBeans)) {
                    setListData();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Both strings go through DateUtils.parseDateTime. The pair is returned as "MM-dd HH:mm~MM-dd
     * HH:mm" in the default locale, and null is returned if either parsed Date is null.
     */
    private String getTimeStr(String start, String end) {
        Date startTime = DateUtils.parseDateTime(start);
        Date endTime = DateUtils.parseDateTime(end);
        if (startTime != null && endTime != null) {
            if (mDateFormat == null) {
                mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            }
            return mDateFormat.format(startTime) + "~" + mDateFormat.format(endTime);
        }
        return null;
    }

    /**
     * Always builds a fresh list and replaces the adapter's data with it, so rows the service has
     * dropped disappear. Statuses come from the service's beans, not from earlier in-place
     * updates.
     */
    private void setListData() {
        if (mUploadService == null || ListUtils.isEmpty(mUploadService.uploadBeans)) {
            return;
        }
        ArrayList<UploadTaskBean> list = new ArrayList<>();
        ArrayList<QualityUploadBean> data = mUploadService.uploadBeans;
        for (QualityUploadBean uploadBean : data) {
            // A bean with a taskBean becomes exactly one row. A bean without one contributes one
            // row per entry of its rectifyList, each described as a rectification notice.
            if (uploadBean.taskBean != null) {
                UploadTaskBean taskBean = new UploadTaskBean();
                QualityUploadTaskBean qualityUploadTaskBean = uploadBean.taskBean;
                taskBean.id = qualityUploadTaskBean.id;
                taskBean.name = qualityUploadTaskBean.taskName;
                taskBean.time = getTimeStr(qualityUploadTaskBean.startTime, qualityUploadTaskBean.endTime);
                taskBean.uploadStatus = uploadBean.uploadStatus;
                taskBean.uploadFailedMsg = uploadBean.failMsg;
                // checkResult "1" is shown as passed and "3" as closed. Any other value leaves
                // desc unset here.
                if ("1".equals(uploadBean.taskBean.checkResult)) {
                    taskBean.desc = "检查合格";
                } else if ("3".equals(uploadBean.taskBean.checkResult)) {
                    taskBean.desc = "任务关闭";
                }
                list.add(taskBean);
            } else {
                for (QualityUploadRectifyBean uploadRectifyBean : uploadBean.rectifyList) {
                    UploadTaskBean rectifyTaskBean = new UploadTaskBean();
                    rectifyTaskBean.id = uploadRectifyBean.id;
                    rectifyTaskBean.name = uploadRectifyBean.taskName;
                    rectifyTaskBean.time = getTimeStr(uploadRectifyBean.startTime, uploadRectifyBean.endTime);
                    rectifyTaskBean.uploadStatus = uploadRectifyBean.uploadStatus;
                    rectifyTaskBean.uploadFailedMsg = uploadRectifyBean.failMsg;
                    rectifyTaskBean.desc = "通知整改";
                    list.add(rectifyTaskBean);
                }
            }
        }
        mAdapter.setNewData(list);
    }
}
