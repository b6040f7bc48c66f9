/*
 * Grid adapter for picking images from the album, where dataList holds the cells and
 * selectedDataList the chosen images. Each getView loads the thumbnail through a shared
 * BitmapCache and sets the toggle and check mark from selectedDataList. It also wires the toggle's
 * click to OnItemClickListener. The adapter never changes selectedDataList itself, so the listener
 * must update it and the check mark, and later binds then reflect the change.
 */
package com.dornemex.re.housekeeper.widget.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.dornemex.re.housekeeper.databinding.PluginCameraSelectImageviewBinding;
import com.dornemex.re.housekeeper.model.ImageItem;

import java.util.ArrayList;

/**
 * The album grid: one cell per image, with a toggle that marks it chosen and a check mark shown
 * while it is. A tap flips the toggle and tells the listener the cell, its position, the new state
 * and the check mark; the listener decides what is chosen.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, View view);
    }

    private final Context mContext;
    private final ArrayList<ImageItem> dataList;
    /**
     * May be null, in which case no cell shows as selected.
     */
    private final ArrayList<ImageItem> selectedDataList;
    private final BitmapCache cache = new BitmapCache();
    private OnItemClickListener mOnItemClickListener;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        this.mContext = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Matches by identity first, then by equal imagePath, so a chosen item rebuilt from the same
     * path still counts. An item whose imagePath is null matches only the same object.
     */
    private boolean isSelected(ImageItem item) {
        if (selectedDataList == null) {
            return false;
        }
        for (ImageItem selected : selectedDataList) {
            if (selected == item || (selected.imagePath != null && selected.imagePath.equals(item.imagePath))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PluginCameraSelectImageviewBinding binding;
        if (convertView == null) {
            binding = PluginCameraSelectImageviewBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The binding rides in the root view's tag so a recycled cell reuses it instead of
            // inflating again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (PluginCameraSelectImageviewBinding) convertView.getTag();
        }
        ImageItem item = dataList.get(position);
        cache.displayBmp(binding.imageView, item.imagePath, null, null);
        boolean selected = isSelected(item);
        // State is set on every bind, because a recycled cell still carries the previous item's
        // toggle state and check mark.
        binding.toggleButton.setChecked(selected);
        binding.choosedbt.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures this cell's position. The toggle has already
        // flipped when the click arrives, so isChecked gives the new state.
        binding.toggleButton.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(binding.toggleButton, position, binding.toggleButton.isChecked(), binding.choosedbt);
            }
        });
        return binding.getRoot();
    }
}
