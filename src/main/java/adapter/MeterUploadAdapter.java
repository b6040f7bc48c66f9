/*
 * Lists meter readings queued for upload, one row per RoomSubmitEntity, showing building, unit and
 * room names, last and current readings, an optional photo and an upload status. Building and unit
 * names come from local DAO lookups made on each bind. Upload progress arrives from outside
 * through refreshMatchingItems, which records the state in loadingStates under the entity's
 * roomIdAddMeterType and redraws any visible row with that key. showItemState reapplies the
 * recorded state whenever a row is bound, so status survives scrolling. Rows are matched to
 * entities through the tag set on each row's book layout.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import app.dao.BuildingDao;
import app.dao.UnitDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 抄表上传-适配器
 */
public class MeterUploadAdapter extends BaseAdapter {
    public PullToRefreshListView listView;
    public Activity activity;
    public List<RoomSubmitEntity> entities;
    /**
     * Maps an entity's roomIdAddMeterType to its latest upload state as a two-element array,
     * loading state first and result second. Entries are only added or overwritten, never removed.
     */
    private final Map<String, String[]> loadingStates = new HashMap<>();

    public MeterUploadAdapter(PullToRefreshListView listView, Activity activity, ArrayList<RoomSubmitEntity> entities) {
        this.listView = listView;
        this.activity = activity;
        this.entities = entities;
        // Attaches itself at construction, so the list fills as soon as the adapter exists.
        this.listView.setAdapter(this);
        this.listView.setDivider(activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_meter_upload_lst, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RoomSubmitEntity item = (RoomSubmitEntity) getItem(position);
        // The tag lets refreshMatchingItems tell which entity a visible row currently shows; it is
        // set on every bind because rows are recycled.
        holder.getBookLayout().setTag(item);
        holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //抄表图片
        if (!TextUtils.isEmpty(item.imagePath)) {
            holder.pictureView.setVisibility(View.VISIBLE);
            // pictureView is used as a field rather than through a getter because the ViewHolder
            // constructor has already looked it up.
            holder.pictureView.setOnClickListener(v -> {
                // 外部预览
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(item.imagePath);
                selectList.add(localMedia);
                PictureSelector.create(activity).openPreview().
                        setImageEngine(GlideImageLoader.getInstance())
                        .startActivityPreview(0, false, selectList);
            });
        } else {
            holder.pictureView.setVisibility(View.GONE);
        }
        holder.getBuildingNameView().setText(this.getBuildingName(item));//楼栋名称
        holder.getUnitNameView().setText(this.getUnitName(item));//单元名称
        holder.getRoomNameView().setText(item.roomName);//房间名称
        holder.getLastReadingView().setText(MaxLengthWatcher.formatThreeDecimal(item.lastReading));//上次抄表行数
        holder.getThisReadingView().setText(MaxLengthWatcher.formatThreeDecimal(item.thisReading));//本次抄表行数

        //显示状态
        this.showItemState(holder, item);
        return convertView;
    }

    /**
     * 获取楼栋名称
     */
    public final String getBuildingName(RoomSubmitEntity item) {
        //楼栋名称
        BuildingDao buildingDao = new BuildingDao();
        // A new DAO and a query run on every bind, keyed by the device's account fields and the
        // item's meterType and meterLocType, so scrolling repeats the lookup.
        return buildingDao.queryBuilding(item.buildingId, item.meterLocType, DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getUserName(activity), DeviceInfoUtils.getProjectId(activity), item.meterType).buildingName;
    }

    /**
     * 获取单元名称
     */
    public final String getUnitName(RoomSubmitEntity item) {
        //单元名称
        UnitDao unitDao = new UnitDao();
        // Like getBuildingName, a new DAO and query on every bind; the unit query additionally
        // takes the device's EcId and the item's buildingId, and the name is read straight from
        // the returned row.
        return unitDao.findUnit(item.unitId, DeviceInfoUtils.getEcId(activity), item.buildingId, DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getUserName(activity), DeviceInfoUtils.getProjectId(activity), item.meterType).unitName;
    }

    /**
     * 显示上传状态
     */
    public final void showItemState(ViewHolder holder, RoomSubmitEntity item) {
        // Every bind resets to the waiting state, then reapplies the last state that
        // refreshMatchingItems recorded for this item, if any.
        holder.getTipsView().setVisibility(View.GONE);
        holder.getWaitingView().setVisibility(View.VISIBLE);
        holder.getSuccessView().setVisibility(View.GONE);
        holder.getFailedView().setVisibility(View.GONE);
        holder.getProgressBar().setVisibility(View.GONE);
        // Uses the same key that refreshMatchingItems stores under, so a row scrolled back into
        // view shows its last recorded state instead of staying at waiting.
        String[] state = loadingStates.get(item.roomIdAddMeterType);
        if (state != null) {
            // state[0] is the loading state and state[1] the result, in the order
            // refreshMatchingItems stores them.
            UploadBroadcastUtils.updateLoadingViews(activity, holder.getBookLayout(), state[0], state[1]);
        }
    }

    /**
     * 更新匹配项
     */
    public void refreshMatchingItems(String requestId, String loadingState, String result) {
        // Stored before any view is touched so rows that are off screen now still get this state
        // when next bound through showItemState; a later call with the same requestId replaces it.
        // The method changes views, so it must run on the main thread.
        loadingStates.put(requestId, new String[]{loadingState, result});
        int firstItemPosition = this.listView.getFirstVisiblePosition();
        int lastItemPosition = this.listView.getLastVisiblePosition();
        // getChildAt counts from the first visible row, so children 0 to visibleItemCount cover
        // every visible row; with positions 3 to 7 on screen, visibleItemCount is 4 and children 0
        // through 4 are checked.
        int visibleItemCount = lastItemPosition - firstItemPosition;
        for (int i = 0; i <= visibleItemCount; i++) {
            View itemView = this.listView.getChildAt(i);
            if (itemView != null) {
                LinearLayout bookLayout = itemView.findViewById(R.id.lyt_book);
                // Children without a lyt_book view or without a tag are skipped, so only bound
                // entity rows are matched.
                if (bookLayout != null) {
                    RoomSubmitEntity submitEntity = (RoomSubmitEntity) bookLayout.getTag();
                    // Compared with equals, so requestId must be exactly the roomIdAddMeterType
                    // string that showItemState later looks up; rows for other keys are left
                    // alone.
                    if (submitEntity != null && submitEntity.roomIdAddMeterType.equals(requestId)) {
                        UploadBroadcastUtils.updateLoadingViews(activity, bookLayout, loadingState, result);
                    }
                }
            }
        }
    }

    /**
     * Holds one row's child views; each getter finds its view on first call and caches it for
     * later binds of the recycled row, except pictureView, which the constructor finds at once.
     */
    public class ViewHolder {
        public View itemView;
        public TextView waitingView;
        public TextView failedView;
        public TextView roomNameView;
        public LinearLayout rootLayout;
        public TextView thisReadingView;
        public TextView successView;
        public TextView unitNameView;
        public LinearLayout bookLayout;
        public ProgressBar progressBar;
        public TextView buildingNameView;
        public TextView lastReadingView;
        public TextView tipsView;
        public ImageView pictureView;

        public ViewHolder(View convertView) {
            this.itemView = convertView;
            pictureView = itemView.findViewById(R.id.iv_meter_picture);
        }

        public TextView getWaitingView() {
            if (waitingView == null) {//等待
                waitingView = itemView.findViewById(R.id.tv_loading_waiting);
            }
            return waitingView;
        }

        public TextView getFailedView() {
            if (failedView == null) {//失败
                failedView = itemView.findViewById(R.id.tv_loading_failed);
            }
            return failedView;
        }

        public TextView getRoomNameView() {
            if (roomNameView == null) {//房间名称
                roomNameView = itemView.findViewById(R.id.tv_room_name);
            }
            return roomNameView;
        }

        public LinearLayout getRootLayout() {
            if (rootLayout == null) {//根布局
                rootLayout = itemView.findViewById(R.id.lyt_root);
            }
            return rootLayout;
        }

        public TextView getThisReadingView() {
            if (thisReadingView == null) {//本次抄表行数
                thisReadingView = itemView.findViewById(R.id.tv_this_reading);
            }
            return thisReadingView;
        }

        public TextView getSuccessView() {
            if (successView == null) {//成功
                successView = itemView.findViewById(R.id.tv_loading_success);
            }
            return successView;
        }

        public TextView getUnitNameView() {
            if (unitNameView == null) {//单元名称
                unitNameView = itemView.findViewById(R.id.tv_unit_name);
            }
            return unitNameView;
        }

        /**
         * Returns View rather than LinearLayout; this lyt_book view carries the entity tag and is
         * what refreshMatchingItems finds by id and passes to UploadBroadcastUtils.
         */
        public View getBookLayout() {
            if (bookLayout == null) {//抄表布局
                bookLayout = itemView.findViewById(R.id.lyt_book);
            }
            return bookLayout;
        }

        public ProgressBar getProgressBar() {
            if (progressBar == null) {//进度条
                progressBar = itemView.findViewById(R.id.pb_loading_tips);
            }
            return progressBar;
        }

        public TextView getBuildingNameView() {
            if (buildingNameView == null) {//楼栋名称
                buildingNameView = itemView.findViewById(R.id.tv_building_name);
            }
            return buildingNameView;
        }

        public TextView getTipsView() {
            if (tipsView == null) {//提示
                tipsView = itemView.findViewById(R.id.tv_loading_tips);
            }
            return tipsView;
        }

        public TextView getLastReadingView() {
            if (lastReadingView == null) {//上次抄表行数
                lastReadingView = itemView.findViewById(R.id.tv_last_reading);
            }
            return lastReadingView;
        }
    }
}
