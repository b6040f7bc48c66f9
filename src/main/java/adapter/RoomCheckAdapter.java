/*
 * Feeds a pull-to-refresh list in which row 0 shows a room's floor-plan images and an add-problem
 * button, and each later row shows one recorded check problem with its part, item, question,
 * description and one status badge. The header row starts a worker thread. That thread posts a
 * message to a handler on the creating thread, and the handler either caches a delivered room
 * entity into the local DAOs, deleting old rows first, or rebuilds the room from those DAOs. Both
 * handler paths end in bindRoomData. Binding draws each floor-plan image scaled to the screen and
 * also toggles accept and adopt panels that live in the host activity's own layout, so that
 * activity must contain those views. Tapping a room part on an image, or tapping the add button,
 * starts AddCheckProblemActivity for a result and passes it the room identifiers given to the
 * constructor.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.ui.AddCheckProblemActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListViewInViewFlow;
import com.dornemex.re.housekeeper.widget.gallery.PhotoView;
import com.dornemex.re.housekeeper.widget.gallery.PhotoViewAttacher;

import app.dao.CheckPartDao;
import app.dao.CheckRoomModelDao;
import app.dao.RoomModelImageDao;
import log.LogUtils;

import java.util.ArrayList;

/**
 * 验房地图点检
 */
public class RoomCheckAdapter extends BaseAdapter{

    /**
     * Backs positions 1 onward: list position p maps to index p - 1, because position 0 is the
     * room header. It must be non-null, since getCount reads its size.
     */
    private ArrayList<CheckProblemDetailEntity> problemList;
    /**
     * The list that this adapter installs itself on in the constructor.
     */
    private PullToRefreshListViewInViewFlow listView;
    private Activity activity;
    /**
     * Copied into every AddCheckProblemActivity intent and used as keys for the local room, image
     * and part tables. type also selects which accept panels updateAcceptViews shows, and it must
     * be non-null because equals is called on it.
     */
    private String status,checkBatchId,checkBuildingId,buildingId,roomId,roomName,buildUnitId,type;
    /**
     * When true, getView leaves a newly inflated header unbound, with no button listener and no
     * room load. Only the header branch of getView sets it, and only when a fresh header layout
     * already has children in its room list; setProblemList clears it.
     */
    private boolean placeholderShown = false;

    public RoomCheckAdapter(PullToRefreshListViewInViewFlow listView, Activity activity ,
                            ArrayList<CheckProblemDetailEntity> problemList, String status, String checkBatchId,
                            String checkBuildingId, String buildingId, String roomId,
                            String roomName, String buildUnitId, String type) {
        this.problemList =problemList;
        this.listView = listView;
        this.activity = activity;
        this.status =status;
        this.checkBatchId =checkBatchId;
        this.checkBuildingId =checkBuildingId;
        this.buildingId =buildingId;
        this.roomId =roomId;
        this.roomName =roomName;
        this.buildUnitId =buildUnitId;
        this.type =type;
        // The fields are assigned before setAdapter because ListView.setAdapter asks the adapter
        // for its count at once, and that count needs problemList.
        listView.setAdapter(this);
        listView.setDivider(activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public int getCount() {
        // Adds one row for the header at position 0, so an empty problem list still yields one
        // row: the header.
        return problemList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no backing item, so callers asking for it get null.
        if (position < 1)
            return null;
        return problemList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps position 0 to 0 and every other position to 1. These values match the ordinals of
        // ViewType, which lets getView index ViewType.values() with the result.
        return position < 1 ? position : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewType viewType = ViewType.values()[getItemViewType(position)];
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD_PROBLEM:
                // A fresh layout is inflated on every call and convertView is not reused. Each
                // holder therefore starts with empty caches, and the header's room list starts
                // with only the children the layout itself declares.
                itemView = View.inflate(activity, R.layout.layout_housing_view, null);
                break;
            case TYPE_PROBLEM_LIST:
            default:
                itemView = View.inflate(activity, R.layout.item_check_problem_list_by_room, null);
                break;
        }
        RoomViewHolder roomViewHolder = new RoomViewHolder(itemView);
        switch (viewType) {
            case TYPE_ADD_PROBLEM:
                // If placeholderShown is already set, this header is returned just as inflated,
                // with no click listener and no room load.
                if (placeholderShown)
                    break;
                roomViewHolder.getAddProblemButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header button passes new, empty entities, so the intent carries the
                        // room identifiers but no floor-plan image or part selection.
                        openCheckProblemActivity(new RoomModelImageEntity(),new CheckPartEntity());
                    }
                });
                // Both branches load the room. The else branch first removes children that the
                // inflated layout already holds and sets placeholderShown, so later header views
                // skip binding until setProblemList resets the flag.
                if (roomViewHolder.getRoomListLayout().getChildCount() <= 0) {
                    loadRoomInBackground(roomViewHolder, checkBatchId, checkBuildingId, buildingId, roomId, type);
                } else {
                    roomViewHolder.getRoomListLayout().removeAllViews();
                    placeholderShown = true;
                    loadRoomInBackground(roomViewHolder, checkBatchId, checkBuildingId, buildingId, roomId, type);
                }
                break;
            case TYPE_PROBLEM_LIST:
            default:
                // position is at least 1 here, so getItem returns problemList.get(position - 1);
                // for example, position 1 shows the first problem.
                final CheckProblemDetailEntity problem = (CheckProblemDetailEntity) getItem(position);
                // A problem with an empty id shows the remark text in place of the status badges.
                // Any other problem shows the badges and hides the remark.
                if (MaxLengthWatcher.isEmptyValue(problem.id)) {
                    roomViewHolder.getRemarkView().setVisibility(View.VISIBLE);
                    roomViewHolder.getStatusLayout().setVisibility(View.GONE);
                } else {
                    roomViewHolder.getRemarkView().setVisibility(View.GONE);
                    roomViewHolder.getStatusLayout().setVisibility(View.VISIBLE);
                }
                // A tap on the selector area routes the problem to onProblemClick, the same
                // handler that the image grid's touch listener calls.
                roomViewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onProblemClick(problem);
                    }
                });
                // 检查部位
                if (MaxLengthWatcher.isEmptyValue(problem.checkRoomPartName)) {
                    // The room-specific part name takes precedence, and the generic checkPartName
                    // is shown only when checkRoomPartName is empty.
                    roomViewHolder.getPartNameView().setText(problem.checkPartName);
                } else {
                    roomViewHolder.getPartNameView().setText(problem.checkRoomPartName);
                }
                // 检查项
                roomViewHolder.getItemNameView().setText(problem.checkItemName);
                // 检查问题
                String header = activity.getResources().getString(R.string.check_question_name_header_hint);
                // The header string is a format pattern with one slot. When the description name
                // is empty, the empty-hint string fills that slot, so the question label keeps its
                // header.
                if (!MaxLengthWatcher.isEmptyValue(problem.checkItemDescriptionName)) {
                    roomViewHolder.getQuestionNameView().setText(String.format(header, problem.checkItemDescriptionName));
                } else {
                    roomViewHolder.getQuestionNameView().setText(String.format(header,
                            activity.getString(R.string.check_question_name_empty_hint)));
                }
                // 问题描述
                if (MaxLengthWatcher.isEmptyValue(problem.description)) {
                    // The description line is hidden entirely when the description is empty,
                    // rather than shown as a bare header.
                    roomViewHolder.getDescriptionView().setVisibility(View.GONE);
                } else {
                    roomViewHolder.getDescriptionView().setVisibility(View.VISIBLE);
                    String descriptionHint = activity.getResources().getString(R.string.check_question_description_header_hint);
                    String description = String.format(descriptionHint, problem.description);
                    roomViewHolder.getDescriptionView().setText(description);
                }
                // Fills the photo grid from local image paths and remote urls merged by
                // ImageUtils. The adapter instance is not stored by this class.
                new ImageGridAdapter(activity, roomViewHolder.getImageGrid(),
                        ImageUtils.mergeImageItems(problem.imgPathList, problem.urlList), false, false,true);
                roomViewHolder.getImageGrid().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On ACTION_UP the touch calls the same problem handler as a row tap.
                        // Returning false leaves the event for the grid's own handling.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                onProblemClick(problem);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                // The grid is set to GONE after it is filled and wired, so as bound here no photos
                // show in the row.
                roomViewHolder.getImageGrid().setVisibility(View.GONE);
                // Picks the single status badge and the remade badge for this problem.
                updateStatusButtons(roomViewHolder, problem);
                break;
        }
        return itemView;
    }

    /**
     * The constant order matters: ordinal 0 is the header and ordinal 1 is a problem row, matching
     * the values getItemViewType returns.
     */
    private enum ViewType {
        TYPE_ADD_PROBLEM, TYPE_PROBLEM_LIST
    }

    /**
     * Looks up each child view on first use and caches it. A new holder is built in each getView
     * call, so the cache only saves repeat lookups within that call.
     */
    private class RoomViewHolder {
        private View itemView;
        private LinearLayout roomListLayout;
        private View loadingView;
        private View addProblemButton;

        private View remarkView;
        private View statusLayout;
        private TextView partNameView;
        private TextView itemNameView;
        private TextView questionNameView;
        private TextView descriptionView;
        private GridView imageGrid;
        private LinearLayout selectorLayout;
        private View status0Button;
        private View status1Button;
        private View status2Button;
        private View status9Button;
        private View statusMinus1Button;
        private View status10Button;
        private View remadeButton;

        public RoomViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Each getter here finds its view by id once and then returns the cached reference. While
         * the lookup returns null it is repeated on the next call.
         */
        public View getRemarkView(){
            if (remarkView == null)
                remarkView = itemView.findViewById(R.id.tv_problem_remark);
            return remarkView;
        }

        public View getStatusLayout(){
            if (statusLayout == null)
                statusLayout = itemView.findViewById(R.id.lyt_check_problem_status);
            return statusLayout;
        }

        public TextView getQuestionNameView(){
            if (questionNameView == null)
                questionNameView = (TextView) itemView.findViewById(R.id.tv_question_name);
            return  questionNameView;
        }

        public View getRemadeButton(){
            if (remadeButton == null)
                remadeButton = itemView.findViewById(R.id.btn_remade1);
            return  remadeButton;
        }

        public LinearLayout getRoomListLayout(){
            if (roomListLayout == null)
                roomListLayout = (LinearLayout) itemView.findViewById(R.id.lyt_housing_view);
            return roomListLayout;
        }
        public TextView getDescriptionView(){
            if (descriptionView == null)
                descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            return  descriptionView;
        }
        public LinearLayout getSelectorLayout(){
            if (selectorLayout == null)
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            return  selectorLayout;
        }
        public View getAddProblemButton(){
            if (addProblemButton == null)
                addProblemButton = itemView.findViewById(R.id.tv_add_problem);
            return  addProblemButton;
        }
        public GridView getImageGrid(){
            if (imageGrid == null)
                imageGrid = (GridView) itemView.findViewById(R.id.gv_img_id);
            return  imageGrid;
        }
        public View getStatus2Button(){
            if (status2Button == null)
                status2Button = itemView.findViewById(R.id.btn_status2);
            return  status2Button;
        }
        public View getStatus9Button(){
            if (status9Button == null)
                status9Button = itemView.findViewById(R.id.btn_status9);
            return  status9Button;
        }
        public TextView getItemNameView(){
            if (itemNameView == null)
                itemNameView = (TextView) itemView.findViewById(R.id.tv_check_item_name);
            return  itemNameView;
        }
        public View getStatusMinus1Button(){
            if (statusMinus1Button == null)
                statusMinus1Button = itemView.findViewById(R.id.btn_status_1);
            return  statusMinus1Button;
        }
        public View getStatus0Button(){
            if (status0Button == null)
                status0Button = itemView.findViewById(R.id.btn_status0);
            return  status0Button;
        }
        public View getLoadingView(){
            if (loadingView == null)
                loadingView = itemView.findViewById(R.id.pb_housing_view_loading);
            return  loadingView;
        }
        public View getStatus10Button(){
            if (status10Button == null)
                status10Button = itemView.findViewById(R.id.btn_status10);
            return  status10Button;
        }
        public TextView getPartNameView(){
            if (partNameView == null)
                partNameView = (TextView) itemView.findViewById(R.id.tv_check_part_name);
            return  partNameView;
        }
        public View getStatus1Button(){
            if (status1Button == null)
                status1Button = itemView.findViewById(R.id.btn_status1);
            return  status1Button;
        }
    }

    public void setProblemList(ArrayList<CheckProblemDetailEntity> problemList) {
        // Replaces the backing list and clears placeholderShown so the next header view binds and
        // loads again. This method does not call notifyDataSetChanged itself.
        this.problemList = problemList;
        placeholderShown = false;
    }

    /**
     * 点击问题列表项
     */
    private void onProblemClick(CheckProblemDetailEntity problem) {
    }

    /**
     * 打开新增问题界面
     */
    private void openCheckProblemActivity(RoomModelImageEntity roomModelImage ,CheckPartEntity checkPart) {
        // Builds the launch intent for the add-problem screen, carrying both entities and every
        // room identifier the adapter holds.
        Intent intent = new Intent();
        intent.setClass(activity, AddCheckProblemActivity.class);

        // Putting these entities as extras requires their types to be Serializable or Parcelable.
        intent.putExtra("CheckPartEntity", checkPart);
        // An empty CheckItemEntity is sent on every launch, so no check item is preselected.
        intent.putExtra("CheckItemEntity",  new CheckItemEntity());

        intent.putExtra("status", status);
        intent.putExtra("checkBatchId", checkBatchId);
        intent.putExtra("roomId", roomId);
        // Extra keys are case-sensitive, and this one is spelled buildUnitID, so the receiving
        // screen must read that exact key.
        intent.putExtra("buildUnitID", buildUnitId);
        intent.putExtra("type", type);
        intent.putExtra("checkBuildingId", checkBuildingId);
        intent.putExtra("buildingId", buildingId);
        // These four extras come from roomModelImage. For the header button they hold whatever a
        // newly constructed entity has.
        intent.putExtra("roomModelImageID",roomModelImage.id);
        intent.putExtra("roomModelImageName", roomModelImage.name);
        intent.putExtra("roomModelId", roomModelImage.roomModelId);
        intent.putExtra("roomModelName", roomModelImage.roomModelName);
        intent.putExtra("roomName", roomName);

        // Request code 24 identifies this launch when the result returns to the host activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 24);
    }

    private void updateStatusButtons(RoomViewHolder viewHolder, CheckProblemDetailEntity problem) {
        // equals is called on remade and status, so both must be non-null. remade "1" shows the
        // remade badge alongside whichever status badge is shown.
        if(problem.remade.equals("1")){
            viewHolder.getRemadeButton().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getRemadeButton().setVisibility(View.GONE);
        }
        // For "0", "1", "2", "9", "-1" and "10", exactly one of the six badges becomes visible;
        // for example, "-1" shows only the btn_status_1 badge. Any other status leaves every badge
        // at its inflated visibility.
        if (problem.status.equals("0")) {
            viewHolder.getStatus0Button().setVisibility(View.VISIBLE);
            viewHolder.getStatus1Button().setVisibility(View.GONE);
            viewHolder.getStatus2Button().setVisibility(View.GONE);
            viewHolder.getStatus9Button().setVisibility(View.GONE);
            viewHolder.getStatusMinus1Button().setVisibility(View.GONE);
            viewHolder.getStatus10Button().setVisibility(View.GONE);
        } else if (problem.status.equals("1")) {
            viewHolder.getStatus0Button().setVisibility(View.GONE);
            viewHolder.getStatus1Button().setVisibility(View.VISIBLE);
            viewHolder.getStatus2Button().setVisibility(View.GONE);
            viewHolder.getStatus9Button().setVisibility(View.GONE);
            viewHolder.getStatusMinus1Button().setVisibility(View.GONE);
            viewHolder.getStatus10Button().setVisibility(View.GONE);
        } else if (problem.status.equals("2")) {
            viewHolder.getStatus0Button().setVisibility(View.GONE);
            viewHolder.getStatus1Button().setVisibility(View.GONE);
            viewHolder.getStatus2Button().setVisibility(View.VISIBLE);
            viewHolder.getStatus9Button().setVisibility(View.GONE);
            viewHolder.getStatusMinus1Button().setVisibility(View.GONE);
            viewHolder.getStatus10Button().setVisibility(View.GONE);
        } else if (problem.status.equals("9")) {
            viewHolder.getStatus0Button().setVisibility(View.GONE);
            viewHolder.getStatus1Button().setVisibility(View.GONE);
            viewHolder.getStatus2Button().setVisibility(View.GONE);
            viewHolder.getStatus9Button().setVisibility(View.VISIBLE);
            viewHolder.getStatusMinus1Button().setVisibility(View.GONE);
            viewHolder.getStatus10Button().setVisibility(View.GONE);
        } else if (problem.status.equals("-1")) {
            viewHolder.getStatus0Button().setVisibility(View.GONE);
            viewHolder.getStatus1Button().setVisibility(View.GONE);
            viewHolder.getStatus2Button().setVisibility(View.GONE);
            viewHolder.getStatus9Button().setVisibility(View.GONE);
            viewHolder.getStatusMinus1Button().setVisibility(View.VISIBLE);
            viewHolder.getStatus10Button().setVisibility(View.GONE);
        } else if (problem.status.equals("10")) {
            viewHolder.getStatus0Button().setVisibility(View.GONE);
            viewHolder.getStatus1Button().setVisibility(View.GONE);
            viewHolder.getStatus2Button().setVisibility(View.GONE);
            viewHolder.getStatus9Button().setVisibility(View.GONE);
            viewHolder.getStatusMinus1Button().setVisibility(View.GONE);
            viewHolder.getStatus10Button().setVisibility(View.VISIBLE);
        }
    }

    private void loadRoomInBackground(final RoomViewHolder viewHolder, final String checkBatchId, final String checkBuildingId,
                                      final String buildingId, final String roomId, final String type) {

        // The no-argument Handler binds to the calling thread's Looper. getView runs on the UI
        // thread, so handleMessage may touch views.
        final Handler handler = new Handler() {

            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // The loading spinner is hidden first for every message, whichever branch follows.
                viewHolder.getLoadingView().setVisibility(View.GONE);
                StateHolder holder = new StateHolder();
                switch (msg.what) {

                    case 2:
                        // What 2 carries a StateHolder whose payload is the downloaded room
                        // entity, including its list of floor-plan images.
                        holder = (StateHolder) msg.obj;
                        CheckRoomModelEntity checkRoomEntity = (CheckRoomModelEntity) holder.payload;
                        // The room is bound before the database writes, so the header shows data
                        // first. The writes then run on this same UI thread.
                        bindRoomData(viewHolder, checkRoomEntity);
                        // The delete calls come before the matching saves, so rows cached earlier
                        // under the same keys are replaced rather than duplicated.
                        deleteRoomModel(checkBatchId, roomId, type);
                        saveRoomEntity(checkBatchId, checkBuildingId, roomId, type, checkRoomEntity);
                        deleteRoomImages(checkBatchId, roomId, type);
                        saveRoomModelImages(checkBatchId, roomId, type, checkRoomEntity.roomModelImage);
                        break;

                    case 0:
                        // What 0 rebuilds the room from the local tables, and the network error
                        // text is handed along as message.
                        fetchRoomData(viewHolder, checkBatchId, checkBuildingId, buildingId,
                                roomId, type, activity.getString(R.string.net_error_hint));
                        break;

                    default:
                        break;
                }
            }

            private void deleteRoomModel(String checkBatchId,
                                         String roomId,
                                         String type) {

                // Deletes by batch, room, customer id, project id and type. The building id is not
                // part of this delete key.
                CheckRoomModelDao checkRoomDao = new CheckRoomModelDao();
                checkRoomDao.deleteByKey(checkBatchId, roomId,
                        DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getProjectId(activity), type);

            }

            private void saveRoomEntity(String checkBatchID, String checkBuildingId, String roomId,
                                           String type, CheckRoomModelEntity checkRoomEntity) {
                // Stamps the device and user identity and the room keys onto the entity before
                // saving, so later lookups by those fields find it.
                checkRoomEntity.ecId =DeviceInfoUtils.getEcId(activity);
                checkRoomEntity.userId =DeviceInfoUtils.getCustomerId(activity);
                checkRoomEntity.projectId =DeviceInfoUtils.getProjectId(activity);
                checkRoomEntity.checkBatchID =checkBatchID;
                checkRoomEntity.checkBuildingId =checkBuildingId;
                // buildingId is the enclosing method's captured parameter, because this method has
                // no parameter of that name.
                checkRoomEntity.buildingId =buildingId;
                checkRoomEntity.roomId =roomId;
                checkRoomEntity.type =type;
                // Uses a double underscore before type. For example, batch B1, building K2, room
                // R3 and type 2 give the key B1_K2_R3__2.
                checkRoomEntity._id =checkBatchID + "_" + buildingId + "_" + roomId+"__"+type;
                CheckRoomModelDao checkRoomDao = new CheckRoomModelDao();
                checkRoomDao.saveRoom(checkRoomEntity);
            }

            private void saveRoomModelImages(String checkBatchID, String roomId,
                                             String type, ArrayList<RoomModelImageEntity> roomModelImageList) {
                ArrayList<RoomModelImageEntity> roomModelImageListres = new ArrayList<RoomModelImageEntity>();
                // The list must be non-null for the loop. Each image is stamped, and its parts are
                // replaced, before all images are saved together in one saveAll call.
                for (RoomModelImageEntity checkRoomModelImage:roomModelImageList) {
                    checkRoomModelImage.ecId =DeviceInfoUtils.getEcId(activity);
                    checkRoomModelImage.userId =DeviceInfoUtils.getCustomerId(activity);
                    checkRoomModelImage.projectId =DeviceInfoUtils.getProjectId(activity);
                    checkRoomModelImage.checkBatchID =checkBatchID;
                    checkRoomModelImage.checkBuildingId =checkBuildingId;
                    checkRoomModelImage.buildingId =buildingId;
                    checkRoomModelImage.roomId =roomId;
                    checkRoomModelImage.type =type;
                    // Each image gets the current time in milliseconds, so images stamped within
                    // the same millisecond share one _index.
                    checkRoomModelImage._index =System.currentTimeMillis();
                    // For example, batch B1, building K2, room R3, image 7 and type 2 give the key
                    // B1_K2_R3_7_2.
                    checkRoomModelImage._id =checkBatchID + "_" + buildingId + "_" + roomId+"_"+
                            checkRoomModelImage.id+"_"+type;
                    roomModelImageListres.add(checkRoomModelImage);
                    // Passes the captured checkBatchId. It equals checkBatchID here, because
                    // handleMessage passes that same value in.
                    deleteCheckPartsOfImage(checkBatchId,roomId,checkRoomModelImage.id,type);
                    saveCheckParts(checkBatchId,roomId,checkRoomModelImage.id,checkRoomModelImage.roomPartList,type);
                }

                RoomModelImageDao roomModelImageDao = new RoomModelImageDao();
                roomModelImageDao.saveAll(roomModelImageListres);
            }

            private void saveCheckParts(String checkBatchID, String roomId, String roomModelImageID,
                                        ArrayList<CheckPartEntity> checkPartList, String type) {
                ArrayList<CheckPartEntity> checkPartListres = new ArrayList<CheckPartEntity>();
                // Each part's roomPartList entry is stamped with the image id that owns it, which
                // links the part to its floor-plan image in the local table.
                for (CheckPartEntity checkPart:checkPartList) {
                    checkPart.ecId =DeviceInfoUtils.getEcId(activity);
                    checkPart.userId =DeviceInfoUtils.getCustomerId(activity);
                    checkPart.projectId =DeviceInfoUtils.getProjectId(activity);
                    checkPart.checkBatchID =checkBatchId;
                    checkPart.checkBuildingId =checkBuildingId;
                    checkPart.buildingId =buildingId;
                    checkPart.roomId =roomId;
                    checkPart.roomModelImageID =roomModelImageID;
                    checkPart.type =type;
                    // Adds the part's checkPartID and id to the image key. For example, B1, K2,
                    // R3, image 7, part P, id 4 and type 2 give B1_K2_R3_7_P_4_2.
                    checkPart._id =checkBatchID + "_" + buildingId + "_" + roomId+"_"+
                            roomModelImageID+"_"+checkPart.checkPartID+"_"+checkPart.id+"_"+type;
                    checkPartListres.add(checkPart);
                }

                CheckPartDao checkPartDao = new CheckPartDao();
                checkPartDao.saveAll(checkPartListres);
            }

            private void deleteCheckPartsOfImage(String checkBatchId, String roomId,
                                                 String roomModelImageID, String type) {

                CheckPartDao checkPartDao = new CheckPartDao();
                // Removes only the parts that belong to one image, scoped by batch, room, image
                // id, customer id, project id and type.
                checkPartDao.deleteByBatchAndRoom(checkBatchId, roomId, roomModelImageID,
                        DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getProjectId(activity), type);

            }

            private void deleteRoomImages(String checkBatchId,String roomId,
                                          String type) {

                RoomModelImageDao roomModelImageDao = new RoomModelImageDao();
                // Clears every cached image row for this batch and room under the current
                // customer, project and type, before saveRoomModelImages writes the new rows.
                roomModelImageDao.deleteByBatch(checkBatchId, roomId,
                        DeviceInfoUtils.getCustomerId(activity), DeviceInfoUtils.getProjectId(activity), type);

            }
        };

        // The spinner stays visible until the first line of handleMessage hides it.
        viewHolder.getLoadingView().setVisibility(View.VISIBLE);
        // As shown, the worker always sends what 0, so the header is filled by fetchRoomData from
        // the local tables.
        new Thread() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // sendMessage hands the message to the handler's thread, so every view update
                // happens there and not on this worker.
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void fetchRoomData(RoomViewHolder viewHolder, String checkBatchID, String checkBuildingId,
                               String buildingId, String roomId, String type, String message) {
        // Reads the identity values once and reuses them for all three DAO queries below.
        String ecID =DeviceInfoUtils.getEcId(activity);
        String userId =DeviceInfoUtils.getCustomerId(activity);
        String userName =DeviceInfoUtils.getUserName(activity);
        String projectId =DeviceInfoUtils.getProjectId(activity);
        RoomModelImageDao roomModelImageDao = new RoomModelImageDao();
        ArrayList<RoomModelImageEntity> roomModelImageList = roomModelImageDao.queryImages(checkBatchID,roomId, ecID,
                userId,userName, projectId, type);
        // A null query result becomes an empty list, so the room binds with no floor-plan images.
        if(roomModelImageList==null){
            roomModelImageList =new ArrayList<RoomModelImageEntity>();
        }
        for (RoomModelImageEntity roomModelImage:roomModelImageList) {
            CheckPartDao checkPartDao = new CheckPartDao();
            // Attaches to each image the parts stored under its id. This query also filters by
            // buildingId, which the image and room queries do not.
            roomModelImage.roomPartList =checkPartDao.listByBatchBuildingRoom(checkBatchID,buildingId,roomId,
                    roomModelImage.id,ecID,userId,userName, projectId,type);
        }
        CheckRoomModelDao checkRoomDao =new CheckRoomModelDao();
        CheckRoomModelEntity checkRoomModelEntity =checkRoomDao.findOne(checkBatchID,roomId,ecID,userId,userName, projectId,type);
        // findOne's result is dereferenced at once, so a cached room row must exist for these
        // keys.
        checkRoomModelEntity.roomModelImage =roomModelImageList;
        bindRoomData(viewHolder, checkRoomModelEntity);
    }

    private void bindRoomData(final RoomViewHolder viewHolder, CheckRoomModelEntity checkRoomModelEntity) {
        addRoomModelImages(viewHolder, checkRoomModelEntity);
        // Both of these calls change views found by id in the host activity's layout on every
        // call, not views inside the list row.
        updateAcceptViews(checkRoomModelEntity.isPos);
        updateAdoptRoomVisibility(checkRoomModelEntity.status);
    }

    /**
     * 显示验收按钮
     */
    private void updateAcceptViews(String isPos) { // 根据验收状态，更新按钮
        // setVisibility is called on each result, so the activity's layout must contain all four
        // ids.
        View noAcceptRoomView = activity.findViewById(R.id.lyt_no_accept_room);
        View acceptRoomView = activity.findViewById(R.id.lyt_accept_room);
        View adoptCheckRoomInfoView = activity.findViewById(R.id.lyt_adopt_check_room_info);
        View adoptCheckRoomInfoCopyView = activity.findViewById(R.id.lyt_adopt_check_room_info_copy);

        // Type "1" hides all four panels whatever isPos holds.
        if (type.equals("1")) {
            noAcceptRoomView.setVisibility(View.GONE);
            acceptRoomView.setVisibility(View.GONE);
            adoptCheckRoomInfoView.setVisibility(View.GONE);
            adoptCheckRoomInfoCopyView.setVisibility(View.GONE);
            return;
        }
        // The && short-circuits, so isPos is read only when type is "2". A type other than "1" or
        // "2", or an isPos outside "0", "1" and "2", leaves the panels unchanged.
        if (type.equals("2") && isPos.equals("2")) {
            noAcceptRoomView.setVisibility(View.GONE);
            acceptRoomView.setVisibility(View.GONE);
            adoptCheckRoomInfoView.setVisibility(View.VISIBLE);
            adoptCheckRoomInfoCopyView.setVisibility(View.VISIBLE);

        } else if (type.equals("2") && (isPos.equals("0") || isPos.equals("1"))) {
            noAcceptRoomView.setVisibility(View.VISIBLE);
            acceptRoomView.setVisibility(View.VISIBLE);
            adoptCheckRoomInfoView.setVisibility(View.GONE);
            adoptCheckRoomInfoCopyView.setVisibility(View.GONE);

        }
    }

    /**
     * 显示调整后验收按钮
     * @param status：任务状态
     */
    private void updateAdoptRoomVisibility(String status) {
        // Here status is the room entity's status and shadows the adapter's status field. "0"
        // shows the button and any other non-null value hides it.
        View adoptCheckRoomButton = activity.findViewById(R.id.lyt_adopt_check_room);
        if (status.equals("0")) {
            adoptCheckRoomButton.setVisibility(View.VISIBLE);

        } else {
            adoptCheckRoomButton.setVisibility(View.GONE);
        }

    }

    /**
     * 构造户型图展示、部位选择区域
     * @param checkRoomModelEntity，房间户型数据实体
     */
    private void addRoomModelImages(final RoomViewHolder viewHolder,final CheckRoomModelEntity checkRoomModelEntity) {
        // Images are added only when the room list is empty, so rebinding a header that already
        // holds images does not duplicate them.
        if (viewHolder.getRoomListLayout().getChildCount() == 0) {
            if(checkRoomModelEntity.roomModelImage!=null){
                for(int i=0;i<checkRoomModelEntity.roomModelImage.size();i++){
                    final RoomModelImageEntity roomModelImage =checkRoomModelEntity.roomModelImage.get(i);
                    LinearLayout itemView = (LinearLayout) activity.getLayoutInflater()
                            .inflate(R.layout.item_room_model_image, null);
                    // Children get ids 0 to n-1 in list order.
                    itemView.setId(i);
                    TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                    name.setText(roomModelImage.name);
                    ScreenUtils screenUtils =new ScreenUtils();
                    // For example, a 1080 px wide screen gives a display width of 972 px.
                    int view_width = (int) (screenUtils.getScreenWidth(activity) * 0.9);
                    // Width and height are parsed from strings, so they must be numeric. For
                    // example, a 800 x 600 image at 972 px wide gives 972 * 600 / 800 = 729 px
                    // tall. A width of "0" makes the quotient infinite, and the int cast turns
                    // that into Integer.MAX_VALUE.
                    int view_height = (int) (view_width * Float.valueOf(roomModelImage.height)/ Float.valueOf(roomModelImage.width));
                    // set content view size
                    setContentSize(view_width, view_height, itemView);
                    bindRoomImage(roomModelImage, view_width, view_height, itemView);
                    // Inserting at index i keeps the child order the same as the image list order.
                    viewHolder.getRoomListLayout().addView(itemView, i);
                }

            }
        }

    }
    private void setContentSize(int view_width, int view_height, View itemView) {
        // Fixes the content area to the computed pixel size, so the floor plan keeps the image's
        // aspect ratio.
        View contentView = itemView.findViewById(R.id.lyt_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view_width, view_height);
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定单个户型图的信息
     * @param roomModelImage，户型图数据实体
     * @param view_width，户型图展示区显示宽度(px)
     * @param view_height，户型图展示区显示高度(px)
     * @param itemView，户型图展示区
     */
    private void bindRoomImage(final RoomModelImageEntity roomModelImage, int view_width, int view_height,
                               View itemView) {
        // image
        final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.pv_content);
        // The PhotoView fills the sized content area.
        photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Hands over both the source image size and the on-screen size along with the parts before
        // the bitmap arrives, so either Glide callback below can render the part overlay.
        photoView.setRoomPartList( Float.valueOf(roomModelImage.width), Float.valueOf(roomModelImage.height),view_width,view_height,
                roomModelImage.roomPartList);
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk. The
        // no-argument SimpleTarget asks Glide for the image at its original size.
        Glide.with(activity).load(roomModelImage.url).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                LogUtils.logError("户型图加载",e);
                // On failure the drawable is cleared and only the room parts are rendered, so the
                // parts still appear without a background.
                photoView.setImageDrawable(null);
                photoView.renderRoomPartList();
            }

            @Override
            public void setRequest(Request request) {
                super.setRequest(request);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                photoView.setImageDrawable(resource);
                // On success the floor-plan drawable is set first, then the image and its parts
                // are rendered together.
                photoView.renderRoomSrcAndPartList();
            }
        });
        photoView.setOnRoomPartTapListener(new PhotoViewAttacher.OnRoomPartTapListener() {
            @Override
            public void onRoomPartTap(CheckPartEntity checkPart) {
                // Tapping a part opens the add-problem screen with this image and the tapped part
                // preselected.
                openCheckProblemActivity(roomModelImage,checkPart);
            }
        });
    }
}
