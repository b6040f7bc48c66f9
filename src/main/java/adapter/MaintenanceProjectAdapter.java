/*
 * Lists maintenance items waiting to upload and shows each item's upload state beside its part
 * name, plan date and description. Progress arrives by key through updateProgress, which records
 * it in loadingStates and redraws any visible row whose tagged entity matches. When a row is bound
 * again, getView replays the recorded state through bindItemState. Both paths draw the state with
 * UploadBroadcastUtils.updateLoadingViews on the row's book layout, and that layout's tag is how a
 * row's entity is found.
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
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceProjectAdapter extends BaseAdapter {

    public Activity activity;
    public List<MaintenanceProjectSubmitEntity> items;
    /**
     * Holds the last status and error text for each equPartIdAddPlanDate key, as {status,
     * errorInfo}; a newer update for the same key replaces the older one.
     */
    private final Map<String, String[]> loadingStates = new HashMap<>();
    public PullToRefreshListView listView;

    public MaintenanceProjectAdapter(PullToRefreshListView listView, Activity activity,
                                     ArrayList<MaintenanceProjectSubmitEntity> items) {
        this.listView = listView;
        this.activity = activity;
        this.items = items;
        listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder;
        // Rows are recycled, so every view in the holder is set again on each bind.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_maintenance_upload_lst, null);
            holder = new ProjectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }
        MaintenanceProjectSubmitEntity entity = (MaintenanceProjectSubmitEntity) getItem(position);
        //将实体类存入view中，更新上传状态时据此找到对应条目
        holder.getBookLayout().setTag(entity);
        // The empty listener makes the root layout clickable, so taps on it are consumed without
        // any action.
        holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.getEquPartNameView().setText(entity.equPartName);
        holder.getPlanDateView().setText(entity.planDate);
        holder.getDescriptionView().setText(entity.description);
        // Any upload state set by updateProgress is drawn again whenever the row is rebound,
        // for example after it scrolls out and back in.
        bindItemState(holder, entity);
        return convertView;
    }

    /**
     * Resets the row to its starting state, in which only the waiting label is visible. The
     * loading tips, success, failure and progress views are hidden. The last state that
     * updateProgress recorded for the item, if any, is then drawn again.
     */
    public final void bindItemState(ProjectViewHolder holder, MaintenanceProjectSubmitEntity entity) {
        holder.getLoadingTipsView().setVisibility(View.GONE);
        holder.getWaitingView().setVisibility(View.VISIBLE);
        holder.getSuccessView().setVisibility(View.GONE);
        holder.getFailedView().setVisibility(View.GONE);
        holder.getProgressBar().setVisibility(View.GONE);
        // Looked up under the same key that updateProgress stores, so an item with no update yet
        // keeps the waiting label.
        String[] state = loadingStates.get(entity.equPartIdAddPlanDate);
        if (state != null) {
            // state[0] is the status and state[1] the error text, in the order updateProgress
            // writes them.
            UploadBroadcastUtils.updateLoadingViews(activity, holder.getBookLayout(), state[0], state[1]);
        }
    }

    /*
     * 更新可见条目中对应项的上传状态
     */
    public void updateProgress(String equPartIdAddPlanDate, String strStatus, String errorInfo) {
        // Recorded before any view is touched, so an item that is off screen now shows this state
        // once it is bound.
        loadingStates.put(equPartIdAddPlanDate, new String[]{strStatus, errorInfo});
        // Child indexes count from the first visible position: with positions 4 to 9 on screen,
        // index is 5 and i runs from 0 to 5 over six children.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        int index = end - start;
        for (int i = 0; i <= index; i++) {
            View bookView = listView.getChildAt(i);
            if (bookView == null) {           //可能为null
                continue;
            }
            LinearLayout bookLayout = bookView.findViewById(R.id.lyt_book);
            if (bookLayout == null) {
                continue;
            }
            // The tag set in getView names the entity this row shows now, which after recycling
            // may differ from the one it first showed.
            MaintenanceProjectSubmitEntity item = (MaintenanceProjectSubmitEntity) bookLayout.getTag();
            if (item == null) {
                continue;
            }
            // Every visible row with this key is updated, not just the first one found.
            if (item.equPartIdAddPlanDate.equals(equPartIdAddPlanDate)) {
                UploadBroadcastUtils.updateLoadingViews(activity, bookLayout, strStatus, errorInfo);
            }
        }
    }


    /**
     * Finds each child view on first use and keeps it; the holder lives in the row's tag.
     */
    public class ProjectViewHolder {
        public View itemView;
        public TextView equPartNameView;
        public TextView descriptionView;
        public TextView successView;
        public TextView waitingView;
        public TextView failedView;
        public TextView loadingTipsView;
        public ProgressBar progressBar;
        public TextView planDateView;
        public LinearLayout bookLayout;
        public LinearLayout rootLayout;

        public ProjectViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public TextView getWaitingView() {
            if (waitingView == null) {
                waitingView = itemView.findViewById(R.id.tv_loading_waiting);
            }
            return waitingView;
        }

        public TextView getFailedView() {
            if (failedView == null) {
                failedView = itemView.findViewById(R.id.tv_loading_failed);
            }
            return failedView;
        }

        public TextView getPlanDateView() {
            if (planDateView == null) {
                planDateView = itemView.findViewById(R.id.tv_plan_date);
            }
            return planDateView;
        }

        public LinearLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = itemView.findViewById(R.id.lyt_root);
            }
            return rootLayout;
        }

        public TextView getSuccessView() {
            if (successView == null) {
                successView = itemView.findViewById(R.id.tv_loading_success);
            }
            return successView;
        }

        public View getBookLayout() {
            if (bookLayout == null) {
                bookLayout = itemView.findViewById(R.id.lyt_book);
            }
            return bookLayout;
        }

        public ProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = itemView.findViewById(R.id.pb_loading_tips);
            }
            return progressBar;
        }

        public TextView getDescriptionView() {
            if (descriptionView == null) {
                descriptionView = itemView.findViewById(R.id.tv_description);
            }
            return descriptionView;
        }


        public TextView getLoadingTipsView() {
            if (loadingTipsView == null) {
                loadingTipsView = itemView.findViewById(R.id.tv_loading_tips);
            }
            return loadingTipsView;
        }

        public TextView getEquPartNameView() {
            if (equPartNameView == null) {
                equPartNameView = itemView.findViewById(R.id.tv_equ_part_name);
            }
            return equPartNameView;
        }
    }
}
