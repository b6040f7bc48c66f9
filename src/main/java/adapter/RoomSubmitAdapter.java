/*
 * Lists room submissions with their room name, a type label derived from submitType, the submit
 * time and an upload-status block. getView inflates a fresh row every time and tags the status
 * block with its entity. updateBookState uses that tag: it first stores the new state on the
 * matching entity, then redraws only the status block of matching visible rows, without a full
 * notifyDataSetChanged. Status drawing is delegated to UploadBroadcastUtils.updateLoadingViews,
 * called with the same arguments from both places, so a row that is redrawn later shows the same
 * state as the live update.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomSubmitAdapter extends BaseAdapter {

    public PullToRefreshListView listView;
    public Activity activity;

    public List<DealRoomSubmitEntity> entities;

    /**
     * The constructor attaches the adapter right away, so entities must be non-null before the
     * list asks for getCount.
     */
    public RoomSubmitAdapter(PullToRefreshListView listView, Activity activity, ArrayList<DealRoomSubmitEntity> entities) {
        this.listView = listView;
        this.activity = activity;
        this.entities = entities;
        this.listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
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
        // convertView is ignored, and each bind inflates a new row with its own holder, so a row's
        // tag always belongs to the entity it is showing.
        View view = View.inflate(activity, R.layout.item_check_room_upload_lst, null);
        RoomSubmitViewHolder viewHolder = new RoomSubmitViewHolder(view);

        final DealRoomSubmitEntity entity = (DealRoomSubmitEntity) getItem(position);

        // updateBookState finds the visible row for an entity through this tag.
        viewHolder.getBookLayout().setTag(entity);

        // The empty listener makes the root clickable, so taps on a row are consumed there.
        viewHolder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The room line is hidden when roomName is empty and filled in otherwise.
        if (MaxLengthWatcher.isEmptyValue(entity.roomName)) {
            viewHolder.getRoomLayout().setVisibility(View.GONE);
        } else {
            viewHolder.getRoomLayout().setVisibility(View.VISIBLE);
            viewHolder.getRoomText().setText(entity.roomName);
        }

        // submitType must be non-null. The check-problem case matches by prefix, so any type that
        // starts with CheckProblemSubmitEntity gets that label. A type that matches no case leaves
        // the label as the freshly inflated layout set it.
        if (entity.submitType.equals("AcceptRoomSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_accept_room_hint));
        } else if (entity.submitType.equals("UpdateAcceptRoomSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_update_accept_room_hint));
        } else if(entity.submitType.equals("AdoptCheckRoomSubmitEntity")){
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_adopt_check_room_hint));
        } else if(entity.submitType.equals("CancelCheckProblemSubmitEntity")){
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_cancel_check_problem_hint));
        } else if (entity.submitType.startsWith("CheckProblemSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_check_problem_hint));
        } else if (entity.submitType.equals("NotAcceptRoomSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_not_accept_room_hint));
        } else if (entity.submitType.equals("PassProblemSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_pass_problem_hint));
        } else if (entity.submitType.equals("ReturnCheckProblemSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_return_check_problem_hint));
        } else if (entity.submitType.equals("QuickServiceCheckProblemDetailEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_quick_service_problem_hint));
        } else if (entity.submitType.equals("AcceptRoomImgSubmitEntity")) {
            viewHolder.getSubmitTypeText().setText(activity.getString(R.string.deal_room_submit_type_accept_room_img_hint));//图片批量提交
        }
        // submitTime is shown as stored, with no formatting.
        viewHolder.getSubmitTimeText().setText(entity.submitTime);

        UploadBroadcastUtils.updateLoadingViews(activity, viewHolder.getBookLayout(), entity.bookZipState, entity.processInfo);

        return view;
    }

    /**
     * Only the first entity whose idAddSubmitType equals id is updated, and every entity's
     * idAddSubmitType must be non-null because equals is called on it. When no entity matches, the
     * model is left unchanged, but the visible rows are still checked.
     */
    public void updateBookState(String id, String state, String processInfo) {
        Iterator<DealRoomSubmitEntity> it = entities.iterator();
        while (it.hasNext()) {
            DealRoomSubmitEntity submitEntity = it.next();
            if (submitEntity.idAddSubmitType.equals(id)) {
                submitEntity.bookZipState = state;
                submitEntity.processInfo = processInfo;
                break;
            }
        }

        int startIndex = listView.getFirstVisiblePosition();
        int endIndex = listView.getLastVisiblePosition();
        // getFirstVisiblePosition and getLastVisiblePosition are adapter positions, while
        // getChildAt takes child indexes starting at 0, so the loop runs over last minus first
        // plus one children. For example, with first 3 and last 7, children 0 to 4 are checked,
        // five rows in all.
        int itemCount = endIndex - startIndex;
        for (int i = 0; i <= itemCount; i++) {
            View view = listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            View bookLayout = view.findViewById(R.id.lyt_book);
            // Children without a status block are skipped, and so are children the list has not
            // attached yet.
            if (bookLayout == null) {
                continue;
            }
            DealRoomSubmitEntity submitEntity = (DealRoomSubmitEntity) bookLayout.getTag();
            // Comparing the tagged entity's id means the live update reaches only the row that
            // currently shows this submission.
            if (submitEntity != null && submitEntity.idAddSubmitType.equals(id)) {
                UploadBroadcastUtils.updateLoadingViews(activity, bookLayout, state, processInfo);
            }
        }
    }

    /**
     * Each getter calls findViewById only on its first use and caches the result. The loading
     * views are reached through these getters by showWaitingState.
     */
    public class RoomSubmitViewHolder {

        public View itemView;

        public LinearLayout rootLayout;

        public TextView roomText;
        public View roomLayout;
        public TextView typeText;
        public TextView timeText;
        public LinearLayout bookLayout;
        public TextView tipsText;
        public TextView successText;
        public TextView failedText;
        public TextView waitingText;
        public ProgressBar progressBar;

        public RoomSubmitViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getRoomLayout() {
            if (roomLayout == null) {
                roomLayout = itemView.findViewById(R.id.lyt_deal_room_submit_room);
            }
            return roomLayout;
        }

        public TextView getRoomText() {
            if (roomText == null) {
                roomText = (TextView) itemView.findViewById(R.id.tv_deal_room_submit_room);
            }
            return roomText;
        }

        public TextView getSubmitTypeText() {
            if (typeText == null) {
                typeText = (TextView) itemView.findViewById(R.id.tv_deal_room_submit_type);
            }
            return typeText;
        }

        public TextView getSubmitTimeText() {
            if (timeText == null) {
                timeText = (TextView) itemView.findViewById(R.id.tv_deal_room_submit_time);
            }
            return timeText;
        }

        public View getBookLayout() {
            if (bookLayout == null) {
                bookLayout = (LinearLayout) itemView.findViewById(R.id.lyt_book);
            }
            return bookLayout;
        }

        public TextView getTipsText() {
            if (tipsText == null) {
                tipsText = (TextView) itemView.findViewById(R.id.tv_loading_tips);
            }
            return tipsText;
        }

        public TextView getSuccessText() {
            if (successText == null) {
                successText = (TextView) itemView.findViewById(R.id.tv_loading_success);
            }
            return successText;
        }

        public TextView getFailedText() {
            if (failedText == null) {
                failedText = (TextView) itemView.findViewById(R.id.tv_loading_failed);
            }
            return failedText;
        }

        public TextView getWaitingText() {
            if (waitingText == null) {
                waitingText = (TextView) itemView.findViewById(R.id.tv_loading_waiting);
            }
            return waitingText;
        }

        public ProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading_tips);
            }
            return progressBar;
        }

        public LinearLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = (LinearLayout) itemView.findViewById(R.id.lyt_root);
            }
            return rootLayout;
        }
    }

    /**
     * Shows only the waiting text and hides the tips text, success text, failure text and progress
     * bar, whatever state they had before.
     */
    public final void showWaitingState(RoomSubmitViewHolder viewHolder, DealRoomSubmitEntity submitEntity) {
        viewHolder.getTipsText().setVisibility(View.GONE);
        viewHolder.getWaitingText().setVisibility(View.VISIBLE);
        viewHolder.getSuccessText().setVisibility(View.GONE);
        viewHolder.getFailedText().setVisibility(View.GONE);
        viewHolder.getProgressBar().setVisibility(View.GONE);
    }
}
