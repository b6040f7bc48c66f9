/*
 * Lets the user pick up to a maximum number of photos from the device's images and returns them to
 * the caller. Once read-storage permission is granted, the grid is filled from AlbumHelper. A
 * category screen opened with request code 40 can swap in one bucket's images. Taps on grid items
 * add to or remove from the shared selectedItems list, which also drives the counter text, the
 * confirm button's enabled look and the preview screen. Finishing compresses each selected image
 * and hands the list back as the result.
 */
package com.dornemex.re.housekeeper.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.album.AlbumGridViewAdapter;
import com.dornemex.re.housekeeper.widget.album.AlbumHelper;
import com.dornemex.re.housekeeper.widget.album.ImageBucket;
import permission.PermissionRequester;

import java.util.ArrayList;

/**
 * 显示手机里的所有图片的列表
 */
public class AlbumActivityV3 extends AppCompatActivity {

    /**
     * Selection shared by every handler. It starts as the list passed in under "imageItemList", so
     * earlier picks stay selected and count toward the limit.
     */
    private ArrayList<ImageItem> selectedItems;
    private PermissionRequester mRxPermissions;
    /**
     * Upper bound on selectedItems.size(). It is replaced by the "max_size" extra, which also
     * defaults to 9.
     */
    private int maxSize=9;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_camera_album);
        this.selectedItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("imageItemList");
        this.maxSize=getIntent().getIntExtra("max_size",9);//选择的张数

        initTitleButtonBar();

        // Images are loaded only from the permission callback, so the grid stays empty when access
        // is refused.
        mRxPermissions = new PermissionRequester(this);
        mRxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // Null makes loadImages show the list returned by AlbumHelper rather than a single
            // bucket's images.
            loadImages(null);
        } else {
            Toast.makeText(this, "读取相册需要存取原先,请授权存取读取权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void initTitleButtonBar() {

        View backButton = findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button rightButton = findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.preview);
        rightButton.setOnClickListener(new PreviewClickListener());

    }

    /**
     * 加载图片
     * imageItemList 要显示的图片列表，为空时显示全部图片
     */
    private void loadImages(final ArrayList<ImageItem> imageItemList) {
        //获取相册列表
        final AlbumHelper helper = AlbumHelper.getHelper();
        // The helper is initialised again on every load. imgList, not the displayed list, supplies
        // the total count sent to the category screen.
        helper.init(getApplicationContext());
        final ArrayList<ImageItem> imgList = helper.getImagesList();
        //系统相册显示全部图片
        ArrayList<ImageItem> imgCurrenList = imageItemList != null ? imageItemList : imgList;

        GridView gridView = findViewById(R.id.myGrid);
        final AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(this, imgCurrenList, this.selectedItems);
        gridView.setAdapter(adapter);
        TextView emptyView = findViewById(R.id.tv_empty);
        gridView.setEmptyView(emptyView);
        final TextView okButton = findViewById(R.id.ok_button);
        // The counter shows selected over maximum: with 2 preselected items and max_size 9,
        // "(2/9)" follows the finish label.
        okButton.setText(getString(R.string.finish) + "(" + selectedItems.size() + "/" + maxSize + ")");
        TextView btn_all = findViewById(R.id.btn_all);
        btn_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClass(AlbumActivityV3.this, AlbumCategoryActivity.class);
                intent.putExtra("totalCount", imgList.size());
                // Request code 40 is matched in onActivityResult, which reloads the grid with the
                // chosen bucket.
                startActivityForResult(intent, 40);
            }
        });
        // Each reload builds a new adapter, so the click handlers are bound again for it. They
        // index into imgCurrenList, which has to be the same list the adapter shows.
        bindItemClicks(adapter, okButton, imgCurrenList);
    }

    /**
     * item 事件
     */
    private void bindItemClicks(final AlbumGridViewAdapter adapter, final TextView okButton, final ArrayList<ImageItem> imgCurrenList) {

        adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked,
                                    View view) {

                //已经大于最大图片数,此次点击对它不生效
                if (selectedItems.size() >= maxSize) {
                    toggleButton.setChecked(false);
                    view.setVisibility(View.GONE);
                    //已经选择的图片界面中如果存在该图片，此次点击选择它取消选择动作
                    if (!removeSelectedItem(imgCurrenList.get(position), okButton)) {
                        Toast.makeText(AlbumActivityV3.this,
                                getString(R.string.only_choose_num), 200).show();
                    }
                    return;
                }

                //已经处于选择状态
                if (isChecked) {
                    view.setVisibility(View.VISIBLE);
                    selectedItems.add(imgCurrenList.get(position));
                    okButton.setText(getString(R.string.finish) + "("
                            + selectedItems.size() + "/" + maxSize + ")");
                    //未选择状态,从已选列表中移除
                } else {
                    // ArrayList.remove(Object) matches by equals, so an equal ImageItem is dropped
                    // even if it is a different object.
                    selectedItems.remove(imgCurrenList.get(position));
                    view.setVisibility(View.GONE);
                    okButton.setText(getString(R.string.finish) + "("
                            + selectedItems.size() + "/" + maxSize + ")");
                }
                // Runs after every add or remove so that the button's enabled look follows the new
                // count.
                updateConfirmButton(selectedItems, okButton);
            }
        });
        // setOnClickListener makes the view clickable again, so the updateConfirmButton call below
        // must come after it to keep the button disabled when nothing is selected.
        okButton.setOnClickListener(new FinishClickListener());

        //更新确认按钮动作
        updateConfirmButton(selectedItems, okButton);
    }

    /**
     * 判断该图片是否为已经选择的图片，如果是从以选择图片列表中移除，
     */
    private boolean removeSelectedItem(ImageItem item,
                                       TextView okButton) {
        // Returns false when the item was not selected, which tells the caller to show the limit
        // message instead.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            okButton.setText(getString(R.string.finish) + "("
                    + selectedItems.size() + "/" + maxSize + ")");
            updateConfirmButton(selectedItems, okButton);
            return true;
        }
        return false;
    }

    /**
     * 更新确认按钮动作
     */
    private void updateConfirmButton(ArrayList<ImageItem> imgItemList, TextView okButton) {
        if (imgItemList.size() > 0) {
            okButton.setPressed(true);
            // Clickability, not only the colour, gates FinishClickListener: with an empty
            // selection the finish action cannot run.
            okButton.setClickable(true);
            okButton.setTextColor(getResources().getColor(R.color.green));
            okButton.setBackgroundResource(R.drawable.corners_green_stroke_bg);
        } else {
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(getResources().getColor(R.color.light_gray));
            okButton.setBackgroundResource(R.drawable.corners_light_gray_stroke_bg);
        }
    }

    /**
     * Preview button click Listener.
     * 预览按钮点击事件
     */
    private class PreviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //已选择图片时才预览
            if (AlbumActivityV3.this.selectedItems.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(AlbumActivityV3.this, GalleryActivityV3.class);
                //选取后预览参数不能修改
                intent.putExtra("imageItemList", selectedItems);
                intent.putExtra("canModify", false);
                intent.putExtra("max_size", maxSize);
                AlbumActivityV3.this.startActivity(intent);
            }
        }

    }

    /**
     * Finish button click listener.
     * 完成按钮的点击
     */
    private class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            Intent intent = new Intent();

            for (ImageItem imageItem : selectedItems) {
                // Each selected item's path is replaced in place, so the returned items carry the
                // path that ImageUtils.compressImageFile gives back.
                imageItem.imagePath = ImageUtils.compressImageFile(imageItem.imagePath, false, false);
            }
            intent.putExtra("imageItemList", selectedItems);
            // mIsAfter is echoed back unchanged from the launching intent, and is false when it is
            // absent.
            intent.putExtra("mIsAfter", getIntent().getBooleanExtra("mIsAfter", false));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the current grid and the category button text untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 40:
                    // The category screen returns an ImageBucket. Its image list replaces the grid
                    // contents while selectedItems is kept, and its name becomes the category
                    // button's text.
                    ImageBucket bucket = (ImageBucket) data.getSerializableExtra("ImageBucket");
                    ArrayList<ImageItem> imglist = bucket.imageList;
                    loadImages(imglist);//重新刷新数据
                    TextView tv_all = findViewById(R.id.btn_all);
                    tv_all.setText(bucket.bucketName);

                    break;
            }
        }

    }

}
