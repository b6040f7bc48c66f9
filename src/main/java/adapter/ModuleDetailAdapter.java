/*
 * Lists the detail entries of one module type and opens a detail screen for the tapped entry.
 * Paging, scrolling and the item list are handled by BaseListAdapter, which receives the same list
 * view, threshold values and data listener. This class adds row binding and pull-to-refresh. The
 * data listener must be a TwoKeyLoader, because it is also kept under that type to serve
 * refreshes, and moduleType is passed on to every detail screen opened.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.inspect.page.TwoKeyLoader;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.ModuleDetailListEntity;
import com.dornemex.re.housekeeper.ui.ModuleDetailActivity;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import base.BaseListAdapter;
import base.DataListener;

public class ModuleDetailAdapter extends BaseListAdapter<BaseEntity> implements PullToRefreshListView.OnRefreshListener {

    private Activity activity;
    private PullToRefreshListView listView;

    private View parentView;
    private String moduleType;

    private TwoKeyLoader loader;

    public ModuleDetailAdapter(PullToRefreshListView listView, Activity activity, View parentView, int visibleThreshold, int limitListCount, DataListener<BaseEntity> dataListener, String moduleType) {
        super(listView, activity, visibleThreshold, limitListCount, dataListener);
        this.listView = listView;
        this.activity = activity;
        this.parentView = parentView;

        // A data listener of any other type makes this cast throw a ClassCastException, so
        // construction fails.
        this.loader = (TwoKeyLoader) dataListener;
        this.moduleType = moduleType;
        this.listView.setAdapter(this);
        // Passing this as the scroll listener works through BaseListAdapter, since this class
        // itself declares only the refresh interface.
        this.listView.setOnScrollListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleDetailViewHolder viewHolder;
        // A recycled row keeps its holder in the view tag, so child views are looked up once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_building_lst, null);
            viewHolder = new ModuleDetailViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ModuleDetailViewHolder) convertView.getTag();
        }

        // Every item must be a ModuleDetailEntity even though the list is typed as BaseEntity; any
        // other entity class throws here.
        final ModuleDetailListEntity.ModuleDetailEntity detail = (ModuleDetailListEntity.ModuleDetailEntity) getItem(position);
        viewHolder.getNameView().setText(detail.title);
        viewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail screen gets the module type and the tapped entry as extras.
                intent.setClass(activity, ModuleDetailActivity.class);
                intent.putExtra("type", moduleType);
                intent.putExtra("ModuleDetailEntity", detail);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }


    public class ModuleDetailViewHolder {

        private View itemView;
        private TextView nameView;//名字
        private LinearLayout selectorLayout;

        public ModuleDetailViewHolder(View convertView) {
            itemView = convertView;
        }

        /**
         * Each getter finds its child on first call and caches it for later binds of the same row.
         */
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
