/*
 * Shows the history of room submissions with each entry's upload state, and patches that state in
 * place when updates arrive. The entity list is held by reference, so updateBookStatus changes the
 * caller's entities as well as the rows. Each row's book layout is tagged with its entity in
 * getView. updateBookStatus uses that tag to find the visible rows for an id and redraws only
 * their loading views through UploadBroadcastUtils, leaving the rest of the list as it is.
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
import com.dornemex.re.housekeeper.model.DealRoomSubmitHistoryEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RoomSubmitHistoryAdapter extends BaseAdapter {

    private Activity activity;
    private List<DealRoomSubmitHistoryEntity> entities;
    private PullToRefreshListView listView;

    /**
     * The list view is bound here, so creating the adapter is enough to show the entries.
     */
    public RoomSubmitHistoryAdapter(PullToRefreshListView listView, Activity activity, ArrayList<DealRoomSubmitHistoryEntity> entities) {
        this.listView = listView;
        this.activity = activity;
        this.entities = entities;
        this.listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    /**
     * Updates only the first entity whose idAddSubmitType equals id and then stops; later entities
     * with the same id are not touched. The stored state is what getView draws when a row is next
     * bound.
     */
    public void updateBookStatus(String id, String bookZipState, final String processInfo) {
        for (DealRoomSubmitHistoryEntity entity : entities) {
            if (entity.idAddSubmitType.equals(id)) {
                entity.bookZipState = bookZipState;
                entity.processInfo = processInfo;
                break;
            }
        }


        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        // Refresh only the visible rows whose tag matches the updated entity
        int visibleCount = lastVisiblePosition - firstVisiblePosition;
        // getChildAt counts from the first visible child, so i runs from 0 to last minus first
        // inclusive; with first 5 and last 9, children 0 to 4 are checked.
        for (int i = 0; i <= visibleCount; i++) {
            View view = listView.getChildAt(i);
            if (view != null) {
                LinearLayout bookLayout = (LinearLayout) view.findViewById(R.id.lyt_book);
                // Children without a book layout, or whose book layout has no entity tag, are
                // skipped.
                if (bookLayout != null) {
                    DealRoomSubmitHistoryEntity entity = (DealRoomSubmitHistoryEntity) bookLayout.getTag();
                    if (entity != null && entity.idAddSubmitType.equals(id)) {
                        // Only this row's loading views are redrawn; other rows and this row's
                        // other views are not rebound.
                        UploadBroadcastUtils.updateLoadingViews(activity, bookLayout, bookZipState, processInfo);
                    }
                }
            }
        }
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
        // convertView is never reused. Each call inflates a new row and holder, so the tag on the
        // book layout always belongs to the entity bound in this call.
        convertView = View.inflate(activity, R.layout.item_check_room_upload_lst, null);
        RoomSubmitHistoryViewHolder viewHolder = new RoomSubmitHistoryViewHolder(convertView);

        final DealRoomSubmitHistoryEntity entity = (DealRoomSubmitHistoryEntity) getItem(position);
        // updateBookStatus reads this tag to map a visible row back to its entity.
        viewHolder.getBookLayout().setTag(entity);
        viewHolder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // An empty room name hides the whole room name line instead of showing a blank value.
        if (MaxLengthWatcher.isEmptyValue(entity.roomName)) {
            viewHolder.getRoomNameLayout().setVisibility(View.GONE);
        } else {
            viewHolder.getRoomNameLayout().setVisibility(View.VISIBLE);
            viewHolder.getRoomNameView().setText(entity.roomName);
        }

        // submitType picks the label text. All checks are exact matches except
        // CheckProblemSubmitEntity, which matches as a prefix, so for example
        // CheckProblemSubmitEntity2 also gets the check problem label. A type outside this list
        // leaves the label as the freshly inflated layout has it.
        if (entity.submitType.equals("AcceptRoomSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_accept_room_hint));
        } else if (entity.submitType.equals("UpdateAcceptRoomSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_update_accept_room_hint));
        } else if (entity.submitType.equals("AdoptCheckRoomSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_adopt_check_room_hint));
        } else if (entity.submitType.equals("CancelCheckProblemSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_cancel_check_problem_hint));
        } else if (entity.submitType.startsWith("CheckProblemSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_check_problem_hint));
        } else if (entity.submitType.equals("NotAcceptRoomSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_not_accept_room_hint));
        } else if (entity.submitType.equals("PassProblemSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_pass_problem_hint));
        } else if (entity.submitType.equals("ReturnCheckProblemSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_return_check_problem_hint));
        } else if (entity.submitType.equals("QuickServiceCheckProblemDetailEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_quick_service_problem_hint));
        } else if (entity.submitType.equals("AcceptRoomImgSubmitEntity")) {
            viewHolder.getSubmitTypeView().setText(activity.getString(R.string.deal_room_submit_type_accept_room_img_hint));
        }
        // submitTime is shown as stored, with no formatting.
        viewHolder.getSubmitTimeView().setText(entity.submitTime);


        // With no book zip state the loading tips are hidden. Otherwise UploadBroadcastUtils draws
        // the state and progress text into the book layout, the same call updateBookStatus uses
        // for live updates.
        if (MaxLengthWatcher.isEmptyValue(entity.bookZipState)) {
            viewHolder.getLoadingTipsLayout().setVisibility(View.GONE);
        } else {
            viewHolder.getLoadingTipsLayout().setVisibility(View.VISIBLE);
            UploadBroadcastUtils.updateLoadingViews(activity, viewHolder.getBookLayout(), entity.bookZipState, entity.processInfo);
        }
        return convertView;
    }


    /**
     * Getters look up each child view on first call and cache it; a holder serves only one getView
     * call because rows are not recycled.
     */
    public class RoomSubmitHistoryViewHolder {

        private View itemView;
        private LinearLayout rootLayout;
        private ProgressBar progressBar;

        private View roomNameLayout;
        private TextView roomNameView;//户号
        private TextView submitTimeView;//时间

        private View loadingTipsLayout;//上传提示
        private TextView loadingTipsView;//上传提示
        private TextView loadingWaitingView;//上传提示
        private TextView loadingSuccessView;//上传提示
        private TextView loadingFailedView;//上传提示

        private TextView submitTypeView;
        private LinearLayout bookLayout;


        public RoomSubmitHistoryViewHolder(View convertView) {
            this.itemView = convertView;
        }


        public LinearLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = (LinearLayout) itemView.findViewById(R.id.lyt_root);
            }
            return rootLayout;
        }

        public ProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading_tips);
            }
            return progressBar;
        }

        public TextView getRoomNameView() {
            if (roomNameView == null) {
                roomNameView = (TextView) itemView.findViewById(R.id.tv_deal_room_submit_room);
            }
            return roomNameView;
        }

        public View getRoomNameLayout() {
            if (roomNameLayout == null) {
                roomNameLayout = itemView.findViewById(R.id.lyt_deal_room_submit_room);
            }
            return roomNameLayout;
        }

        public TextView getSubmitTimeView() {
            if (submitTimeView == null) {
                submitTimeView = (TextView) itemView.findViewById(R.id.tv_deal_room_submit_time);
            }
            return submitTimeView;
        }

        public TextView getLoadingTipsView() {
            if (loadingTipsView == null) {
                loadingTipsView = (TextView) itemView.findViewById(R.id.tv_loading_tips);
            }
            return loadingTipsView;
        }

        public TextView getSubmitTypeView() {
            if (submitTypeView == null) {
                submitTypeView = (TextView) itemView.findViewById(R.id.tv_deal_room_submit_type);
            }
            return submitTypeView;
        }

        /**
         * Returns View although the field is a LinearLayout, so callers that need LinearLayout
         * methods must cast.
         */
        public View getBookLayout() {
            if (bookLayout == null) {
                bookLayout = (LinearLayout) itemView.findViewById(R.id.lyt_book);
            }
            return bookLayout;
        }


        public View getLoadingTipsLayout() {
            if (loadingTipsLayout == null) {
                loadingTipsLayout = itemView.findViewById(R.id.lyt_loading_tips);
            }
            return loadingTipsLayout;
        }


        public TextView getLoadingFailedView() {
            if (loadingFailedView == null) {
                loadingFailedView = (TextView) itemView.findViewById(R.id.tv_loading_failed);
            }
            return loadingFailedView;
        }

        public TextView getLoadingWaitingView() {
            if (loadingWaitingView == null) {
                loadingWaitingView = (TextView) itemView.findViewById(R.id.tv_loading_waiting);
            }
            return loadingWaitingView;
        }

        public TextView getLoadingSuccessView() {
            if (loadingSuccessView == null) {
                loadingSuccessView = (TextView) itemView.findViewById(R.id.tv_loading_success);
            }
            return loadingSuccessView;
        }
    }


}
