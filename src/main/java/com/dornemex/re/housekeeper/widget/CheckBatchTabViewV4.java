/*
 * Shows one ViewFlow page listing the buildings of every check batch of a given type. It loads the
 * batches from the server on a background thread and falls back to the locally stored copy when
 * that fails. On success, the stored batches for the type are cleared. The fresh batches and
 * buildings are stamped with the EcId, customer id and project id from DeviceInfoUtils, merged
 * with the stored download state and saved. They are then flattened into one building list for
 * CheckBuildingAdapter. renderDataLst reloads the page, and downloadAll starts
 * CheckRoomProjectInsertDbServiceV4 for each building whose book has not been downloaded or whose
 * download failed.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.service.CheckRoomProjectInsertDbServiceV4;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import adapter.CheckBuildingAdapter;

import app.dao.CheckBatchDao;
import app.dao.CheckBuildingDao;

import app.remote.HousekeeperApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckBatchTabViewV4 extends LinearLayout {

    private Activity mActivity;
    /**
     * The inflated page, kept so that renderDataLst can reload into the same views.
     */
    private LinearLayout mLayout;
    /**
     * Null until the first render. After that, the adapter is reused and only its data is
     * replaced.
     */
    private CheckBuildingAdapter mAdapter;

    private ViewFlow mViewFlow;

    public CheckBatchTabViewV4(Activity activity, ViewFlow viewFlow, String type, boolean autoDownload) {
        super(activity);
        init(activity, viewFlow, type, autoDownload);
    }

    public CheckBatchTabViewV4(Activity activity, AttributeSet attrs, ViewFlow viewFlow, String type, boolean autoDownload) {
        super(activity, attrs);
        init(activity, viewFlow, type, autoDownload);
    }

    private void init(Activity activity, ViewFlow viewFlow, String type, boolean autoDownload) {
        mActivity = activity;
        mViewFlow = viewFlow;

        LayoutInflater inflater = activity.getLayoutInflater();
        mLayout = (LinearLayout) inflater
                .inflate(R.layout.layout_default_pull_2_refresh_list_in_view_flow, null);

        // Loading starts before the page is added to this view. Results come back through a
        // Handler, so they are applied later, on the thread that created it.
        pageCheckBatchList(mLayout, type, autoDownload);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.addView(mLayout, layoutParams);
    }

    private void pageCheckBatchList(final LinearLayout layout, final String type,
                                    final boolean autoDownload) {
        View lytParent = layout.findViewById(R.id.lyt_parent);
        final View lytMessage = lytParent
                .findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout lytLoading = lytParent
                .findViewById(R.id.lyt_default_load);
        final LinearLayout lytReload = lytParent
                .findViewById(R.id.lyt_default_reload);
        Button btnReload = lytParent
                .findViewById(R.id.btn_default_reload);
        final View lstCheckBatches = lytParent
                .findViewById(R.id.lst_default_list);

        // Bound to the calling thread, so handleMessage runs there. what 0 means the load failed,
        // and stored data is shown with the network error hint. what 2 carries a StateHolder whose
        // payload is the batch list.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 隐藏提示信息
                lytMessage.setVisibility(View.GONE);
                lytLoading.setVisibility(View.GONE);
                lytReload.setVisibility(View.GONE);
                lstCheckBatches.setVisibility(View.VISIBLE);

                StateHolder state = new StateHolder();
                switch (msg.what) {
                    case 0:
                        renderWindowUseDbData(layout, type, mActivity.getString(R.string.net_error_hint), autoDownload);
                        break;

                    case 2:
                        state = (StateHolder) msg.obj;
                        ArrayList<CheckBatchEntity> data = (ArrayList<CheckBatchEntity>) state.payload;
                        // Stored batches for this type, user and project are removed first, so the
                        // saved set matches what the server just returned.
                        clearBatchCache(type);
                        saveBatchEntities(type, data);
                        renderWindow(layout, type, data, autoDownload);
                        break;
                }
            }

            public final void saveBatchEntities(final String type, ArrayList<CheckBatchEntity> entities) {
                ArrayList<CheckBatchEntity> records = new ArrayList<CheckBatchEntity>();
                for (CheckBatchEntity entity : entities) {
                    entity.ecId = DeviceInfoUtils.getEcId(mActivity);
                    entity.userId = DeviceInfoUtils.getCustomerId(mActivity);
                    entity.projectId = DeviceInfoUtils.getProjectId(mActivity);
                    entity.type = type;
                    records.add(entity);

                    // mergeBuildingState must run before fillBuildingEntities, so that the
                    // incoming buildings already carry the stored bookZipState and processInfo
                    // when they are written, and local download progress survives a refresh.
                    mergeBuildingState(entity.id, entity.name, entity.checkBuildingList, type);
                    fillBuildingEntities(entity.id, entity.name, entity.checkBuildingList, type);
                }
                CheckBatchDao dao = new CheckBatchDao();
                dao.saveOrUpdateAll(records);
            }

            public final void clearBatchCache(final String type) {
                CheckBatchDao dao = new CheckBatchDao();
                dao.deleteByTypeAndUserAndProject(type,
                        DeviceInfoUtils.getCustomerId(mActivity),
                        DeviceInfoUtils.getProjectId(mActivity));
            }

            @Deprecated
            public final void saveBatchRecord(final String type, final String batchName) {
                CheckBuildingDao dao = new CheckBuildingDao();
                dao.deleteByBatch(type,
                        DeviceInfoUtils.getCustomerId(mActivity),
                        DeviceInfoUtils.getProjectId(mActivity),
                        batchName);
            }

            public final void fillBuildingEntities(String batchId, String batchName, ArrayList<CheckBuildingEntity> entities, String type) {
                ArrayList<CheckBuildingEntity> records = new ArrayList<CheckBuildingEntity>();
                for (CheckBuildingEntity entity : entities) {
                    entity.ecId = DeviceInfoUtils.getEcId(mActivity);
                    entity.userId = DeviceInfoUtils.getCustomerId(mActivity);
                    entity.projectId = DeviceInfoUtils.getProjectId(mActivity);

                    entity.checkBatchId = batchId;
                    entity.checkBatchName = batchName;
                    entity.type = type;
                    // A composite key: for example, batch "B1", building "17" and type "T" give
                    // "B1_17_T". downloadAll builds the same key before it starts the service.
                    entity._id = batchId + "_" + entity.buildingId + "_" + type;
                    records.add(entity);
                }
                CheckBuildingDao dao = new CheckBuildingDao();
                dao.saveAll(records);
            }

            public final void mergeBuildingState(String batchId, String batchName, ArrayList<CheckBuildingEntity> entities, String type) {
                CheckBuildingDao dao = new CheckBuildingDao();
                ArrayList<CheckBuildingEntity> records = dao.queryByBatchFilter(
                        batchId,
                        DeviceInfoUtils.getEcId(mActivity),
                        DeviceInfoUtils.getCustomerId(mActivity),
                        DeviceInfoUtils.getUserName(mActivity),
                        DeviceInfoUtils.getProjectId(mActivity),
                        type);
                // Buildings are matched by buildingId, comparing each incoming building with each
                // stored one. A matched building takes the stored bookZipState and processInfo,
                // and an unmatched one keeps what the server sent.
                for (CheckBuildingEntity entity : entities) {
                    for (CheckBuildingEntity record : records) {
                        if (entity.buildingId.equals(record.buildingId)) {
                            entity.bookZipState = record.bookZipState;
                            entity.processInfo = record.processInfo;
                            record.bHasSelf = true;
                        }
                    }
                }
                Iterator<CheckBuildingEntity> it = records.iterator();
                while (it.hasNext()) {
                    if (!it.next().bHasSelf) {
                        it.remove();
                    }
                }
            }

        };

        // 显示加载提示信息
        lytMessage.setVisibility(View.VISIBLE);
        lytLoading.setVisibility(View.VISIBLE);
        lytReload.setVisibility(View.GONE);
        lstCheckBatches.setVisibility(View.GONE);

        new Thread() {
            @Override
            public void run() {
                // A new Message has what 0, so if the API call throws, the message that is still
                // sent takes the stored-data path.
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(mActivity);
                    StateHolder state = api.loadCheckBatches(type);
                    // 检测状态(获取数据成功或失败)
                    if ((state.index == 2)) {
                        msg.what = state.index;
                        msg.obj = state;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    private void renderWindow(LinearLayout layout, String type, ArrayList<CheckBatchEntity> entities, boolean autoDownload) {
        View lytParent = layout.findViewById(R.id.lyt_parent);
        PullToRefreshListViewInViewFlow refreshListView = lytParent
                .findViewById(R.id.lst_default_list);
        refreshListView.setmViewFlow(mViewFlow);
        // The first render builds the adapter around the list view. Later renders swap in the new
        // building list and the autoDownload flag, then notify the list.
        if (mAdapter == null) {
            mAdapter = new CheckBuildingAdapter(
                    refreshListView, mActivity, type,
                    checkBatchListToCheckBuildingList(entities),
                    autoDownload);
        } else {
            mAdapter.setBuildings(checkBatchListToCheckBuildingList(entities));
            mAdapter.setAutoDownload(autoDownload);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void renderWindowUseDbData(LinearLayout layout, String type, String hint, boolean autoDownload) {
        String ecId = DeviceInfoUtils.getEcId(mActivity);
        String userId = DeviceInfoUtils.getCustomerId(mActivity);
        String userName = DeviceInfoUtils.getUserName(mActivity);
        String projectId = DeviceInfoUtils.getProjectId(mActivity);

        CheckBatchDao dao = new CheckBatchDao();
        // Reads the cached batches for the current EcId, user and project. A null result is
        // treated as an empty list, and an empty result shows the hint as a toast before an empty
        // page is rendered.
        ArrayList<CheckBatchEntity> records = dao.queryByTypeAndProject(type,ecId,userId,userName,projectId);
        if (records == null) {
            records = new ArrayList<CheckBatchEntity>();
        }
        if (records.size() == 0) {
            Toast.makeText(mActivity, hint, Toast.LENGTH_SHORT).show();
        }

        for (int i = 0, len = records.size(); i < len; i++) {
            CheckBatchEntity entity = records.get(i);
            CheckBuildingDao buildingDao = new CheckBuildingDao();
            // Each cached batch gets its buildings from the building table, because the flattening
            // done for renderWindow reads checkBuildingList.
            entity.checkBuildingList = buildingDao.queryByBatchFilter(
                    entity.id,
                    ecId, userId, userName, projectId, type);
        }
        renderWindow(layout, type, records, autoDownload);
    }

    public void downloadAll(String type) {
        // 下载所有楼栋账页: 1、获取所有楼栋账页的状态
        // 2、找出没有下载成功的账页进行下载
        List<CheckBuildingEntity> entities = getmEntities();
        // The entities come from the adapter, so nothing starts before the first render. The
        // stored row, not the list item, decides the download: a row with an id and an empty
        // bookZipState has not been downloaded yet, and a row marked with the download-fail state
        // is retried.
        for (CheckBuildingEntity entity : entities) {
            CheckBuildingDao checkBuildingDao = new CheckBuildingDao();
            CheckBuildingEntity buildingEntity = checkBuildingDao
                    .findBuilding(entity.checkBatchId,
                            entity.buildingId,
                            DeviceInfoUtils.getEcId(mActivity),
                            DeviceInfoUtils.getCustomerId(mActivity),
                            DeviceInfoUtils.getUserName(mActivity),
                            DeviceInfoUtils.getProjectId(mActivity),
                            type);
            if ((!MaxLengthWatcher.isEmptyValue(buildingEntity.id) && buildingEntity.bookZipState.equals(""))
                    || buildingEntity.bookZipState.equals("book.zip.state.download.fail")) {
                Intent intent = new Intent(mActivity, CheckRoomProjectInsertDbServiceV4.class);
                // _id and type are set again on the stored row, so the service receives the same
                // key format that is used when buildings are saved.
                buildingEntity._id = entity.checkBatchId + "_" + buildingEntity.buildingId + "_" + type;
                buildingEntity.type = type;
                intent.putExtra("CheckBuildingEntity", buildingEntity);
                mActivity.startService(intent);
            }
        }
    }

    private List<CheckBuildingEntity> getmEntities() {
        if (mAdapter != null) {
            return mAdapter.getBuildings();
        }

        return new ArrayList<CheckBuildingEntity>();
    }

    /**
     * Flattens the batches into one building list, in batch order. Each building is changed in
     * place and given a copy of its batch's fields, without the building list, plus its position
     * in the batch. For a batch of three buildings, fromBatchIndex is 0, 1 and 2, and
     * fromBatchSize is 3 for each.
     */
    private ArrayList<CheckBuildingEntity> checkBatchListToCheckBuildingList(
            ArrayList<CheckBatchEntity> entities) {
        ArrayList<CheckBuildingEntity> buildingEntities = new ArrayList<CheckBuildingEntity>();

        for (CheckBatchEntity entity : entities) {
            for (int i = 0; i < entity.checkBuildingList.size(); i++) {
                CheckBuildingEntity buildingEntity = entity.checkBuildingList.get(i);

                CheckBatchEntity batchEntity = new CheckBatchEntity();
                batchEntity.id = entity.id;
                batchEntity.name = entity.name;
                batchEntity.planTimeStr = entity.planTimeStr;
                batchEntity.projectName = entity.projectName;
                batchEntity.type = entity.type;
                batchEntity.ecId = entity.ecId;
                batchEntity.userId = entity.userId;
                batchEntity.projectId = entity.projectId;
                buildingEntity.fromBatchEntity = batchEntity;

                // 设置来自哪个批次的索引
                buildingEntity.fromBatchIndex = i;
                buildingEntity.fromBatchSize = entity.checkBuildingList.size();
                buildingEntities.add(buildingEntity);
            }
        }
        return buildingEntities;
    }

    /**
     * Runs the whole load again into the existing page, showing the loading view until the new
     * result arrives.
     */
    public void renderDataLst(String type, boolean autoDownload) {
        pageCheckBatchList(mLayout, type, autoDownload);
    }

    /**
     * Does nothing until the first render has created the adapter.
     */
    public void updateBooksLayout(String type) {
        if (mAdapter == null) {
            return;
        }

        mAdapter.refreshItemState(type);
    }
}
