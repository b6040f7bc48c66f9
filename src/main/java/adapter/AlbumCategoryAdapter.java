/*
 * Shows a list of image buckets (albums) and returns the tapped bucket to the calling activity as
 * its result. The constructor attaches the adapter to the list and sets the divider, so creating
 * it is enough to show the rows. getView reuses row views through a holder that looks up child
 * views once and caches them, then fills in the name, count and cover image. Tapping a row puts
 * the bucket in the result intent under "ImageBucket", sets RESULT_OK and finishes the activity.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.BitmapLoader;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.dornemex.re.housekeeper.widget.album.ImageBucket;

import java.util.ArrayList;

public class AlbumCategoryAdapter extends BaseAdapter {

    public PullToRefreshListView listView;
    public Activity activity;

    /**
     * Read by getCount and getItem and also used to pick the cover for row 0, so it must not be
     * null once the adapter is attached.
     */
    public ArrayList<ImageBucket> categories;

    public AlbumCategoryAdapter(PullToRefreshListView listView, Activity activity, ArrayList<ImageBucket> categories) {
        this.listView = listView;
        this.activity = activity;
        this.categories = categories;
        // Attaching the adapter lets the list ask for getCount right away, so categories has to be
        // set before this line.
        this.listView.setAdapter(this);
        this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CategoryViewHolder viewHolder = null;

        // A new row is inflated only when the list has no recycled view to offer. Otherwise the
        // holder stored in the view's tag is reused, which avoids repeating the child view
        // lookups.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_album_category_lst, null);
            viewHolder = new CategoryViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CategoryViewHolder) view.getTag();
        }

        final ImageBucket bucket = (ImageBucket) getItem(position);

        viewHolder.getNameText().setText(bucket.bucketName);

        // The listener is set again on every bind so that a recycled row returns the bucket at its
        // current position, not the one it showed first.
        viewHolder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ImageBucket", bucket);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        viewHolder.getCountText().setText(String.valueOf(bucket.count));

        //第一项使用第二个相册的第一张图片作为封面
        if (position == 0 && categories != null && categories.size() > 1 &&
                categories.get(1).imageList != null && categories.get(1).imageList.size() > 0 &&
                categories.get(1).imageList.get(0) != null) {
            // The cover path is written into the bucket object itself, so it stays on the model
            // after this bind. For example, with buckets [All, Camera], row 0 shows Camera's first
            // image. If neither branch applies, imagePath keeps whatever value it already had.
            bucket.imagePath = categories.get(1).imageList.get(0).imagePath;

        } else if (bucket.imageList != null && bucket.imageList.size() > 0) {
            bucket.imagePath = bucket.imageList.get(0).imagePath;
        }

        if (!MaxLengthWatcher.isEmptyValue(bucket.imagePath)) {
            // The bitmap is decoded from the file path on every call to getView, with no caching
            // between binds.
            Bitmap bmp = new BitmapLoader().decodeSampledBitmap(bucket.imagePath, 16384);
            BitmapDrawable drawable = new BitmapDrawable(bmp);
            viewHolder.getCategoryIcon().setImageDrawable(drawable);
        }

        return view;
    }

    /**
     * Each getter calls findViewById only on its first use and keeps the result, so later binds of
     * the same row reuse the cached views.
     */
    public class CategoryViewHolder {

        public View itemView;
        public LinearLayout selectorLayout;
        public ImageView categoryIcon;
        public TextView countText;
        public TextView nameText;

        public CategoryViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public LinearLayout getSelectorLayout() {
            if (selectorLayout == null) {
                selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
            }
            return selectorLayout;
        }

        public ImageView getCategoryIcon() {
            if (categoryIcon == null) {
                categoryIcon = (ImageView) itemView.findViewById(R.id.ic_category);
            }
            return categoryIcon;
        }

        public TextView getCountText() {
            if (countText == null) {
                countText = (TextView) itemView.findViewById(R.id.tv_count);
            }
            return countText;
        }

        public TextView getNameText() {
            if (nameText == null) {
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
            }
            return nameText;
        }
    }

}
