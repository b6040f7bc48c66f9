/*
 * Shows a choosable list of fault-type entities in a PullToRefreshListView and hands the tapped
 * one back to the launching activity as its result. The constructor flags the previously chosen
 * entry, attaches itself as the list's adapter and scrolls to that entry. getView then draws a
 * check mark for each entity whose bSelected flag is set. Selection state lives on the entity
 * objects themselves, so the list passed in is changed in place. A tap ends the activity rather
 * than toggling the check.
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
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 故障类型-选择适配器
 */
public class EquHitchTypeAdapter extends BaseAdapter {

    public PullToRefreshListView listView;
    public Activity activity;
    public List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> entities;

    /**
     * Order matters: syncSelected flags the entries before setAdapter so the first draw already
     * shows the check, and scrollToEntity runs after setAdapter so setSelection has rows to move
     * to.
     */
    public EquHitchTypeAdapter(PullToRefreshListView listView, Activity activity, ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> entities, InspectionEquipmentTypeListEntity.EquHitchTypeEntity selectedEntity) {
        this.listView = listView;
        this.activity = activity;
        this.entities = entities;
        this.syncSelected(selectedEntity);
        this.listView.setAdapter(this);
        this.listView.setDivider(activity.getResources().getDrawable(R.drawable.ic_driver));
        this.scrollToEntity(selectedEntity);
    }

    /**
     * Only replaces the backing list; the list view shows the new entries once
     * notifyDataSetChanged is called.
     */
    public void setEquHitchTypes(List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> entities) {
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

        final InspectionEquipmentTypeListEntity.EquHitchTypeEntity item = (InspectionEquipmentTypeListEntity.EquHitchTypeEntity) getItem(position);
        holder.getNameView().setText(item.name);
        // A new listener is set on every bind so a recycled row always returns the entity it
        // currently shows, not the one it was first created for.
        holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("EquHitchTypeEntity", item);
                // Echoes back the position the launching intent carried, or 0 if it carried none,
                // so the caller knows which of its rows this choice belongs to.
                intent.putExtra("position", activity.getIntent().getIntExtra("position", 0));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        // Both branches are needed because rows are recycled; without the GONE case a reused row
        // would keep the previous entity's check mark.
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
    public final void scrollToEntity(InspectionEquipmentTypeListEntity.EquHitchTypeEntity selectedEntity) {
        // Matches by id, not by reference, and sets bSelected whatever the passed entity's own
        // flag is, unlike syncSelected; if several entries share the id, the list ends positioned
        // on the last one.
        if (selectedEntity != null) {
            for (int i = 0; i < this.entities.size(); i++) {
                InspectionEquipmentTypeListEntity.EquHitchTypeEntity item = this.entities.get(i);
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
    public final void syncSelected(InspectionEquipmentTypeListEntity.EquHitchTypeEntity selectedEntity) {
        // Does nothing when the passed entity is null or its bSelected flag is false; it only ever
        // sets flags to true, so entries flagged earlier stay flagged.
        if (selectedEntity != null && selectedEntity.bSelected) {
            for (InspectionEquipmentTypeListEntity.EquHitchTypeEntity item : this.entities) {
                if (item.id.equals(selectedEntity.id)) {
                    item.bSelected = true;
                }
            }
        }
    }

    /**
     * Caches one row's child views, each found on first request and reused while the row view is
     * recycled.
     */
    public class ViewHolder {
        public View itemView;
        public View checkView;
        public TextView nameView;
        public LinearLayout selectorLayout;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getCheckView() {
            if (checkView == null) {//获取选择图标
                checkView = itemView.findViewById(R.id.iv_checked);
            }
            return checkView;
        }

        public TextView getNameView() {
            if (nameView == null) {//获取故障名称
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }
            return nameView;
        }

        public LinearLayout getSelectorLayout() {
            if (selectorLayout == null) {//获取选择布局
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            }
            return selectorLayout;
        }
    }
}
