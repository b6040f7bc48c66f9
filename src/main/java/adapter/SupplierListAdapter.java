/*
 * Shows a choosable list of suppliers in a PullToRefreshListView and returns the tapped one to the
 * launching activity as its result. The constructor flags the previously chosen supplier, attaches
 * itself as adapter and scrolls to that supplier. getView draws the check mark from each entity's
 * bSelected flag, and these flags live on the entities, so the passed list is changed in place. A
 * tap hides the keyboard and ends the activity instead of toggling the check.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 供应商-适配器
 */
public class SupplierListAdapter extends BaseAdapter {
    public PullToRefreshListView listView;
    public Activity activity;
    public List<SupplierEntity> entities;

    /**
     * syncSelected must run before setAdapter so the first draw shows the check; scrollToEntity
     * runs after it so setSelection has rows to move to.
     */
    public SupplierListAdapter(PullToRefreshListView listView, Activity activity, ArrayList<SupplierEntity> entities, SupplierEntity selectedEntity) {
        this.listView = listView;
        this.activity = activity;
        this.entities = entities;
        this.syncSelected(selectedEntity);
        this.listView.setAdapter(this);
        this.listView.setDivider(activity.getResources().getDrawable(R.drawable.ic_driver));
        this.scrollToEntity(selectedEntity);
    }

    /**
     * Only replaces the list; nothing redraws until notifyDataSetChanged is called.
     */
    public void setEntities(List<SupplierEntity> entities){
        this.entities = entities;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_check_item_lst, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SupplierEntity item = (SupplierEntity) getItem(position);
        holder.getNameView().setText(item.name);
        // Set again on each bind so a recycled row returns the supplier it now shows.
        holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                KeyboardUtils.hideKeyboard(v);
                //选择供应商
                Intent intent = new Intent();
                intent.putExtra("SupplierEntity", item);
                // Echoes the launching intent's indexId string back, null when it had none, so the
                // caller can tell which of its entries this choice fills.
                intent.putExtra("indexId", activity.getIntent().getStringExtra("indexId"));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        // Both states are set so a recycled row drops the previous supplier's check mark.
        if (item.bSelected) {
            holder.getCheckView().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckView().setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 滚动到当前实体
     */
    public final void scrollToEntity(SupplierEntity selectedEntity) {
        // Flags matches by id regardless of the passed entity's own bSelected, unlike
        // syncSelected; with duplicate ids the list ends positioned on the last match.
        if (selectedEntity != null) {
            for (int i = 0; i < this.entities.size(); i++) {
                SupplierEntity item = this.entities.get(i);
                if (item.id.equals(selectedEntity.id)) {
                    this.listView.setSelection(i);
                    item.bSelected = true;
                }
            }
        }
    }

    /**
     * 同步选中状态
     */
    public final void syncSelected(SupplierEntity selectedEntity) {
        // Skips null or unselected input and only ever sets flags to true, so earlier selections
        // stay flagged.
        if (selectedEntity != null && selectedEntity.bSelected) {
            for (SupplierEntity item : this.entities) {
                if (item.id.equals(selectedEntity.id)) {
                    item.bSelected = true;
                }
            }
        }
    }

    /**
     * Caches one row's child views, finding each on first use and reusing it while the row is
     * recycled.
     */
    public class ViewHolder {
        public View itemView;
        public View checkView;
        public TextView nameView;
        public LinearLayout selectorLayout;

        public ViewHolder(View convertView) {
            this.itemView = convertView;
        }

        public View getCheckView() {
            if (checkView == null) {
                checkView = itemView.findViewById(R.id.iv_checked);
            }
            return checkView;
        }

        public TextView getNameView() {
            if (nameView == null) {
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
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
}
