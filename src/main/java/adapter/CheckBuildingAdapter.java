/*
 * Binds check-building entities to list rows and drives each row's download widgets. getView
 * prefers the local database copy of a building over the list copy. It then sets widget visibility
 * from the building's bookZipState string and from comparing its updateTime with a time cached in
 * prefs under "batchId_buildingId". Downloads run in CheckRoomProjectInsertDbServiceV4, which is
 * started with the building entity, and refreshItemState later repaints a visible row from the
 * database by the entity's _id. Worker threads query the server and post results to Handlers,
 * which save a downloadType on the building.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomListEntity;
import com.dornemex.re.housekeeper.service.CheckRoomProjectInsertDbServiceV4;
import com.dornemex.re.housekeeper.ui.CheckRoomChoiceActivity;
import com.dornemex.re.housekeeper.ui.CheckRoomUploadActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;
import com.dornemex.re.housekeeper.utils.RunningProcessUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.PullToRefreshListViewInViewFlow;

import app.dao.CheckBuildingDao;
import app.dao.DealRoomSubmitDao;
import app.remote.HousekeeperApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each entity is expected to carry fromBatchEntity, fromBatchIndex and fromBatchSize, which
 * getView uses for the batch header, the Intent extras and the rounded background that groups a
 * batch's buildings together.
 */
public class CheckBuildingAdapter extends BaseAdapter {

    public View contentView;
    public Activity activity;
    /**
     * The rows come from this list, and countDownloading and refreshItemState also scan it, so
     * state written into these objects is what later clicks and refreshes see.
     */
    public List<CheckBuildingEntity> buildings;
    /**
     * refreshItemState finds rows through this list view's visible children.
     */
    public PullToRefreshListViewInViewFlow listView;

    // 验房类别, 查询、更新本地数据时用于区分
    public String type;
    /**
     * When true, binding a row whose update time is newer than its cached time starts the download
     * service without any click.
     */
    public boolean autoDownload = false;
    /**
     * This is a snapshot taken once in the constructor and not re-read later, so
     * resetStaleDownload reflects the service state at construction time only.
     */
    public boolean downloadServiceStopped = false;


    /**
     * The list passed in is stored, not copied, so the caller and the adapter share the same
     * entity objects and the same list.
     */
    public CheckBuildingAdapter(PullToRefreshListViewInViewFlow listView, Activity activity,
                                String type, ArrayList<CheckBuildingEntity> buildings,
                                boolean checkBookAutoDownload) {
        this.listView = listView;
        this.activity = activity;

        // This must run before the reset loop, which reads downloadServiceStopped; a leftover
        // state only counts as stale when the service is not running.
        this.downloadServiceStopped = this.isDownloadServiceStopped();

        for (CheckBuildingEntity building : buildings) {
            this.resetStaleDownload(building);
        }

        this.buildings = buildings;
        this.autoDownload = checkBookAutoDownload;
        this.type = type;

        // This is registered last so the first binding finds buildings, autoDownload and type
        // already set.
        this.listView.setAdapter(this);
    }

    /**
     * 重置残留的下载状态为已停止
     * 下载状态存在数据库中,服务下载数据时状态中会有进度,如果服务被停止,本地的状态无法清除,清除本地进度即可,
     *
     * @param building
     */
    public final void resetStaleDownload(CheckBuildingEntity building) {
        // This branch runs only when the download service is not running. A running service keeps
        // its states untouched.
        if ((building.bookZipState.equals("book.zip.state.download.ing")
                || building.bookZipState.equals("book.zip.state.download.waiting")
                || building.bookZipState.equals("book.zip.state.download.fail"))
                && this.downloadServiceStopped) {
            // An ing, waiting or fail state with no running service becomes fail, so
            // applyBookState shows the download button again; processInfo is emptied so no old
            // progress text stays on the row.
            building.bookZipState = "book.zip.state.download.fail";
            building.processInfo = "";
            // The reset is written back to the database because resolveBuildingState reads the
            // database copy in getView.
            CheckBuildingDao dao = new CheckBuildingDao();
            dao.save(building);

            // Both cached times are blanked under the key "batchId_buildingId" (batch "B1" and
            // building "12" give "B1_12"), so the time comparisons afterwards treat the building
            // as never cached.
            HousekeeperPrefs.setSupplierRelationTime(this.activity, building.checkBatchId + "_"
                    + building.buildingId, "");
            HousekeeperPrefs.setProblemByBuildingTime(this.activity, building.checkBatchId + "_"
                    + building.buildingId, "");
        }
    }

    /**
     * 根据不同状态更新下载相关的控件
     *
     * @param bookContent          下载内容区域
     * @param bookState
     * @param checkBatchEntity     批次实体
     * @param checkBuildingEntity  楼栋实体
     */
    @Deprecated
    public final void updateDownloadButtons(View bookContent, String bookState,
                                            CheckBatchEntity checkBatchEntity, CheckBuildingEntity checkBuildingEntity) {
        // This is the deprecated variant of updateDownloadStateViews. It reads the
        // supplier-relation cache time instead of the problem-by-building one, saves downloadType
        // "0" directly instead of asking the server, and in some branches hands over to
        // updateDownloadStateViews. An ing or waiting state, or any other state, leaves the
        // widgets untouched.
        if (bookState.equals("book.zip.state.download.ing")) {

        } else if (bookState.equals("")
                || bookState.equals("book.zip.state.download.fail")
                || bookState.equals("book.zip.state.download.done")) {
            Button btnDownload = (Button) bookContent.findViewById(R.id.btn_download);
            TextView tvDownloadDone = (TextView) bookContent.findViewById(R.id.tv_download_done);
            View tvWaitDownload = bookContent.findViewById(R.id.tv_wait_download);

            // 缓存时间
            String cacheTime = HousekeeperPrefs.getSupplierRelationTime(activity,
                    checkBuildingEntity.checkBatchId + "_" + checkBuildingEntity.buildingId);

            // There are four cases, depending on whether updateTime and the cached time are empty;
            // only when both are present are they parsed and compared.
            if (MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    MaxLengthWatcher.isEmptyValue(cacheTime)) {
                btnDownload.setVisibility(View.VISIBLE);
                tvWaitDownload.setVisibility(View.GONE);
                tvDownloadDone.setVisibility(View.GONE);

                // 设置下载类型:updateTime更新时间不存在,cacheTime缓存时间也不存在,正常下载
                checkBuildingEntity.downloadType = "0";
                CheckBuildingDao dao = new CheckBuildingDao();
                dao.save(checkBuildingEntity);
            } else if (MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    !MaxLengthWatcher.isEmptyValue(cacheTime)) {
                // An empty updateTime with a cached time hides the button but keeps its layout
                // space, and the per-state method then decides the rest of the row.
                btnDownload.setVisibility(View.INVISIBLE);
                tvWaitDownload.setVisibility(View.GONE);

                updateDownloadStateViews(bookContent, checkBuildingEntity.bookZipState,
                        checkBatchEntity, checkBuildingEntity);

                return;
            } else if (!MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    MaxLengthWatcher.isEmptyValue(cacheTime)) {
                btnDownload.setVisibility(View.VISIBLE);
                tvWaitDownload.setVisibility(View.GONE);
                tvDownloadDone.setVisibility(View.GONE);

                // 设置下载类型:updateTime更新时间存在,cacheTime缓存时间不存在,正常下载
                checkBuildingEntity.downloadType = "0";
                CheckBuildingDao dao = new CheckBuildingDao();
                dao.save(checkBuildingEntity);
            } else if (!MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    !MaxLengthWatcher.isEmptyValue(cacheTime)) {
                Date updateDate = DateUtils.parseDate(checkBuildingEntity.updateTime, "yyyy-MM-dd HH:mm:ss");
                Date cacheDate = DateUtils.parseDate(cacheTime, "yyyy-MM-dd HH:mm:ss");


                // A result of 1 is the case treated as update newer than cache: it shows the
                // wait-download prompt, saves downloadType "0" and, with autoDownload on, starts
                // the service at once.
                if (DateUtils.compareDates(updateDate, cacheDate) == 1) {
                    btnDownload.setVisibility(View.GONE);
                    tvWaitDownload.setVisibility(View.VISIBLE);
                    tvDownloadDone.setVisibility(View.GONE);

                    // 设置下载类型:更新时间 > 缓存时间
                    checkBuildingEntity.downloadType = "0";
                    CheckBuildingDao dao = new CheckBuildingDao();
                    dao.save(checkBuildingEntity);
                    if (autoDownload) {
                        this.startDownloadService(checkBatchEntity, checkBuildingEntity);
                    }
                } else if (DateUtils.compareDates(updateDate, cacheDate) == 0) {
                    btnDownload.setVisibility(View.INVISIBLE);
                    tvWaitDownload.setVisibility(View.GONE);

                    updateDownloadStateViews(bookContent, checkBuildingEntity.bookZipState,
                            checkBatchEntity, checkBuildingEntity);
                } else if (DateUtils.compareDates(updateDate, cacheDate) == -1) {
                    btnDownload.setVisibility(View.INVISIBLE);
                    tvWaitDownload.setVisibility(View.GONE);

                    updateDownloadStateViews(bookContent, checkBuildingEntity.bookZipState,
                            checkBatchEntity, checkBuildingEntity);
                }
            }
        }
    }

    /**
     * The method checks the local submit table for pending records of this batch, building and
     * customer. Any record replaces every download widget with the wait-upload layout. getView
     * calls this last, so it overrides visibility set by earlier steps.
     */
    public final void bindUploadWaiting(CheckBuildingEntity checkBuildingEntity, View bookContent) {
        TextView tvDownloadDone = (TextView) bookContent.findViewById(R.id.tv_download_done);
        View tvWaitDownload = bookContent.findViewById(R.id.tv_wait_download);
        Button btnDownload = (Button) bookContent.findViewById(R.id.btn_download);

        View lytWaitUpload = bookContent.findViewById(R.id.lyt_wait_upload);

        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();

        if (dealRoomSubmitDao.listByBatchAndBuilding(checkBuildingEntity.checkBatchId,
                checkBuildingEntity.buildingId, DeviceInfoUtils.getCustomerId(activity)).size() > 0) {
            lytWaitUpload.setVisibility(View.VISIBLE);
            tvWaitDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);

            View tvWaitUpload = bookContent.findViewById(R.id.tv_wait_upload);

            tvWaitUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CheckRoomUploadActivity.class);
                    // The upload screen is started for result with request code 38, distinct from
                    // the 24 used when opening room choice.
                    activity.startActivityForResult(intent, 38);
                }
            });

        } else {
            // With no pending records only the upload layout is hidden; the download widgets keep
            // what earlier steps set.
            lytWaitUpload.setVisibility(View.GONE);
        }
    }

    /**
     * 下载服务是否未在运行
     *
     * @return
     */
    public boolean isDownloadServiceStopped() {
        // The check is by the service's class name, and the constructor stores the result in
        // downloadServiceStopped.
        return !RunningProcessUtils.isServiceRunning(this.activity,
                CheckRoomProjectInsertDbServiceV4.class.getName());
    }

    /**
     * 获取房间列表
     *
     * @param checkBuildingEntity
     */
    @Deprecated
    public final void loadRoomList(CheckBuildingEntity checkBuildingEntity, int page) {
        // Handler() binds to the looper of the thread calling this method, so the worker thread's
        // message is handled there and not on the worker.
        final Handler handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                StateHolder stateHolder = new StateHolder();
                switch (msg.what) {
                    case -1:
                        break;
                    case 0:
                        break;
                    case 2:
                        stateHolder = (StateHolder) msg.obj;
                        CheckRoomListEntity roomListEntity = (CheckRoomListEntity) stateHolder.payload;
                        break;
                    default:

                        break;
                }
            }
        };
        Thread t = new Thread() {
            @Override
            public void run() {
                // The worker requests the given page for this batch, building id and type, and
                // posts what 2 with the StateHolder when its index is 2, otherwise 0. An exception
                // leaves the new Message's what at its default of 0.
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(activity);

                    StateHolder stateHolder = api.loadCheckProblemsByBuilding(checkBuildingEntity.checkBatchId,
                            checkBuildingEntity.id, checkBuildingEntity.type, page);
                    if (stateHolder.index == 2) {
                        msg.what = stateHolder.index;
                        msg.obj = stateHolder;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    @Override
    public int getCount() {
        return this.buildings.size();
    }

    @Override
    public Object getItem(int position) {
        return this.buildings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, not a key taken from the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so the ViewHolder
        // starts with empty lookup caches and no listener from another building carries over.
        View v = View.inflate(this.activity, R.layout.item_check_building_lst, null);
        final ViewHolder holder = new ViewHolder(v);
        // item is the list entity and still supplies the batch fields and the position-in-batch
        // values; the resolved entity below, possibly the database copy, supplies download state.
        final CheckBuildingEntity item = (CheckBuildingEntity) this.getItem(position);

        // fromBatchIndex 0 marks the first building of a batch, the only one that shows the batch
        // header with project name, plan time and batch name.
        if (item.fromBatchIndex == 0) {
            holder.getBatchItem().setVisibility(View.VISIBLE);

            holder.getProjectName().setText(item.fromBatchEntity.projectName);
            holder.getPlanTime().setText(item.fromBatchEntity.planTimeStr);
            holder.getName().setText(item.fromBatchEntity.name);
        } else {
            holder.getBatchItem().setVisibility(View.GONE);
        }

        // 查询数据库中楼栋的最新状态, 没有则使用列表中的楼栋
        final CheckBuildingEntity checkBuildingEntity = this.resolveBuildingState(item);

        // Only the last row gets 12dp of bottom padding, converted to pixels for the screen
        // density.
        if (position == getCount() - 1) {
            v.setPadding(0, 0, 0, DensityUtils.dipToPx(activity, 12.0f));
        }

        // 楼栋信息存入tag, 刷新下载状态时使用
        holder.getBook().setTag(checkBuildingEntity);
        // The click reads the state string that applyBookState stored on lyt_book_content, so the
        // listener depends on applyBookState running for this row. Empty or fail asks the user to
        // download first, and ing or waiting reports downloading. Any other state, such as done,
        // opens room choice with request code 24.
        holder.getContentBg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bookState = (String) holder.getBookContent().getTag();

                if (bookState.equals("") || bookState.equals("book.zip.state.download.fail")) {
                    Toast.makeText(activity,
                            activity.getString(R.string.need_download_check_room_hint),
                            Toast.LENGTH_SHORT).show();
                } else if (bookState.equals("book.zip.state.download.ing")
                        || bookState.equals("book.zip.state.download.waiting")) {
                    Toast.makeText(activity,
                            activity.getString(R.string.downloading_check_room_hint),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, CheckRoomChoiceActivity.class);
                    // 批次信息
                    intent.putExtra("CheckBatchEntity", item.fromBatchEntity);
                    // 楼栋信息
                    intent.putExtra("CheckBuildingEntity", checkBuildingEntity);
                    intent.putExtra("type", type);
                    activity.startActivityForResult(intent, 24);
                }
            }
        });

        // 按批次内的位置设置背景
        this.setItemBackground(item.fromBatchSize, item.fromBatchIndex, holder.getContentBg());

        // 显示楼栋信息
        this.bindBuildingInfo(checkBuildingEntity, holder.getContentBg());

        // 下载逻辑控制绑定
        this.bindDownloadClicks(item.fromBatchEntity, checkBuildingEntity, holder.getContentBg());

        // 绑定下载状态
        this.applyBookState(holder.getBook(), checkBuildingEntity.bookZipState,
                checkBuildingEntity.processInfo, true);

        // This runs after applyBookState, so the time comparison can override the download button
        // and wait-download prompt chosen from the state alone.
        this.updateDownloadStateViews(holder.getContentBg(), checkBuildingEntity.bookZipState,
                item.fromBatchEntity, checkBuildingEntity);

        this.bindUploadWaiting(checkBuildingEntity, holder.getContentBg());

        return v;
    }

    /**
     * 根据已有时间,楼栋同步时间, 绑下载相关UI等
     *
     * @param bookContent
     * @param bookState
     * @param checkBatchEntity
     * @param checkBuildingEntity
     */
    public final void updateDownloadStateViews(View bookContent, String bookState,
                                               CheckBatchEntity checkBatchEntity,
                                               CheckBuildingEntity checkBuildingEntity) {
        // Only empty, fail and done states are examined here; ing, waiting or any other state
        // leaves the views as applyBookState set them. The cache time compared here is the
        // problem-by-building time, while fetchDownloadState compares against the
        // supplier-relation time.
        if (bookState.equals("book.zip.state.download.ing")) {
        } else if (bookState.equals("")
                || bookState.equals("book.zip.state.download.fail")
                || bookState.equals("book.zip.state.download.done")) {
            Button btnDownload = (Button) bookContent.findViewById(R.id.btn_download);
            TextView tvDownloadDone = (TextView) bookContent.findViewById(R.id.tv_download_done);
            View tvWaitDownload = bookContent.findViewById(R.id.tv_wait_download);

            // 缓存时间
            String cacheTime = HousekeeperPrefs.getProblemByBuildingTime(activity,
                    checkBuildingEntity.checkBatchId + "_" + checkBuildingEntity.buildingId);

            // With neither time known the building is treated as a first download: the button is
            // shown and downloadType "0" is saved.
            if (MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    MaxLengthWatcher.isEmptyValue(cacheTime)) {
                btnDownload.setVisibility(View.VISIBLE);
                tvWaitDownload.setVisibility(View.GONE);
                tvDownloadDone.setVisibility(View.GONE);

                // 设置下载类型:updateTime更新时间不存在,cacheTime缓存时间也不存在,正常下载
                checkBuildingEntity.downloadType = "0";
                CheckBuildingDao dao = new CheckBuildingDao();
                dao.save(checkBuildingEntity);
            } else if (MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    !MaxLengthWatcher.isEmptyValue(cacheTime)) {
                // A cached time without updateTime means there is nothing newer to fetch, so the
                // button is hidden but keeps its space, and the done label stays as applyBookState
                // set it.
                btnDownload.setVisibility(View.INVISIBLE);
                tvWaitDownload.setVisibility(View.GONE);
            } else if (!MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    MaxLengthWatcher.isEmptyValue(cacheTime)) {
                btnDownload.setVisibility(View.VISIBLE);
                tvWaitDownload.setVisibility(View.GONE);
                tvDownloadDone.setVisibility(View.GONE);

                // 设置下载类型:updateTime更新时间存在,cacheTime缓存时间不存在,正常下载
                checkBuildingEntity.downloadType = "0";
                CheckBuildingDao dao = new CheckBuildingDao();
                dao.save(checkBuildingEntity);
            } else if (!MaxLengthWatcher.isEmptyValue(checkBuildingEntity.updateTime) &&
                    !MaxLengthWatcher.isEmptyValue(cacheTime)) {
                Date updateDate = DateUtils.parseDate(checkBuildingEntity.updateTime, "yyyy-MM-dd HH:mm:ss");
                Date cacheDate = DateUtils.parseDate(cacheTime, "yyyy-MM-dd HH:mm:ss");


                // An update newer than the cache shows the wait-download prompt and asks the
                // server for its own time, which decides downloadType asynchronously. With
                // autoDownload on, the service starts right away, before that server answer is
                // handled.
                if (DateUtils.compareDates(updateDate, cacheDate) == 1) {
                    btnDownload.setVisibility(View.GONE);
                    tvWaitDownload.setVisibility(View.VISIBLE);
                    tvDownloadDone.setVisibility(View.GONE);

                    // 查询后台时间, 更新下载类型
                    this.fetchDownloadState(checkBuildingEntity,
                            checkBuildingEntity.checkBatchId, checkBuildingEntity.id);

                    if (autoDownload) {
                        this.startDownloadService(checkBatchEntity, checkBuildingEntity);
                    }
                } else if (DateUtils.compareDates(updateDate, cacheDate) == 0) {
                    btnDownload.setVisibility(View.INVISIBLE);
                    tvWaitDownload.setVisibility(View.GONE);
                } else if (DateUtils.compareDates(updateDate, cacheDate) == -1) {
                    btnDownload.setVisibility(View.INVISIBLE);
                    tvWaitDownload.setVisibility(View.GONE);
                }
            }
        }
    }

    public List<CheckBuildingEntity> getBuildings() {
        return this.buildings;
    }

    /**
     * 绑下载相关事件
     *
     * @param checkBatchEntity
     * @param item
     * @param bookContent
     */
    public final void bindDownloadClicks(final CheckBatchEntity checkBatchEntity,
                                         final CheckBuildingEntity item, final View bookContent) {
        // Both the wait-download prompt and the download button start the service for this
        // building. Before that, each shows the progress bar when fewer than two buildings are
        // downloading, otherwise the waiting label, so the row changes at once on click.
        final View pbDownload = bookContent.findViewById(R.id.pb_download);
        final TextView tvDownloadWaiting = (TextView) bookContent.findViewById(R.id.tv_download_waiting);

        View tvWaitDownload = bookContent.findViewById(R.id.tv_wait_download);
        tvWaitDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int downCount = CheckBuildingAdapter.this.countDownloading();
                if (downCount < 2) {
                    pbDownload.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadWaiting.setVisibility(View.VISIBLE);
                }
                // The prompt is removed with GONE, while the button below only becomes INVISIBLE
                // and keeps its layout slot.
                v.setVisibility(View.GONE);
                CheckBuildingAdapter.this.startDownloadService(checkBatchEntity, item);
            }
        });

        Button btnDownload = (Button) bookContent.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int downCount = CheckBuildingAdapter.this.countDownloading();
                if (downCount < 2) {
                    pbDownload.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadWaiting.setVisibility(View.VISIBLE);
                }
                v.setVisibility(View.INVISIBLE);
                CheckBuildingAdapter.this.startDownloadService(checkBatchEntity, item);
            }
        });
    }

    /**
     * 显示楼栋详细信息
     *
     * @param item    实体
     * @param content 容器
     */
    public final void bindBuildingInfo(CheckBuildingEntity item, View content) {
        TextView tvBuildingName = (TextView) content.findViewById(R.id.tv_building_name);
        tvBuildingName.setText(item.buildingName);

        TextView tvRooms = (TextView) content.findViewById(R.id.tv_rooms);
        // item.rooms is passed as the only format argument, so the resource's placeholder has to
        // accept its type.
        tvRooms.setText(String.format(this.activity.getResources().
                getString(R.string.building_rooms_hint), item.rooms));
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * This swaps the list reference only; countDownloading, refreshItemState and later getView
     * calls read the new list.
     */
    public void setBuildings(List<CheckBuildingEntity> buildings) {
        this.buildings = buildings;
    }

    /**
     * 结合item中楼栋状态信息来查询正确的楼栋最新状态
     *
     * @param item
     * @return
     */
    public final CheckBuildingEntity resolveBuildingState(CheckBuildingEntity item) {
        // The database is queried by batch, building, the device's ec, customer, user and project
        // ids, and this adapter's type. A result with an empty id counts as not found and the list
        // entity is used instead, so rows still render before any record is saved.
        CheckBuildingDao dao = new CheckBuildingDao();
        CheckBuildingEntity entity = dao.findBuilding(item.checkBatchId,
                item.buildingId,
                DeviceInfoUtils.getEcId(this.activity),
                DeviceInfoUtils.getCustomerId(this.activity),
                DeviceInfoUtils.getUserName(this.activity),
                DeviceInfoUtils.getProjectId(this.activity),
                this.type);
        if (MaxLengthWatcher.isEmptyValue(entity.id))
            entity = item;
        return entity;
    }

    /**
     * The method sets the download widgets for one of four states: empty or fail shows the
     * download button, ing shows the progress bar and any processInfo, done shows the done label,
     * and waiting shows the waiting label. An unknown state changes no widget except the progress
     * text and the tag. The last block overrides the progress text set in the branches, showing it
     * only when todayUpdate is true and processInfo is not empty.
     */
    public final void applyBookState(View bookContent, String bookState, String processInfo,
                                     boolean todayUpdate) {
        View pbDownload = bookContent.findViewById(R.id.pb_download);
        Button btnDownload = (Button) bookContent.findViewById(R.id.btn_download);
        Button btnCancel = (Button) bookContent.findViewById(R.id.btn_cancel);
        TextView tvDownloadDone = (TextView) bookContent.findViewById(R.id.tv_download_done);

        Button btnAnalysis = (Button) bookContent.findViewById(R.id.btn_analysis);
        Button btnUpdate = (Button) bookContent.findViewById(R.id.btn_update);
        Button btnDelete = (Button) bookContent.findViewById(R.id.btn_delete);
        TextView tvDownloadWaiting = (TextView) bookContent.findViewById(R.id.tv_download_waiting);
        TextView tvTodaySize = (TextView) bookContent.findViewById(R.id.tv_today_size);
        View tvWaitDownload = bookContent.findViewById(R.id.tv_wait_download);

        if (bookState.equals("") || bookState.equals("book.zip.state.download.fail")) {
            pbDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);

            btnAnalysis.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvDownloadWaiting.setVisibility(View.GONE);

            tvTodaySize.setVisibility(View.GONE);

        } else if (bookState.equals("book.zip.state.download.ing")) {
            pbDownload.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);

            if (!MaxLengthWatcher.isEmptyValue(processInfo)) {
                tvTodaySize.setVisibility(View.VISIBLE);
                tvTodaySize.setText(processInfo);
            }

            btnAnalysis.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvDownloadWaiting.setVisibility(View.GONE);
            tvWaitDownload.setVisibility(View.GONE);

        } else if (bookState.equals("book.zip.state.download.done")) {
            pbDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.VISIBLE);

            btnAnalysis.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvDownloadWaiting.setVisibility(View.GONE);
            tvTodaySize.setVisibility(View.GONE);

        } else if (bookState.equals("book.zip.state.download.waiting")) {
            pbDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);

            btnAnalysis.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvDownloadWaiting.setVisibility(View.VISIBLE);
            tvTodaySize.setVisibility(View.GONE);
            tvWaitDownload.setVisibility(View.GONE);
        }

        if (todayUpdate && !MaxLengthWatcher.isEmptyValue(processInfo)) {
            tvTodaySize.setVisibility(View.VISIBLE);
            tvTodaySize.setText(processInfo);
        } else {
            tvTodaySize.setVisibility(View.GONE);
        }

        // 下载状态存入tag, 点击楼栋时据此判断
        View layoutBookContent = bookContent.findViewById(R.id.lyt_book_content);
        layoutBookContent.setTag(bookState);
    }

    /**
     * 设置背景
     *
     * @param totalCount 总数
     * @param position   位置
     */
    public final void setItemBackground(int totalCount, int position, View view) {
        // A rounded background is picked from the row's position in its batch; for totalCount 3,
        // position 0 gets the top shape, 1 the center and 2 the bottom, and a batch of one
        // building gets the fully rounded shape. A totalCount of 0 or below, or a position outside
        // 0 to totalCount-1, matches no branch and leaves the background as inflated.
        if (totalCount == 1) {
            view.setBackgroundResource(R.drawable.corners_white_bg_stroke_round);
        } else if (totalCount > 1 && position == 0) {
            view.setBackgroundResource(R.drawable.corners_white_bg_stroke_round_top);
        } else if (totalCount > 1 && (position == (totalCount - 1))) {
            view.setBackgroundResource(R.drawable.corners_white_bg_stroke_round_bottom);
        } else if (totalCount > 1 && (position < (totalCount - 1)) && position > 0) {
            view.setBackgroundResource(R.drawable.corners_white_bg_stroke_round_center);
        }
    }

    /**
     * The passed entity is changed before it is sent: batch id and name come from the batch, type
     * from this adapter, and _id becomes "batchId_buildingId_type", so batch "B1", building "12"
     * and type "A" give "B1_12_A". When started from getView, this is the same object stored as
     * the lyt_book tag, so refreshItemState can later match the row by this _id.
     */
    public final void startDownloadService(CheckBatchEntity checkBatchEntity,
                                           CheckBuildingEntity checkBuildingEntity) {
        Intent intent = new Intent(this.activity, CheckRoomProjectInsertDbServiceV4.class);

        // 下载楼栋数据还需要所属的批次信息
        checkBuildingEntity.checkBatchId = checkBatchEntity.id;
        checkBuildingEntity.checkBatchName = checkBatchEntity.name;
        checkBuildingEntity._id = checkBatchEntity.id + "_" + checkBuildingEntity.buildingId + "_" + this.type;

        // 验房类别
        checkBuildingEntity.type = this.type;

        intent.putExtra("CheckBuildingEntity", checkBuildingEntity);

        this.activity.startService(intent);
    }

    /**
     * 获取正在下载的数量
     *
     * @return
     */
    public final int countDownloading() {
        // The method counts entities in the ing state but returns 2 as soon as a second is found,
        // so the result is 0, 1 or 2. For the states ing, done, ing, ing it returns 2 after the
        // third entry. Both callers here only test whether it is below 2.
        int count = 0;
        for (CheckBuildingEntity building : this.buildings) {
            if (building.bookZipState.equals("book.zip.state.download.ing"))
                count += 1;

            if (count > 1)
                return 2;
        }
        return count;
    }

    /**
     * 刷新可见列表中指定楼栋的下载状态
     *
     * @param _id
     */
    public void refreshItemState(String _id) {
        // getChildAt indexes visible children from 0, so the loop covers last minus first plus one
        // rows; with positions 5 to 9 visible, i runs from 0 to 4. Rows with no lyt_book view or
        // no entity tag are skipped.
        int lstFrom = this.listView.getFirstVisiblePosition();
        int lstTo = this.listView.getLastVisiblePosition();
        int totalItemCount = lstTo - lstFrom;
        for (int i = 0; i <= totalItemCount; i += 1) {
            View itemView = this.listView.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            LinearLayout bookView = (LinearLayout) itemView.findViewById(R.id.lyt_book);
            if (bookView == null) {
                continue;
            }

            CheckBuildingEntity building = (CheckBuildingEntity) bookView.getTag();
            if (building == null) {
                continue;
            }
            // On a match the row is repainted from the database record. Then the first list entity
            // with the same _id takes its state and progress, and the method returns once that
            // entity is found.
            if (building._id.equals(_id)) {
                CheckBuildingDao dao = new CheckBuildingDao();
                CheckBuildingEntity dbEntity = dao.findBuilding(building.checkBatchId, building.buildingId,
                        DeviceInfoUtils.getEcId(this.activity),
                        DeviceInfoUtils.getCustomerId(this.activity),
                        DeviceInfoUtils.getUserName(this.activity),
                        DeviceInfoUtils.getProjectId(this.activity),
                        this.type);

                // Passing todayUpdate as true lets a non-empty processInfo appear as the progress
                // text.
                this.applyBookState(bookView, dbEntity.bookZipState, dbEntity.processInfo, true);

                // 同步列表数据中的状态
                for (CheckBuildingEntity item : this.buildings) {
                    if (item._id.equals(_id)) {
                        item.bookZipState = dbEntity.bookZipState;
                        item.processInfo = dbEntity.processInfo;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 查询后台楼栋时间, 与缓存时间比较后更新下载类型
     *
     * @param building
     * @param checkBatchId
     * @param code
     */
    public final void fetchDownloadState(final CheckBuildingEntity building,
                                         final String checkBatchId,
                                         final String code) {
        // The Handler runs on the looper of the thread calling this method, and the worker thread
        // below asks the server for the time of this batch and code. The worker posts what 2 with
        // the StateHolder when its index is 2, otherwise 0. Case 0 also follows an exception,
        // since a new Message has what 0, and it saves downloadType "0".
        final Handler handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                StateHolder stateHolder = new StateHolder();
                switch (msg.what) {
                    case 0:
                        // 没有相关数据
                        building.downloadType = "0";
                        CheckBuildingDao dao = new CheckBuildingDao();
                        dao.save(building);
                        break;
                    case 2:
                        stateHolder = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) stateHolder.payload;

                        // 缓存时间
                        String cacheTime = HousekeeperPrefs.getSupplierRelationTime(activity,
                                building.checkBatchId + "_" + building.buildingId);

                        // Case 2 compares the server time in resultEntity.data with the
                        // supplier-relation cache time. downloadType becomes "1" when a cache time
                        // exists and the server time is empty, equal or older. It becomes "0" when
                        // there is no cache time or the server time is newer.
                        if (MaxLengthWatcher.isEmptyValue(resultEntity.data) &&
                                MaxLengthWatcher.isEmptyValue(cacheTime)) {
                            // 设置下载类型:后台时间不存在,cacheTime缓存时间也不存在,正常下载
                            building.downloadType = "0";
                            CheckBuildingDao dao2 = new CheckBuildingDao();
                            dao2.save(building);
                        } else if (MaxLengthWatcher.isEmptyValue(resultEntity.data) &&
                                !MaxLengthWatcher.isEmptyValue(cacheTime)) {
                            building.downloadType = "1";
                            CheckBuildingDao dao2 = new CheckBuildingDao();
                            dao2.save(building);
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) &&
                                MaxLengthWatcher.isEmptyValue(cacheTime)) {
                            // 设置下载类型:后台时间存在,cacheTime缓存时间不存在,正常下载
                            building.downloadType = "0";
                            CheckBuildingDao dao2 = new CheckBuildingDao();
                            dao2.save(building);
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) &&
                                !MaxLengthWatcher.isEmptyValue(cacheTime)) {
                            Date updateDate = DateUtils.parseDate(resultEntity.data, "yyyy-MM-dd HH:mm:ss");
                            Date cacheDate = DateUtils.parseDate(cacheTime, "yyyy-MM-dd HH:mm:ss");

                            if (DateUtils.compareDates(updateDate, cacheDate) == 1) {
                                // 设置下载类型:更新时间 > 缓存时间, 重新下载
                                building.downloadType = "0";
                                CheckBuildingDao dao2 = new CheckBuildingDao();
                                dao2.save(building);
                            } else if (DateUtils.compareDates(updateDate, cacheDate) == 0) {
                                building.downloadType = "1";
                                CheckBuildingDao dao2 = new CheckBuildingDao();
                                dao2.save(building);
                            } else if (DateUtils.compareDates(updateDate, cacheDate) == -1) {
                                building.downloadType = "1";
                                CheckBuildingDao dao2 = new CheckBuildingDao();
                                dao2.save(building);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        Thread t = new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(activity);
                    StateHolder stateHolder = api.loadSupplierRelationTime(checkBatchId, code);
                    if (stateHolder.index == 2) {
                        msg.what = stateHolder.index;
                        msg.obj = stateHolder;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Each getter looks up its view on first use and caches it. getView builds a new holder for
     * each inflated row, so this cache lasts for one row binding only.
     */
    public class ViewHolder {
        public View itemView;

        public View batchItemView;
        public TextView projectNameView;
        public TextView planTimeView;
        public TextView nameView;
        public LinearLayout buildingLayout;
        public View bookView;
        public View contentBgView;
        public View bookContentView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public TextView getProjectName() {
            if (this.projectNameView == null) {
                this.projectNameView = (TextView) this.itemView.findViewById(R.id.tv_project_name);
            }
            return this.projectNameView;
        }

        public View getContentBg() {
            if (this.contentBgView == null) {
                this.contentBgView = this.itemView.findViewById(R.id.lyt_content_bg);
            }
            return this.contentBgView;
        }

        public View getBatchItem() {
            if (this.batchItemView == null) {
                this.batchItemView = this.itemView.findViewById(R.id.lyt_item_check_batch);
            }
            return this.batchItemView;
        }

        public View getBookContent() {
            if (this.bookContentView == null) {
                this.bookContentView = this.itemView.findViewById(R.id.lyt_book_content);
            }
            return this.bookContentView;
        }

        public TextView getName() {
            if (this.nameView == null) {
                this.nameView = (TextView) this.itemView.findViewById(R.id.tv_name);
            }
            return this.nameView;
        }

        public View getBook() {
            if (this.bookView == null) {
                this.bookView = this.itemView.findViewById(R.id.lyt_book);
            }
            return this.bookView;
        }

        public TextView getPlanTime() {
            if (this.planTimeView == null) {
                this.planTimeView = (TextView) this.itemView.findViewById(R.id.tv_plan_time_str);
            }
            return this.planTimeView;
        }

        public LinearLayout getBuilding() {
            if (this.buildingLayout == null) {
                this.buildingLayout = (LinearLayout) this.itemView.findViewById(R.id.lyt_building);
            }
            return this.buildingLayout;
        }
    }

}
