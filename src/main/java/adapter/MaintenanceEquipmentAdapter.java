/*
 * Lists maintenance equipment in a pull-to-refresh list, grouping rows under a type heading that
 * appears only where the type differs from the row above. Each row shows name, address, number, a
 * level badge, a status icon, a submitted-of-total task count and an overdue count; bindLevel
 * fills the badge and bindStatus fills the icon. The constructor binds the adapter to the list and
 * sets the divider. It also turns the host activity's btn_right into a deal-all button that opens
 * a room selection popup. setEntities swaps in a new list and redraws.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import com.dornemex.re.housekeeper.widget.CheckRoomSelectionPopupView;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;

public class MaintenanceEquipmentAdapter extends BaseAdapter {
    public Activity activity;
    public PullToRefreshListView listView;
    /**
     * Must be ordered by type: a heading is drawn only when the type differs from the previous
     * entry's, so entries of one type have to be adjacent to form a single group.
     */
    public ArrayList<MaintenanceEquipmentEntity> entities;

    public MaintenanceEquipmentAdapter(PullToRefreshListView listView, Activity activity,
                                       ArrayList<MaintenanceEquipmentEntity> entities) {
        this.listView = listView;
        this.activity = activity;
        this.entities = entities;
        listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
        // The host activity's layout must contain btn_right, because setupDealAllButton looks it
        // up there.
        setupDealAllButton();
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
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's defaults.
        View rowView = View.inflate(activity, R.layout.item_inspection_three_in_one_lst, null);
        EquipmentViewHolder equipmentViewHolder = new EquipmentViewHolder(rowView);
        MaintenanceEquipmentEntity entity = (MaintenanceEquipmentEntity) getItem(position);
        // Worked case: types [Pump, Pump, Fan] show a heading at rows 0 and 2 and hide it at row
        // 1. Row 0 always shows one because no row precedes it.
        if (position > 0) {
            MaintenanceEquipmentEntity preEntity = entities.get(position - 1);
            if (preEntity.equTypeName.equals(entity.equTypeName)) {
                equipmentViewHolder.getEquTypeName().setVisibility(View.GONE);
            } else {
                equipmentViewHolder.getEquTypeName().setVisibility(View.VISIBLE);
                equipmentViewHolder.getEquTypeName().setText(entity.equTypeName);
            }
        } else {
            equipmentViewHolder.getEquTypeName().setVisibility(View.VISIBLE);
            equipmentViewHolder.getEquTypeName().setText(entity.equTypeName);
        }
        //最后一项底部留出间距
        if (position == getCount() - 1) {
            rowView.setPadding(0, 0, 0, DensityUtils.dpToPx(activity, 12));
        }
        // Even an empty listener makes the content view clickable, so taps on it are consumed
        // there and do nothing.
        equipmentViewHolder.getContentBg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bindLevel(entity, equipmentViewHolder.getLevel());
        //设置机器名称
        equipmentViewHolder.getMachineName().setText(entity.equName);
        equipmentViewHolder.getMachineAddress().setText(entity.installAddress);
        equipmentViewHolder.getArrow().setVisibility(View.GONE);
        bindStatus(equipmentViewHolder, entity);
        equipmentViewHolder.getMachineCode().setText(entity.equNumber);
        equipmentViewHolder.getDelayDate().setVisibility(View.GONE);

        int allTaskCount = entity.allTaskCount;
        int submitCount = entity.submitCount;
        // The task line is hidden when there are no tasks. Otherwise the string resource formats
        // submitCount and then allTaskCount, for example 2 and 5.
        if (allTaskCount!=0){
            equipmentViewHolder.getTaskCount().setVisibility(View.VISIBLE);
            equipmentViewHolder.getTaskCount().setText(activity.getString(R.string.devices_main_task_count, submitCount, allTaskCount));
        }else{
            equipmentViewHolder.getTaskCount().setVisibility(View.GONE);
        }

        // Only a positive overdue count is shown; zero or a negative value hides the line.
        if (entity.overdueTaskCount>0){
            equipmentViewHolder.getOverdueTask().setText(activity.getResources().getString(R.string.main_overdue_task_count, entity.overdueTaskCount));
            equipmentViewHolder.getOverdueTask().setVisibility(View.VISIBLE);
        }else{
            equipmentViewHolder.getOverdueTask().setVisibility(View.GONE);
        }

        return rowView;
    }


    /**
     * Matches level against exact strings. "important" and "key" show a labelled badge with its
     * own background. "ordinary" and any other value leave the badge INVISIBLE, which, unlike
     * GONE, keeps its space in the row's layout.
     */
    public final void bindLevel(MaintenanceEquipmentEntity entity, TextView iconView) {
        if (entity.level.equals("important")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(activity.getString(R.string.important_hint));
            iconView.setBackgroundResource(R.drawable.ic_important);
        } else if (entity.level.equals("key")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(activity.getString(R.string.key_hint));
            iconView.setBackgroundResource(R.drawable.ic_key);
        } else if (entity.level.equals("ordinary")){
            iconView.setVisibility(View.INVISIBLE);
            iconView.setText(activity.getString(R.string.ordinary_hint));
        }else{
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    public final void bindStatus(EquipmentViewHolder holder, MaintenanceEquipmentEntity entity) {
        // Only the exact status string "5" shows the icon; every other value hides it.
        if (entity.status.equals("5")) {
            //设置状态
            holder.getStatusIcon().setVisibility(View.VISIBLE);
        }else{
            holder.getStatusIcon().setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the given list by reference and redraws. Headings are worked out again from the new
     * order, so the list needs the same type grouping.
     */
    public void setEntities(ArrayList<MaintenanceEquipmentEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Picks a rounded-corner background from the row's place in a block of count rows. For count
     * 3, position 0 gets the top shape, 1 the center and 2 the bottom. A single row gets all four
     * corners rounded, and count 0 sets nothing.
     */
    public final void setItemBackground(int count, int position, View rowView) {
        if (count == 1){
            rowView.setBackgroundResource(R.drawable.corners_white_bg_stroke_round);
        }else if (count > 1 && position == 0){
            rowView.setBackgroundResource(R.drawable.corners_white_bg_stroke_round_top);
        }else if (count > 1 && position == count - 1){
            rowView.setBackgroundResource(R.drawable.corners_white_bg_stroke_round_bottom);
        }else if (count > 1 && position < count - 1 && position > 0){
            rowView.setBackgroundResource(R.drawable.corners_white_bg_stroke_round_center);
        }
    }

    public final void setupDealAllButton() {
        // btn_right comes from the host activity's layout, not from a list row; here it is
        // restyled as a green outlined button with the deal-all text.
        final Button rightBtn = (Button) activity.findViewById(R.id.btn_right);
        rightBtn.setBackgroundResource(R.drawable.corners_green_stroke_bg);
        rightBtn.setText(R.string.deal_all_hint);
        rightBtn.setTextColor(activity.getResources().getColor(R.color.green));

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap and shown anchored below the button.
                final CheckRoomSelectionPopupView popupView = new CheckRoomSelectionPopupView(activity);
                popupView.showAsDropDown(v);
            }
        });

        rightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Finds each child view on first use and keeps it, so repeated getters on one row search the
     * view tree only once.
     */
    public class EquipmentViewHolder {
        public View itemView;
        public TextView machineCodeView;
        public TextView machineNameView;
        public View statusIconView;
        public TextView overdueTaskView;
        public View contentBgView;
        public TextView levelView;
        public TextView taskCountView;
        public TextView machineAddressView;
        public TextView delayDateView;
        public View arrowView;
        public TextView equTypeNameView;
        public View machineCodeLayout;

        public EquipmentViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public TextView getLevel() {
            if (levelView == null) {
                levelView = (TextView) itemView.findViewById(R.id.tv_level);
            }
            return levelView;
        }

        public View getMachineCodeLayout() {
            if (machineCodeLayout == null) {
                machineCodeLayout = itemView.findViewById(R.id.lyt_machine_code);
            }
            return machineCodeLayout;
        }

        public TextView getMachineName() {
            if (machineNameView == null) {
                machineNameView = (TextView) itemView.findViewById(R.id.tv_machine_name);
            }
            return machineNameView;
        }

        public View getStatusIcon() {
            if (statusIconView == null) {
                statusIconView = itemView.findViewById(R.id.iv_stu6);
            }
            return statusIconView;
        }

        public TextView getOverdueTask() {
            if (overdueTaskView == null) {
                overdueTaskView = (TextView) itemView.findViewById(R.id.tv_overdue_task);
            }
            return overdueTaskView;
        }

        public View getContentBg() {
            if (contentBgView == null) {
                contentBgView = itemView.findViewById(R.id.lyt_content_bg);
            }
            return contentBgView;
        }

        public TextView getTaskCount() {
            if (taskCountView == null) {
                taskCountView = (TextView) itemView.findViewById(R.id.tv_task_count);
            }
            return taskCountView;
        }

        public TextView getMachineAddress() {
            if (machineAddressView == null) {
                machineAddressView = (TextView) itemView.findViewById(R.id.tv_machine_address);
            }
            return machineAddressView;
        }

        public TextView getDelayDate() {
            if (delayDateView == null) {
                delayDateView = (TextView) itemView.findViewById(R.id.tv_delay_date);
            }
            return delayDateView;
        }

        public View getArrow() {
            if (arrowView == null) {
                arrowView = itemView.findViewById(R.id.iv_arrow);
            }
            return arrowView;
        }

        public TextView getEquTypeName() {
            if (equTypeNameView == null) {
                equTypeNameView = (TextView) itemView.findViewById(R.id.tv_equ_type_name);
            }
            return equTypeNameView;
        }

        public TextView getMachineCode() {
            if (machineCodeView == null) {
                machineCodeView = (TextView) itemView.findViewById(R.id.tv_machine_code);
            }
            return machineCodeView;
        }
    }
}
