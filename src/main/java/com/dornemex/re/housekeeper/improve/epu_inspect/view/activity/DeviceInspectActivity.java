/*
 * Lists equipment types for inspection and manages downloading their inspection data for a chosen
 * month. The presenter fills the list through setTypeListData, and a header row lets the user pick
 * the month kept in mMonth, which starts at 1. Download requests, either for one type or for all
 * types through the batch popup, go through startServiceByList, which starts and binds
 * InspectDataDownloadService. Progress arrives once when the service is bound, copied from the
 * service's downloadBeans, and after that as InspectDownloadHolder events on the main thread. Both
 * paths write status, progress and total into the entity with the matching equTypeID, and convert
 * uses these fields to decide which widgets each row shows.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.inspect.presenter.InspectTypePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityDeviceInspectBinding;
import com.dornemex.re.housekeeper.databinding.ItemDevcieInspectTypeBinding;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.InspectDownloadBean;
import com.dornemex.re.housekeeper.improve.epu_inspect.constract.InspectTypeContract;
import com.dornemex.re.housekeeper.improve.epu_inspect.service.InspectDataDownloadService;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.ScanCodeUtils;
import com.dornemex.re.housekeeper.model.InspectEquipmentTypeEntity;
import com.dornemex.re.housekeeper.ui.InspectUploadActivity;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.widget.dialog.BatchPopup;
import com.dornemex.re.housekeeper.widget.dialog.MonthPopup;

import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.bean.InspectDownloadHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

public class DeviceInspectActivity extends BaseActivity<InspectTypePresenter, ActivityDeviceInspectBinding> implements InspectTypeContract.View, View.OnClickListener {

    /**
     * The adapter has one header view, the month picker, so each adapter position is one more than
     * the matching data index.
     */
    private BaseQuickAdapter<InspectEquipmentTypeEntity, ViewHolder> mInspectTypeAdapter;
    private BatchPopup mBatchPopup;
    /**
     * Created in initBundleData and used by the scan button to request permissions.
     */
    private PermissionRequester mRxPermissions;

    private MonthPopup mMonthPopup;
    /**
     * The month label inside the header view is created in initListener, so initData, which sets
     * its text, depends on initListener having run first.
     */
    private TextView mTvMonthCircle;

    /**
     * Each time the binding started in startServiceByList connects, this copies the service's
     * current download state into the list.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // 获取服务的操作对象
            if (mInspectTypeAdapter != null) {
                InspectDataDownloadService service = ((InspectDataDownloadService.LocalBinder) iBinder).getService();
                List<InspectDownloadBean> lists = service.downloadBeans;
                // Each displayed type is matched to the download entry with the same ID. Types
                // with no match keep their previous status, and the whole list is redrawn
                // afterwards.
                for (InspectEquipmentTypeEntity entity : mInspectTypeAdapter.getData()) {
                    for (InspectDownloadBean bean : lists) {
                        if (bean.ID.equals(entity.equTypeID)) {
                            setProgressInfo(entity, bean);
                            break;
                        }
                    }
                }
                mInspectTypeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Copies status and counts from a download entry onto an entity, where convert reads them to
     * choose the row's widgets.
     */
    private void setProgressInfo(InspectEquipmentTypeEntity entity, InspectDownloadBean bean) {

        entity.progress = bean.progressCount;
        entity.status = bean.status;
        entity.total = bean.total;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, DeviceInspectActivity.class));
    }

    @Override
    public ActivityDeviceInspectBinding createBinding() {
        return ActivityDeviceInspectBinding.inflate(getLayoutInflater());
    }

    @Override
    public InspectTypePresenter getPresenter() {
        // loadTypes in initData reports back to this view through setTypeListData.
        return new InspectTypePresenter(this);
    }

    @Override
    public void initBundleData() {
        mRxPermissions = new PermissionRequester(this);
        // Registered here and unregistered in onDestroy, so onEvent receives download progress
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

        // The header label starts at month 1 to match the initial value of mMonth.
        mTvMonthCircle.setText(getString(R.string.inspection_with_maintenace_record_month_section_hint, "1"));

        mPresenter.loadTypes();

    }

    @Override
    public void initListener() {

        binding.rvInspectType.setLayoutManager(new LinearLayoutManager(this));
        binding.rvInspectType.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mInspectTypeAdapter = new BaseQuickAdapter<InspectEquipmentTypeEntity, ViewHolder>(R.layout.item_devcie_inspect_type) {
            @Override
            public void convert(ViewHolder helper, InspectEquipmentTypeEntity item) {
                helper.binding.tvName.setText(String.format("设备类型：%s", item.equTypeName));

                helper.binding.tvCount.setText(mContext.getResources().getString(R.string.device_inspect_project_num, item.equNum));

                ImageView btnDownload = helper.binding.btnDownload;
                ProgressBar pbDownload = helper.binding.pbDownload;
                View pbDownloading = helper.binding.pbDownloading;
                TextView tvDownloadStatus = helper.binding.tvDownloadStatus;
                TextView tvProgressInfo = helper.binding.tvProgressInfo;

                // Each row's button queues only its own type and uses the month selected when the
                // button is clicked, not when the row was bound.
                btnDownload.setOnClickListener(v -> {
                            ArrayList<InspectDownloadBean> lists = new ArrayList<>();
                            InspectDownloadBean bean = new InspectDownloadBean();
                            bean.month = mMonth;
                            bean.ID = item.equTypeID;
                            lists.add(bean);
                            startServiceByList(lists);
                        }
                );

                // Every status widget is hidden first because row views are recycled; each case
                // below then shows only what it needs.
                btnDownload.setVisibility(View.GONE);
                tvDownloadStatus.setVisibility(View.GONE);
                pbDownload.setVisibility(View.GONE);
                tvProgressInfo.setVisibility(View.GONE);
                pbDownloading.setVisibility(View.GONE);

                // Status 1 shows the waiting label, 4 the downloaded label, 2 the failed label
                // with the retry button, 5 the indeterminate spinner, 3 the progress bar with a
                // percentage, and any other value only the download button.
                if (item.status != 1) {
                    switch (item.status) {
                        case 4:
                            tvDownloadStatus.setVisibility(View.VISIBLE);
                            tvDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.color_item_title_6));
                            tvDownloadStatus.setText("已下载");
                            break;
                        case 2:
                            btnDownload.setVisibility(View.VISIBLE);
                            tvDownloadStatus.setVisibility(View.VISIBLE);
                            tvDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.light_red_v2));
                            tvDownloadStatus.setText("下载失败");
                            break;
                        case 5:
                            pbDownloading.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            pbDownload.setVisibility(View.VISIBLE);
                            tvProgressInfo.setVisibility(View.VISIBLE);

                            pbDownload.setMax(item.total);
                            pbDownload.setProgress(item.progress);
                            // The percentage is computed as a float and rounded by %.0f. For
                            // example, progress 30 of a total of 120 gives 25 and displays 已下载25%.
                            tvProgressInfo.setText(String.format(Locale.getDefault(), "已下载%.0f%%", 100f * item.progress / item.total));
                            break;
                        default:
                            btnDownload.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    tvDownloadStatus.setVisibility(View.VISIBLE);
                    tvDownloadStatus.setText("等待下载");
                    tvDownloadStatus.setTextColor(mContext.getResources().getColor(R.color.color_item_title_6));
                }

            }
        };

        // Inflated with no parent and added as the adapter header, so it scrolls together with the
        // list.
        View view = View.inflate(this, R.layout.item_inspect_month_circle, null);

        mTvMonthCircle = view.findViewById(R.id.tv_month_section);
        view.findViewById(R.id.ll_month_circle).setOnClickListener(v -> {
            // The popup is built once, and later taps reuse it and its listener, which updates
            // mMonth and the label for later downloads.
            if (mMonthPopup == null) {
                mMonthPopup = new MonthPopup(this);
                mMonthPopup.setOnOnMonthSelected(month -> {
                    mMonth = month;
                    mTvMonthCircle.setText(getString(R.string.inspection_with_maintenace_record_month_section_hint, "" + mMonth));
                });
            }
            mMonthPopup.showPopupWindow(v);
        });

        mInspectTypeAdapter.addHeaderView(view);

        // The item click position is used directly as a data index.
        mInspectTypeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            InspectEquipmentTypeEntity entity = mInspectTypeAdapter.getData().get(position);
            DeviceListActivity.show(DeviceInspectActivity.this, entity.equTypeID, entity.equTypeName);
        });

        mInspectTypeAdapter.bindToRecyclerView(binding.rvInspectType);
        binding.tvBatchOperation.setOnClickListener(this);
        binding.btnScan.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);

    }

    /**
     * The month sent with every download request; it changes only through the month popup.
     */
    int mMonth = 1;

    @Override
    public void initView() {

        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setColor(this, Color.WHITE);

        setTitle("设备巡查");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 23 with a "code" extra is handled. A code starting with
        // "http" is reduced to its equipment ID when one can be extracted; otherwise the raw text
        // is passed on.
        if (requestCode == 23 && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("code");
            if (result.startsWith("http")) {
                String equId = ScanCodeUtils.getEquIdFromUrl(result);
                if (!TextUtils.isEmpty(equId))
                    result = equId;
            }
            InspectDetailActivity.show(this, result);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_batch_operation:
                if (mBatchPopup == null) {
                    mBatchPopup = new BatchPopup(this);
                    // Batch download queues every listed type, and batch upload opens
                    // InspectUploadActivity.
                    mBatchPopup.setOnDownloadListener(() -> startDownLoadService());
                    mBatchPopup.setOnUploadListener(() -> {
                        Intent intent = new Intent();
                        intent.setClass(DeviceInspectActivity.this, InspectUploadActivity.class);
                        startActivity(intent);
                    });
                }
                mBatchPopup.showPopupWindow(v);
                break;
            case R.id.btn_scan:
                EquipmentQueryHelper.requestScanPermissions(mRxPermissions, this, false);
                break;
            case R.id.btn_search:
                EquSearchActivity.start(this);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InspectDownloadHolder holder) {

        if (mInspectTypeAdapter != null) {
            for (int i = 0; i < mInspectTypeAdapter.getData().size(); i++) {
                InspectEquipmentTypeEntity entity = mInspectTypeAdapter.getData().get(i);
                if (entity.equTypeID.equals(holder.bean.ID)) {
                    setProgressInfo(entity, holder.bean);
                    int firstVisibleItemPosition = ((LinearLayoutManager) binding.rvInspectType.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) binding.rvInspectType.getLayoutManager()).findLastVisibleItemPosition();
                    // Data index i sits at adapter position i + 1 because of the header, and that
                    // row is refreshed only if it is on screen. For example, i = 2 gives position
                    // 3, which is refreshed when positions 1–5 are visible and skipped when 4–9
                    // are; rows that are off screen pick up the new fields when they are next
                    // bound.
                    if (i + 1 - firstVisibleItemPosition >= 0 && i + 1 <= lastVisibleItemPosition) {
                        mInspectTypeAdapter.notifyItemChanged(i + 1);
                    }
                    break;
                }
            }
        }
    }

    /***
     *
     *开启一个服务，完成后台下载
     */
    private void startDownLoadService() {

        // Builds one request per listed type using the current month. If there is no data, the
        // list stays empty but the service is still started with it.
        ArrayList<InspectDownloadBean> lists = new ArrayList<>();

        if (mInspectTypeAdapter != null && !ListUtils.isEmpty(mInspectTypeAdapter.getData())) {

            for (InspectEquipmentTypeEntity entity : mInspectTypeAdapter.getData()) {
                InspectDownloadBean bean = new InspectDownloadBean();
                bean.month = mMonth;
                bean.ID = entity.equTypeID;
                lists.add(bean);
            }
        }

        startServiceByList(lists);

    }

    @Override
    public void onResume() {
        super.onResume();
        // NFC listening is registered again with type 1004 each time the screen comes back to the
        // foreground.
        NFCUtils.getInstance()
                .setType(1004)
                .register(this);
    }

    final void startServiceByList(ArrayList<InspectDownloadBean> lists) {
        Intent intent = new Intent(this, InspectDataDownloadService.class);

        // An ArrayList is passed through the Serializable overload of putExtra, under the key
        // "DownloadBeans".
        intent.putExtra("DownloadBeans", lists);

        // Starting the service keeps it running apart from the binding. Binding afterwards
        // triggers onServiceConnected, so the rows can show the service's current state.
        startService(intent);

        bindService(intent, conn, BIND_AUTO_CREATE);

    }

    @Override
    public void setTypeListData(List<InspectEquipmentTypeEntity> list) {
        // A null or empty result leaves the current list unchanged.
        if (!ListUtils.isEmpty(list)) {
            mInspectTypeAdapter.setNewData(list);
        }
    }

    /**
     * The row binding is created once per holder, so convert reuses helper.binding instead of
     * binding the view on every call.
     */
    public static class ViewHolder extends BaseViewHolder {
        ItemDevcieInspectTypeBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemDevcieInspectTypeBinding.bind(view);
        }
    }
}
