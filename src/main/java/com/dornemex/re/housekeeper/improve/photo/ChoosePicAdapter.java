/*
 * Grid adapter for picking pictures. Each cell loads a square image, using the thumbnail when one
 * exists and the full image otherwise, and has a check box toggled by tapping a click area.
 * Selections are tracked by grid position in two sparse arrays: one for the checked flag and one
 * for the chosen image path. Every change posts the new selected count on the event bus. Once
 * maxCount pictures are checked, further selections are refused with a toast.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.photo.bean.PicItem;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;

import bus.EventBusHelper;
import selection.SelectedCountEvent;

import java.util.List;

/**
 * picItems 需要展示的所有图片的路径集合
 * maxCount 每次最多可以选择图片的数量
 */
public class ChoosePicAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<PicItem> picItems;
    /**
     * Only checked positions are stored, because unchecking deletes the key instead of storing
     * false; so size() equals the number of selected pictures, which both the limit check and the
     * posted count rely on.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray(3);//VALUE是否选中，KEY是位置
    /**
     * Keyed by the same positions as checkedStates and holds the full image path, never the
     * thumbnail path.
     */
    public SparseArray<String> selectedPaths = new SparseArray<>(3);
    public Context context;
    public int maxCount;
    public int itemSize = 150;

    public SparseArray<String> getSelectedPaths() {
        return selectedPaths;
    }

    public ChoosePicAdapter(Context context, List<PicItem> picItems, int size, int max) {
        this.itemSize = size;
        this.picItems = picItems;
        this.context = context;
        this.maxCount = max;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return picItems.size();
    }

    public Object getItem(int position) {
        return picItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final PicItem item = picItems.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_chose_pic, parent, false);
            holder.itemLayout = convertView.findViewById(R.id.rl_item_chose_pic);
            holder.imageView = convertView.findViewById(R.id.iv_item_chose_pic);
            holder.clickArea = convertView.findViewById(R.id.item_cb_click_area);
            holder.checkBox = convertView.findViewById(R.id.list_item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

        if (item.thumbnailPath == null) {
            Glide.with(context).load("file://" + item.imagePath).into(holder.imageView);
        } else {
            Glide.with(context).load("file://" + item.thumbnailPath).into(holder.imageView);
        }
        // A recycled cell may still show another position's state, so the check box is reset from
        // checkedStates for this position on every bind.
        holder.checkBox.setChecked(checkedStates.get(position, false));
        // A new listener is set on each bind, so the captured position, item and holder match the
        // row now shown.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改状态信息
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    checkedStates.delete(position);
                    selectedPaths.delete(position);
                    EventBusHelper.getInstance().post(new SelectedCountEvent(checkedStates.size()));
                } else if (checkedStates.size() < maxCount) {
                    holder.checkBox.setChecked(true);
                    checkedStates.put(position, true);
                    selectedPaths.put(position, item.imagePath);
                    EventBusHelper.getInstance().post(new SelectedCountEvent(checkedStates.size()));
                } else {
                    ToastUtils.showToast(context, "最多只能选择" + maxCount + "张图");
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView imageView;
        public CheckBox checkBox;
        public View clickArea;
    }
}
