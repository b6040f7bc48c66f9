/*
 * Shows a list of check item questions and lets the user pick one; tapping a row returns that
 * question to the calling activity as its result and closes it. The constructor binds itself to
 * the list view, then flags the entity whose id matches the previously chosen question so its row
 * shows the check mark and the list scrolls to it. The bSelected flag on each entity is the only
 * selection state, and getView reads it on every bind.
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
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.List;

public class CheckItemAdapter2 extends BaseAdapter {

    private Activity activity;
    private List<CheckItemQuestionEntity> datas;
    private PullToRefreshListView listView;

    public CheckItemAdapter2(PullToRefreshListView listView, Activity activity, List<CheckItemQuestionEntity> datas, CheckItemQuestionEntity lastQuestion) {
        this.listView = listView;
        this.activity = activity;
        this.datas = datas;
        // Runs before the adapter is attached, so the flags are already set when the list first
        // asks for rows.
        restoreSelected(lastQuestion);

        this.listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
        // Called after setAdapter so that setSelection acts on the list as bound to this adapter.
        markSelected(lastQuestion);
    }


    /**
     * Swaps the list without calling notifyDataSetChanged, so the rows change only after the
     * caller notifies.
     */
    public void setDatas(List<CheckItemQuestionEntity> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids hold only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckItemViewHolder viewHolder;
        // A recycled row keeps its holder in the view tag, so child lookups happen once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_check_item_lst, null);
            viewHolder = new CheckItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckItemViewHolder) convertView.getTag();
        }

        final CheckItemQuestionEntity item = (CheckItemQuestionEntity) getItem(position);
        viewHolder.getNameView().setText(item.name);
        viewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries the tapped question plus the indexId extra copied from the
                // intent that started this activity; if that intent has no indexId, null is put.
                Intent intent = new Intent();
                intent.putExtra("CheckItemQuestionEntity", item);
                intent.putExtra("indexId", activity.getIntent().getStringExtra("indexId"));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        // Both branches are needed because a recycled row may still show the check mark of the
        // item it showed before.
        if (item.bSelected) {
            viewHolder.getCheckedView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getCheckedView().setVisibility(View.GONE);
        }
        return convertView;
    }

    public class CheckItemViewHolder {

        private View itemView;
        private LinearLayout selectorLayout;
        private TextView nameView;
        private View checkedView;

        public CheckItemViewHolder(View convertView) {
            this.itemView = convertView;
        }

        public View getCheckedView() {
            if (checkedView == null) {
                checkedView = itemView.findViewById(R.id.iv_checked);
            }
            return checkedView;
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


    /**
     * Flags every entity whose id equals lastQuestion.id and scrolls to it, whether or not
     * lastQuestion is flagged. With duplicate ids each one is flagged and the list ends on the
     * last match's index. A null lastQuestion does nothing.
     */
    private void markSelected(CheckItemQuestionEntity lastQuestion) {
        if (lastQuestion != null) {
            for (int index = 0; index < datas.size(); index++) {
                CheckItemQuestionEntity entity = datas.get(index);
                if (entity.id.equals(lastQuestion.id)) {
                    listView.setSelection(index);
                    entity.bSelected = true;
                }
            }
        }
    }

    /**
     * Flags matching entities only when lastQuestion itself is flagged; a lastQuestion with
     * bSelected false leaves the list untouched here.
     */
    private void restoreSelected(CheckItemQuestionEntity lastQuestion) {
        if (lastQuestion != null && lastQuestion.bSelected) {
            for (CheckItemQuestionEntity entity : datas) {
                if (entity.id.equals(lastQuestion.id)) {
                    entity.bSelected = true;
                }
            }
        }
    }

}
