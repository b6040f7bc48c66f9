/*
 * Shows a grid of photo thumbnails for an ImageItem list. When the grid is editable it adds a
 * trailing add cell that opens the camera, or a dialog offering camera and gallery. Captured or
 * picked paths come back through PictureSelector callbacks into addImage, which appends to the
 * list and redraws the grid. Tapping a thumbnail hands the whole list to GalleryActivityV3, and a
 * thumbnail's delete badge removes that entry in place. Both constructors go through init, which
 * fills the fields and binds this adapter to the grid.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.ui.GalleryActivityV3;
import com.dornemex.re.housekeeper.ui.ReturnCheckProblemActivity;
import com.dornemex.re.housekeeper.utils.BitmapLoader;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.ImageCompressEngine;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.widget.dialog.PhotoDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * When true, the grid gains the add cell and every thumbnail shows its delete badge; when
     * false, the grid is read only.
     */
    public boolean editable;
    /**
     * Chooses what the add cell does: open the camera directly, or show the photo dialog.
     */
    public boolean cameraOnly;
    public GridView gridView;
    /**
     * Held by reference, so getImages returns this same list and every add or delete changes it
     * for the caller too.
     */
    public ArrayList<ImageItem> images;
    public int position = 0;
    // 巡检项ID
    public String childIndexId = "";
    // 是否为after图
    public boolean isAfter;

    public ImageGridAdapter(Activity activity, GridView gridView, ArrayList<ImageItem> images, boolean editable, boolean isAfter, boolean cameraOnly) {
        init(activity, gridView, images, editable, isAfter, cameraOnly, 0);
    }

    public ImageGridAdapter(Activity activity, GridView gridView, ArrayList<ImageItem> images, boolean editable, boolean isAfter, boolean cameraOnly, int position) {
        init(activity, gridView, images, editable, isAfter, cameraOnly, position);
    }

    /**
     * The extra cell is the add button: with 3 images and editable set, the grid asks for 4 cells,
     * and index 3 is the add cell.
     */
    @Override
    public int getCount() {
        if (editable) {
            return images.size() + 1;
        } else {
            return images.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Valid only for indexes below images.size(); getView returns for the add cell before it
        // reaches this.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // The holder rides in the row's tag, so a recycled row reuses its cached child views.
        ImageViewHolder2 holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_entry_img_lst, null);
            holder = new ImageViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder2) convertView.getTag();
        }

        // A recycled row may come from either kind of cell, so each branch sets the delete badge
        // and the click listener again.
        if (editable && index == images.size()) {
            holder.getDeleteView().setVisibility(View.GONE);
            holder.getImageView().setImageBitmap(
                    BitmapFactory.decodeResource(convertView.getResources(), R.drawable.icon_addpic_unfocused));

            // 点加号图片逻辑
            holder.getImageView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nine images is the cap, also enforced by openGallery's selection
                            // limit and by addImage.
                            if (images.size() == 9) {

                                Toast.makeText(activity,
                                        activity.getString(R.string.pic_filter_nine_input_hint), Toast.LENGTH_SHORT).show();
                            } else {
                                // Before a picker opens, a ReturnCheckProblemActivity host is
                                // given childIndexId, unless MaxLengthWatcher.isEmptyValue reports
                                // it empty.
                                if (activity instanceof ReturnCheckProblemActivity) {
                                    if (!MaxLengthWatcher.isEmptyValue(childIndexId)) {
                                        ((ReturnCheckProblemActivity) activity).setmChildIndexId(childIndexId);
                                    }
                                }
                                // When cameraOnly is true the camera opens directly. Otherwise a
                                // dialog offers both camera and gallery.
                                if (cameraOnly) {
                                    openCamera();
                                } else {
                                    showPhotoDialog();
                                }
                            }
                        }
                    });
            // Returning here keeps getItem from being called with images.size(), one past the
            // list's end.
            return convertView;
        }


        // Needed because a recycled add cell arrives with the badge hidden.
        if (editable) {
            holder.getDeleteView().setVisibility(View.VISIBLE);
        } else {
            holder.getDeleteView().setVisibility(View.GONE);
        }

        // The index is captured at bind time, and notifyDataSetChanged rebinds every row so the
        // remaining badges get their new positions. Removing index 1 from [a, b, c] leaves [a, c],
        // and c is rebound at index 1.
        holder.getDeleteView().setOnClickListener(v -> {
            images.remove(index);
            notifyDataSetChanged();
        });
        ImageItem item = (ImageItem) getItem(index);
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery gets the tapped index, the edit flag, the list and the isAfter flag;
                // its result returns to the host activity's onActivityResult under request code
                // 21.
                Intent intent = new Intent(activity, GalleryActivityV3.class);
                intent.putExtra("ID", index);
                intent.putExtra("canModify", editable);
                intent.putExtra("imageItemList", images);
                intent.putExtra("mIsAfter", isAfter);
                activity.startActivityForResult(intent, 21);
            }
        });
        // A local imagePath takes priority over a remote imgUrl. The local file is decoded to a
        // sampled bitmap by BitmapLoader, while the URL is loaded through Glide.
        if (!item.imagePath.equals("")) {
            Bitmap bitmap = new BitmapLoader().decodeSampledBitmap(item.imagePath, 16 * 1024);
            BitmapDrawable drawableImg = new BitmapDrawable(bitmap);
            holder.getImageView().setImageDrawable(drawableImg);
        } else if (!item.imgUrl.equals("")) {
            loadImage(item.imgUrl, holder.getImageView());
        }

        return convertView;
    }

    public final void openCamera() {
        // Only the first captured item is used, and its path goes through addImage, so the
        // nine-image cap still holds. Cancelling does nothing.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!ListUtils.isEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String imageUrl = localMedia.getAvailablePath();
                            addImage(imageUrl);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    public final void openGallery() {
        // Limits the selection to the free slots: with 6 images, the picker allows 3. Each chosen
        // path is then appended one at a time through addImage.
        int selectMaxNumSize = 9 - images.size();
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setImageEngine(GlideImageLoader.getInstance())
                .setCompressEngine(new ImageCompressEngine())
                .setMaxSelectNum(selectMaxNumSize)
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!ListUtils.isEmpty(result)) {
                            for (LocalMedia localMedia : result) {
                                String availablePath = localMedia.getAvailablePath();
                                addImage(availablePath);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    public final void loadImage(String path, ImageView iv_image) {
        // The same loading drawable shows while the image loads and when loading fails.
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity)
                .load(path)
                .error(R.drawable.ic_pic_loading)
                .placeholder(R.drawable.ic_pic_loading) // 占位图
                .into(iv_image);
    }

    /**
     * Finds each child view on first use and keeps it, so a row searches its view tree once per
     * view.
     */
    public class ImageViewHolder2 {

        public View itemView;
        public ImageView imageView;
        public View deleteView;

        public ImageViewHolder2(View itemView) {
            this.itemView = itemView;
        }

        public View getDeleteView() {
            if (deleteView == null) {
                deleteView = itemView.findViewById(R.id.ll_delete);
            }
            return deleteView;
        }

        public ImageView getImageView() {
            if (imageView == null) {
                imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            }
            return imageView;
        }
    }

    //设置cldID
    public void setChildIndexId(String childIndexId) {
        // Read only when the add cell is tapped, so a new value applies from the next pick onward.
        this.childIndexId = childIndexId;
    }

    public final void showPhotoDialog() {
        // Hides the soft keyboard before the dialog appears, using the lyt_parent view from the
        // host activity's layout.
        ScreenUtils.hideKeyboard(activity.findViewById(R.id.lyt_parent));

        PhotoDialog.Builder builder = new PhotoDialog.Builder();
        // Take-photo runs openCamera and pick-photo runs openGallery, so both paths end in
        // addImage.
        builder.setTakePhotoListener(this::openCamera)
                .setPickPhotoListener(this::openGallery)
                .build(activity)
                .show();
    }

    //添加图片now
    public final void addImage(String imgPath) {
        // Results that would go past nine images are dropped without notice.
        if (images.size() >= 9) {
            return;
        }
        ImageItem item = new ImageItem();
        item.imagePath = imgPath;
        images.add(item);
        notifyDataSetChanged();
    }

    public void setImages(ArrayList<ImageItem> images) {
        // Keeps the caller's list itself, so the caller's later changes show after the next
        // redraw.
        this.images = images;
        notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public final void init(Activity activity, GridView gridView, ArrayList<ImageItem> images,
                      boolean editable, boolean isAfter, boolean cameraOnly, int position) {
        this.activity = activity;
        this.gridView = gridView;
        this.position = position;
        // A null list becomes an empty one, so getCount and addImage can count on images being
        // non-null.
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        this.editable = editable;
        this.cameraOnly = cameraOnly;
        this.isAfter = isAfter;

        // Binding comes last so that every field is set before the grid first asks for cells.
        this.gridView.setAdapter(this);
    }
}
