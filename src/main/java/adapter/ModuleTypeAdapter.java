/*
 * Lists the module types of one module and opens the detail list of the tapped type, passing
 * moduleType on. BaseListAdapter holds the items and gets the list view, thresholds and data
 * listener; this class binds rows and answers pull-to-refresh. The data listener must be an
 * IdLoader, because the same object is kept under that type to serve refreshes.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.inspect.page.IdLoader;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.ModuleTypeListEntity;
import com.dornemex.re.housekeeper.ui.ModuleDetailLstActivity;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import base.BaseListAdapter;
import base.DataListener;

public class ModuleTypeAdapter extends BaseListAdapter<BaseEntity> implements PullToRefreshListView.OnRefreshListener {


    private Activity activity;
    private PullToRefreshListView listView;

    private View parentView;
    private String moduleType;

    private IdLoader loader;

    public ModuleTypeAdapter(PullToRefreshListView listView, Activity activity, View parentView, int visibleThreshold, int limitListCount, DataListener<BaseEntity> dataListener, String moduleType) {
        super(listView, activity, visibleThreshold, limitListCount, dataListener);
        this.listView = listView;
        this.activity = activity;
        this.parentView = parentView;

        // Any data listener that is not an IdLoader makes this cast throw, and the constructor
        // fails.
        this.loader = (IdLoader) dataListener;
        this.moduleType = moduleType;
        this.listView.setAdapter(this);
        // this is accepted as a scroll listener only through BaseListAdapter, since this class
        // declares just the refresh interface.
        this.listView.setOnScrollListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleTypeViewHolder viewHolder;
        // Rows are recycled: a new one gets a holder stored in its tag, and a reused one gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_building_lst, null);
            viewHolder = new ModuleTypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ModuleTypeViewHolder) convertView.getTag();
        }

        // Items are read back as ModuleTypeEntity even though the list type is BaseEntity, so any
        // other entity class throws here.
        final ModuleTypeListEntity.ModuleTypeEntity entity = (ModuleTypeListEntity.ModuleTypeEntity) getItem(position);
        viewHolder.getNameView().setText(entity.name);
        viewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The tapped type and the module type travel as extras to the detail list screen.
                intent.setClass(activity, ModuleDetailLstActivity.class);
                intent.putExtra("type", moduleType);
                intent.putExtra("ModuleTypeEntity", entity);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Getters find each child on first use and keep it for later binds of the same row.
     */
    public class ModuleTypeViewHolder {

        private View itemView;
        private LinearLayout selectorLayout;
        private TextView nameView;

        public ModuleTypeViewHolder(View convertView) {
            itemView = convertView;
        }

        public TextView getNameView() {
            if (nameView == null) {
                nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            }
            return nameView;
        }

        public LinearLayout getSelectorLayout() {
            if (selectorLayout == null) {
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            }
            return selectorLayout;
        }

    }

    @Override
    public void onRefresh() {
        loader.fetchAsync(System.currentTimeMillis());
    }


}
