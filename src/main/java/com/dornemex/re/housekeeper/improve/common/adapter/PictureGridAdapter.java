/*
 * Backs a RecyclerView grid of picture URLs that may end with an "add" cell. The urls list holds
 * all picture data. The add cell appears only when isShowAdd is set and fewer than picCount
 * pictures exist. getItemViewType places it at index urls.size(). Pictures load with Glide, and a
 * picture's delete view removes it from the list. Taps reach callers through AddPictureListener
 * and ItemClickListener.
 */
package com.dornemex.re.housekeeper.improve.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;

public class PictureGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean isShowDelete = true;//是否显示删除
    public boolean isShowAdd = true;//是否显示添加按钮
    /**
     * The two view type values only need to differ from each other.
     */
    private static final int TYPE_ADD = 1111;
    private static final int TYPE_PICTURE = 2222;
    private static final int MAX_COUNT = 9;

    private Context mContext;
    private ArrayList<String> urls;
    /**
     * Once urls.size() reaches this count, the add cell is no longer counted or shown.
     */
    private int picCount = MAX_COUNT;//最大数量
    private AddPictureListener mListener;
    private ItemClickListener clickListener;

    public PictureGridAdapter(Context mContext) {
        this.mContext = mContext;
        urls = new ArrayList<>();
    }

    /**
     * Appends without checking picCount; past the limit only the add cell disappears.
     */
    public void addNewData(String url) {
        urls.add(url);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list instead of appending.
     */
    public void addNewData(ArrayList<String> data) {
        urls.clear();
        urls.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so caller edits change what is shown
     * without a refresh.
     */
    public ArrayList<String> getData() {
        return urls;
    }

    @Override
    public int getItemCount() {
        int itemCount = urls.size();
        // Example: 3 URLs with picCount 9 and isShowAdd gives 4 items; with 9 URLs it gives 9 and
        // no add cell.
        return isShowAdd && itemCount < picCount ? itemCount + 1 : itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = urls.size();
        if (isShowAdd && itemCount < picCount) {
            // The add cell is always the last position, right after the pictures.
            if (position == itemCount) {
                return TYPE_ADD;
            } else {
                return TYPE_PICTURE;
            }
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_PICTURE) {
            if (holder instanceof ViewHolder) {
                ViewHolder mHolder = (ViewHolder) holder;
                // Here position is below urls.size(), because only index urls.size() can be the
                // add cell.
                String url = urls.get(position);
                Glide.with(mContext).load(url).into(mHolder.pictureIv);
                mHolder.deleteIv.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
                mHolder.deleteIv.setOnClickListener(v -> {
                    // Removes by the position captured at bind time; notifyDataSetChanged then
                    // rebinds every cell with fresh positions.
                    urls.remove(position);
                    notifyDataSetChanged();
                });
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(v -> clickListener.onItemClick(url, position));
                }
            }
        } else if (itemViewType == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) mListener.onAddPictureClick();
            });
        }
    }

    public void setAddPictureListener(AddPictureListener mListener) {
        this.mListener = mListener;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This setter and setShowAdd do not refresh the grid; the new value shows at the next notify
     * or rebind.
     */
    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same ViewHolder; onBindViewHolder reads its fields only for
        // picture cells.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_picture, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_grid, parent, false);
            return new ViewHolder(view);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureIv;
        View deleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            pictureIv = itemView.findViewById(R.id.iv_picture);
            deleteIv = itemView.findViewById(R.id.ll_delete);
        }
    }

    @FunctionalInterface
    public interface AddPictureListener {
        /**
         * 添加
         */
        void onAddPictureClick();
    }

    @FunctionalInterface
    public interface ItemClickListener {
        void onItemClick(String url, int position);
    }
}
