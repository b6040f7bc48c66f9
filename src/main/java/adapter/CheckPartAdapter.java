/*
 * Lists check parts and returns the tapped part, together with the indexId from the launching
 * intent, as the activity result. The constructor marks the preselected parts, attaches the
 * adapter, and then scrolls to the matching part; the scroll must come after attaching because
 * setSelection works on the rows of the current adapter. Each row colours its name by isDefault
 * and shows a check icon when the part's bSelected flag is set, so the two marking methods control
 * which rows show a tick.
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
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CheckPartAdapter extends BaseAdapter {

    public PullToRefreshListView listView;
    public Activity activity;

    public List<CheckPartEntity> parts;

    public CheckPartAdapter(PullToRefreshListView listView, Activity activity, ArrayList<CheckPartEntity> parts, CheckPartEntity selectedEntity) {
        this.listView = listView;
        this.activity = activity;
        this.parts = parts;
        // This runs before the adapter is attached, so the bSelected flags are already set when
        // the list first draws its rows.
        markSelectedParts(selectedEntity);
        this.listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
        selectMatchingPart(selectedEntity);
    }

    /**
     * This only swaps the list reference; the list is not redrawn until notifyDataSetChanged is
     * called.
     */
    public void setParts(List<CheckPartEntity> parts) {
        this.parts = parts;
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CheckPartViewHolder viewHolder = null;

        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_check_item_lst, null);
            viewHolder = new CheckPartViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CheckPartViewHolder) view.getTag();
        }

        final CheckPartEntity part = (CheckPartEntity) getItem(position);

        viewHolder.getNameText().setText(part.name);


        /**
         * 颜色标识处理：0：黑色 1：绿色 其他：黑色
         */
        if (part.isDefault.equals("0")) {
            // isDefault must be non-null here, because equals is called on it directly.
            viewHolder.getNameText().setTextColor(activity.getResources().getColor(R.color.black));
        } else if (part.isDefault.equals("1")) {
            viewHolder.getNameText().setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            viewHolder.getNameText().setTextColor(activity.getResources().getColor(R.color.black));
        }


        viewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("CheckPartEntity", part);
                // indexId is copied unchanged from the intent that started this activity into the
                // result, and it is null if that intent carried none.
                String indexId = activity.getIntent().getStringExtra("indexId");
                intent.putExtra("indexId", indexId);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        // Both branches set the visibility, because a recycled row may still show the icon from
        // the part it displayed before.
        if (part.bSelected) {
            viewHolder.getCheckedIcon().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getCheckedIcon().setVisibility(View.GONE);
        }

        return view;
    }

    public class CheckPartViewHolder {

        public View itemView;
        public LinearLayout selectorLayout;
        public View checkedIcon;
        public TextView nameText;

        public CheckPartViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getCheckedIcon() {
            if (checkedIcon == null) {
                checkedIcon = itemView.findViewById(R.id.iv_checked);
            }
            return checkedIcon;
        }

        public TextView getNameText() {
            if (nameText == null) {
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
            }
            return nameText;
        }

        public LinearLayout getSelectorLayout() {
            if (selectorLayout == null) {
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            }
            return selectorLayout;
        }
    }

    /**
     * 选中默认选项
     */
    public final void selectMatchingPart(CheckPartEntity selectedEntity) {
        // Parts that have an id are compared by id, and the first match ends the scan. Parts
        // without an id are compared by checkPartID instead. For example, with a selected id of
        // "7" and parts [id "3", id "7"], index 1 is scrolled to and marked, and the loop stops
        // there.
        if (selectedEntity == null) {
            return;
        }

        for (int index = 0; index < parts.size(); index++) {
            CheckPartEntity part = parts.get(index);
            //部位ID为空时，使用checkPartID匹配
            if (!MaxLengthWatcher.isEmptyValue(part.id)) {
                if (part.id.equals(selectedEntity.id)) {
                    listView.setSelection(index);
                    part.bSelected = true;
                    break;
                }
            } else if (MaxLengthWatcher.isEmptyValue(part.id) && !MaxLengthWatcher.isEmptyValue(part.checkPartID) && part.checkPartID.equals(selectedEntity.checkPartID)) {
                listView.setSelection(index);
                part.bSelected = true;
            }

        }
    }

    /**
     * Only the id is compared here, with no checkPartID fallback, and every part whose id matches
     * is flagged.
     */
    public final void markSelectedParts(CheckPartEntity selectedEntity) {
        // Nothing is marked unless the passed entity is itself flagged as selected.
        if (selectedEntity == null || !selectedEntity.bSelected) {
            return;
        }

        for (CheckPartEntity part : parts) {
            if (!MaxLengthWatcher.isEmptyValue(part.id) && part.id.equals(selectedEntity.id)) {
                part.bSelected = true;
            }
        }
    }
}
