/*
 * Adapter for a grid of picked photos that adds one extra add cell at the end while fewer than
 * maxCount photos are present. The cell size is computed once from the screen's short side, so
 * that three square cells fit across after margins and spacing. Each bind inflates a new cell and
 * either shows the add placeholder or loads the path with Glide.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.DensityUtils;

import java.util.List;

import app.device.AndroidUtils;

public class WbPicAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public List<String> paths;
    public Context context;
    public int screenWidth;
    public int horizontalMargin;
    public int spacing;
    public int itemSize;
    /**
     * Stays 3 when the two-argument constructor is used; the three-argument constructor replaces
     * it.
     */
    public int maxCount = 3;
    public int columnCount = 3;

    public List<String> getPaths() {
        return paths;
    }

    public WbPicAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        screenWidth = AndroidUtils.getScreenShortSide();
        horizontalMargin = DensityUtils.dp2px(context, 30);
        spacing = DensityUtils.dp2px(context, 3);
        // 屏幕宽度减去两侧边距和间距后三等分，作为每格边长
        itemSize = (screenWidth - 2 * horizontalMargin - 2 * spacing) / 3;
    }

    public WbPicAdapter(Context context, List<String> paths, int maxCount) {
        this(context, paths);
        this.maxCount = maxCount;

    }

    @Override
    public int getCount() {
        int count = paths.size();
        // Example: with maxCount 3, two paths give 3 cells, the last being the add cell; three
        // paths also give 3 cells, with no add cell.
        return count < maxCount ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are not recycled; a new one is inflated on every call.
        View mContent = inflater.inflate(
                R.layout.item_grid_wb_pic, parent, false);
        RelativeLayout addPic = mContent.findViewById(R.id.rlAdd);
        ImageView imageView = mContent.findViewById(R.id.iv_item_wb_content_pic);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        imageView.setLayoutParams(layoutParams);
        addPic.setLayoutParams(layoutParams);
        int count = paths.size();
        // Only the cell just past the last path becomes the add cell, and only while the count is
        // below maxCount, which matches the extra cell counted in getCount.
        if (count < maxCount && position == count) {
            addPic.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            addPic.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(paths.get(position)).into(imageView);
        }
        return mContent;
    }
}
