/*
 * Lists inspection records and shows each record's upload state on its row. getView fills the
 * date, inspector, description and status texts from format strings, then tags the row's lyt_book
 * layout with its record. updateItemsForDate stores a state under a record's idAddPlanDate and
 * redraws matching visible rows through UploadBroadcastUtils.showLoadingState. updateLoadingState
 * replays that stored state each time a row is bound, so loadingStates is shared by both paths.
 * Rows are recycled through InspectViewHolder, whose getters look up each child view once.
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
import com.dornemex.re.housekeeper.model.InspectProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectProjectAdapter extends BaseAdapter{

	public PullToRefreshListView listView;
    public Activity activity;
    public List<InspectProjectSubmitEntity> entities;
    /**
     * Keyed by idAddPlanDate, and a later state for the same key replaces the earlier one. Entries
     * are never removed, so a state stays with its key for the adapter's lifetime.
     */
    private final Map<String, String> loadingStates = new HashMap<>();
    
	public InspectProjectAdapter(PullToRefreshListView listView,Activity activity,
			List<InspectProjectSubmitEntity> entities) {
		super();
		this.listView = listView;
		this.activity = activity;
		// The list is kept, not copied. It must be non-null before setAdapter below, which reads
		// getCount.
		this.entities = entities;
		
		listView.setAdapter(this);
		listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));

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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InspectViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_inspect_upload_lst, null);
            holder = new InspectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InspectViewHolder) convertView.getTag();
        }
        final InspectProjectSubmitEntity entity = (InspectProjectSubmitEntity) getItem(position);
        
        // The tag must be set before updateLoadingState runs. updateItemsForDate reads it to match
        // a visible row to its record.
        holder.getItemLayout().setTag(entity);


        // Each hint resource is used as a format pattern, with the record's field as its only
        // argument.
        holder.getInspectorDateView().setText(
        		String.format(activity.getString(R.string.inspect_project_inspector_date_hint), entity.inspectDate));
        holder.getInspectorNameView().setText(
        		String.format(activity.getString(R.string.inspect_project_inspector_name_hint), entity.inspectorName));
        holder.getDescriptionView().setText(
        		String.format(activity.getString(R.string.inspect_project_description_hint), entity.description));
        
        // Status codes "1", "2" and "3" each choose their own label resource, which is placed into
        // the shared status pattern. No other code sets this text.
        if(entity.status.equals("1")){
        	holder.getStatusView().setText(
            		String.format(activity.getString(R.string.inspect_project_status_hint), 
            				activity.getString(R.string.inspect_project_status_type_1_hint)));
        }else if(entity.status.equals("2")){
        	holder.getStatusView().setText(
            		String.format(activity.getString(R.string.inspect_project_status_hint), 
            				activity.getString(R.string.inspect_project_status_type_2_hint)));
        }else if(entity.status.equals("3")){
        	holder.getStatusView().setText(
            		String.format(activity.getString(R.string.inspect_project_status_hint), 
            				activity.getString(R.string.inspect_project_status_type_3_hint)));
        }

        // Every bind resets the row to the waiting state, then reapplies the last state that
        // updateItemsForDate recorded for this entity, if any.
        updateLoadingState(holder, entity);
        
		return convertView;
	}
	
	/**
	 * Shows only the waiting indicator and hides the tips, success, failed and progress views,
	 * then draws again the last state that updateItemsForDate recorded for the entity, if any.
	 */
	public final void updateLoadingState(InspectViewHolder holder, InspectProjectSubmitEntity entity
    		) {
    	// All five indicator views are reset first, so a recycled row does not carry another
    	// record's state. With no stored state, the row ends up showing only the waiting text.
    	holder.getTipsView().setVisibility(View.GONE);
        holder.getWaitingView().setVisibility(View.VISIBLE);
        holder.getSuccessView().setVisibility(View.GONE);
        holder.getFailedView().setVisibility(View.GONE);
        holder.getLoadingProgress().setVisibility(View.GONE);
        // A record whose key was never passed to updateItemsForDate has no entry, so it keeps the
        // waiting look.
        String state = loadingStates.get(entity.idAddPlanDate);
        if (state != null) {
            UploadBroadcastUtils.showLoadingState(activity, holder.getItemLayout(), state);
        }
    }
	
	
	/**
	 * Applies the given upload state to on-screen rows whose record has idAddPlanDate equal to
	 * date. Rows off screen are not touched here; they show the state when bound again.
	 */
	public void updateItemsForDate(String date, String state) {
        // The state is stored first, so rows that are off screen now get it from
        // updateLoadingState when they are bound again.
        loadingStates.put(date, state);
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        // Children are indexed from 0 at the first visible position, so last - first + 1 rows are
        // checked; with first 3 and last 7, children 0 to 4 are checked.
        int count = last - first;
        for (int i = 0; i <= count; i++) {
            View view = listView.getChildAt(i);
            // Children with no lyt_book layout or no record tag are skipped, so only rows built by
            // getView are matched.
            if (view == null) continue;

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.lyt_book);
            if (layout == null) {
                continue;
            }

            InspectProjectSubmitEntity entity = (InspectProjectSubmitEntity) layout.getTag();
            if (entity == null) {
                continue;
            }

            // Matching is by equal idAddPlanDate, so every visible row sharing that key gets the
            // state.
            if (entity.idAddPlanDate.equals(date)) {
            	UploadBroadcastUtils.showLoadingState(activity, layout,state);
            }
        }
	}

	/**
	 * Each getter looks up its view on the first call and keeps it. getItemLayout returns the
	 * lyt_book layout typed as View.
	 */
	public class InspectViewHolder {
        public View itemView;
        public LinearLayout itemLayout;
        public ProgressBar loadingProgress;
        
        public TextView descriptionView;
        public TextView inspectorDateView;
        public TextView inspectorNameView;
        public TextView statusView;
        
    	public TextView tipsView;
        public TextView waitingView;
        public TextView successView;
        public TextView failedView;
        
        public InspectViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemLayout() {
            if (itemLayout == null) {
                itemLayout = (LinearLayout) itemView.findViewById(R.id.lyt_book);
            }
            return itemLayout;
        }

        public TextView getTipsView() {
            if (tipsView == null) {
            	tipsView = (TextView) itemView.findViewById(R.id.tv_loading_tips);
            }
            return tipsView;
        }

        public TextView getWaitingView() {
            if (waitingView == null) {
            	waitingView = (TextView) itemView.findViewById(R.id.tv_loading_waiting);
            }
            return waitingView;
        }
        
        public TextView getSuccessView() {
            if (successView == null) {
                successView = (TextView) itemView.findViewById(R.id.tv_loading_success);
            }
            return successView;
        }

        public TextView getFailedView() {
            if (failedView == null) {
                failedView = (TextView) itemView.findViewById(R.id.tv_loading_failed);
            }
            return failedView;
        }
        
        public ProgressBar getLoadingProgress() {
            if (loadingProgress == null) {
                loadingProgress = (ProgressBar) itemView.findViewById(R.id.pb_loading_tips);
            }
            return loadingProgress;
        }
        
        public TextView getDescriptionView() {
            if (descriptionView == null) {
            	descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            }
            return descriptionView;
        }
        
        public TextView getInspectorDateView() {
            if (inspectorDateView == null) {
            	inspectorDateView = (TextView) itemView.findViewById(R.id.tv_inspector_date);
            }
            return inspectorDateView;
        }
        
        public TextView getInspectorNameView() {
            if (inspectorNameView == null) {
            	inspectorNameView = (TextView) itemView.findViewById(R.id.tv_inspector_name);
            }
            return inspectorNameView;
        }
        
        public TextView getStatusView() {
            if (statusView == null) {
            	statusView = (TextView) itemView.findViewById(R.id.tv_status);
            }
            return statusView;
        }

	}
	

}
