/*
 * Lists inspection submissions waiting to upload and shows each row's upload progress. Rows are
 * recycled through a tagged UploadHolder, and each row's book layout is tagged with its item so
 * refreshRow can tell which visible row shows a given idAddPlanDate. refreshRow records the latest
 * result and message per id in loadingStates and updates a matching visible row at once through
 * UploadBroadcastUtils. Rows bound later pick up the same state in resetRowState. Both methods
 * change views, so callers must run them on the UI thread.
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
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionUploadAdapter extends BaseAdapter {

    public PullToRefreshListView listView;
    public Activity activity;
    public List<InspectionProjectSubmitEntity> items;
    /**
     * Keyed by idAddPlanDate, it holds the result and message from the last refreshRow call for
     * that item. Nothing here removes entries, so a later call for the same id simply overwrites
     * the old state.
     */
    private final Map<String, String[]> loadingStates = new HashMap<>();

    public InspectionUploadAdapter(PullToRefreshListView listView,
                              Activity activity,
                              ArrayList<InspectionProjectSubmitEntity> items) {
        this.listView = listView;
        this.activity = activity;
        this.items = items;
        listView.setAdapter(this);
        listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public int getCount() {
        return this.items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final UploadHolder holder;
        View view = convertView;
        // Recycled rows reuse the holder stored in their tag, so its cached views belong to that
        // same row layout.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_inspection_upload_lst, null);
            holder = new UploadHolder(view);
            view.setTag(holder);
        } else {
            holder = (UploadHolder) view.getTag();
        }

        final InspectionProjectSubmitEntity item = (InspectionProjectSubmitEntity) getItem(position);
        // The item on the book layout is how refreshRow maps a visible row back to its data. It is
        // set on every bind, so a recycled row does not keep its previous item's tag.
        holder.getBookLayout().setTag(item);

        holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        	}
        });

        holder.getCheckNameText().setText(item.checkName);
        holder.getPlanDateText().setText(item.planDate);
        holder.getDescriptionText().setText(item.description);

        // Every bind resets the row to its waiting state, then reapplies the last state that
        // refreshRow recorded for this item, if any.
        resetRowState(holder, item);

        return view;
    }

    /**
     * Hides every status view except the waiting text first, because a recycled row may still show
     * another item's success, failure or spinner. Any saved state then overrides these defaults.
     */
    public final void resetRowState(UploadHolder holder, InspectionProjectSubmitEntity item) {
        holder.getLoadingTipsText().setVisibility(View.GONE);

        holder.getWaitingText().setVisibility(View.VISIBLE);

        holder.getSuccessText().setVisibility(View.GONE);

        holder.getFailedText().setVisibility(View.GONE);

        holder.getProgressBar().setVisibility(View.GONE);
        String[] state = loadingStates.get(item.idAddPlanDate);
        if (state != null) {
            // state[0] is the result and state[1] the message, in the order refreshRow stores
            // them.
            UploadBroadcastUtils.updateLoadingViews(activity, holder.getBookLayout(), state[0], state[1]);
        }
    }

    public void refreshRow(String idAddPlanDate, String result, String msg) {
        // The state is saved before the visible rows are scanned, so an item that is off-screen
        // now still shows it when scrolled into view.
        loadingStates.put(idAddPlanDate, new String[]{result, msg});
        int firstVisible = listView.getFirstVisiblePosition();
        // total is one less than the number of visible rows. For example, first 5 and last 9 give
        // 4, and the inclusive loop then checks children 0 to 4.
        int total = listView.getLastVisiblePosition() - firstVisible;

        for (int i = 0; i <= total; i++) {
            View v = listView.getChildAt(i);
            if (v != null) {
                LinearLayout llBook = (LinearLayout) v.findViewById(R.id.lyt_book);
                if (llBook != null) {
                    InspectionProjectSubmitEntity item = (InspectionProjectSubmitEntity) llBook.getTag();
                    // Rows showing other items are left as they are; only rows whose tagged item
                    // has this exact id are updated.
                    if (item != null && item.idAddPlanDate.equals(idAddPlanDate))
                        UploadBroadcastUtils.updateLoadingViews(activity, llBook, result, msg);
                }
            }
        }
    }

    /**
     * Uses the same lazy cache pattern: each getter calls findViewById once and reuses the view
     * afterwards.
     */
    public class UploadHolder {
        public View itemView;

        public LinearLayout rootLayout;
        public LinearLayout bookLayout;
        public TextView checkNameText;
        public TextView planDateText;
        public TextView successText;
        public TextView failedText;
        public TextView loadingTipsText;
        public TextView waitingText;
        public TextView descriptionText;
        public ProgressBar progressBar;

        public UploadHolder(View view) {
            itemView = view;
        }

        public TextView getWaitingText() {
            if (waitingText == null) {
                waitingText = (TextView) itemView.findViewById(R.id.tv_loading_waiting);
            }

            return waitingText;
        }

        public TextView getFailedText() {
            if (failedText == null) {
                failedText = (TextView) itemView.findViewById(R.id.tv_loading_failed);
            }

            return failedText;
        }

        public TextView getPlanDateText() {
            if (planDateText == null) {
                planDateText = (TextView) itemView.findViewById(R.id.tv_plan_date);
            }
            return planDateText;
        }

        public LinearLayout getRootLayout() {
            if (rootLayout == null) {
                rootLayout = (LinearLayout) itemView.findViewById(R.id.lyt_root);
            }
            return rootLayout;
        }

        public TextView getSuccessText() {
            if (successText == null) {
                successText = (TextView) itemView.findViewById(R.id.tv_loading_success);
            }

            return successText;
        }

        public View getBookLayout() {
            if (bookLayout == null) {
                bookLayout = (LinearLayout) itemView.findViewById(R.id.lyt_book);
            }
            return bookLayout;
        }

        public ProgressBar getProgressBar() {
            if (progressBar == null) {
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loading_tips);
            }

            return progressBar;
        }

        public TextView getCheckNameText() {
            if (checkNameText == null) {
                checkNameText = (TextView) itemView.findViewById(R.id.tv_check_name);
            }
            return checkNameText;
        }

        public TextView getLoadingTipsText() {
            if (loadingTipsText == null) {
                loadingTipsText = (TextView) itemView.findViewById(R.id.tv_loading_tips);
            }

            return loadingTipsText;
        }

        public TextView getDescriptionText() {
            if (descriptionText == null) {
                descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
            }
            return descriptionText;
        }
    }
}
