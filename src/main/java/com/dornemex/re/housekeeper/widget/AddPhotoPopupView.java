/*
 * A popup with camera, album and cancel buttons for adding photos. The constructor inflates
 * popup_add_photo, sets the window to full width with focus, and wires the three buttons. Camera
 * and album each dismiss the popup first and then hand off to PhotoSelector with the isAfter flag;
 * the album path also passes the request code and the selected items. showAtLocation dims the host
 * background and dismiss restores it, and both use the parent activity when the popup sits inside
 * a tab screen.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.utils.PhotoSelector;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 描述：照片选择弹窗
 */
public class AddPhotoPopupView extends PopupWindow{

    /**
     * The host activity: it starts the photo flows, and its window is dimmed unless mInTabActivity
     * redirects the dimming to its parent.
     */
    private Activity mActivity;
    private View mConvertView;

    /**是否再tab类界面内*/
    private boolean mInTabActivity = false;
    /**已选中的图片*/
    private ArrayList<ImageItem> imageItems;
    /**是否整改后的图片*/
    private boolean mIsAfter;

    public AddPhotoPopupView(Activity mActivity, boolean inTabActivity, int arRequestCode, ArrayList<ImageItem> itemList, boolean isAfter, String type) {
        super(mActivity);

        this.mActivity = mActivity;
        this.mInTabActivity = inTabActivity;

        // A null list becomes an empty one, so pickPhotos never receives null from this popup.
        this.imageItems = null != itemList ? itemList : new ArrayList<>();
        this.mIsAfter = isAfter;

        initWindow(arRequestCode, type);
    }

    private  void initWindow(int arRequestCode, String type) {
        mConvertView = getLayout();
        setContentView(mConvertView);

        // A non-null background together with outside touch and focus lets taps outside the window
        // and the back key close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // init has to run after the layout is inflated, because it looks up the buttons inside
        // mConvertView.
        init(arRequestCode, type);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Alpha 0.5 dims the host, and dismiss sets it back to 1 on the same activity choice, so
        // the dimming and the restore always hit the same window.
        ScreenUtils helper = new ScreenUtils();
        //设置背景暗度,0-1之间由暗到亮
        if (mInTabActivity) {
            helper.setBackgroundAlpha(mActivity.getParent(), 0.5f);
        } else {
            helper.setBackgroundAlpha(mActivity, 0.5f);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        ScreenUtils helper = new ScreenUtils();
        //设置背景暗度,0-1之间由暗到亮
        if (mInTabActivity) {
            helper.setBackgroundAlpha(mActivity.getParent(), 1f);
        } else {
            helper.setBackgroundAlpha(mActivity, 1f);
        }
        // Each button handler calls this override, so the background is restored before
        // PhotoSelector opens the camera or the album.
        super.dismiss();
    }

    private View getLayout() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        return inflater.inflate(R.layout.popup_add_photo, null);
    }

    private void init(int albumRequestCode, String type) {
        mConvertView.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the UI thread, runOnUiThread runs the action at once, so the camera opens
                // right after the popup is dismissed.
                dismiss();
                //打开相机
                mActivity.runOnUiThread(this::openCamera);
            }

            private void openCamera() {
                PhotoSelector selector = new PhotoSelector();
                // type is passed through from the constructor unchanged.
                selector.takePhoto(mActivity, mIsAfter, type);

            }
        });


        mConvertView.findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //打开相册
                mActivity.runOnUiThread(() -> openAlbum(albumRequestCode));
            }

            private void openAlbum(int requestCode) {
                PhotoSelector selector = new PhotoSelector();
                // The list stored at construction is passed, so pickPhotos receives the same
                // ArrayList instance the caller gave.
                selector.pickPhotos(mActivity, mIsAfter, requestCode, imageItems);
            }
        });

        mConvertView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, which also undims the background.
                dismiss();
            }
        });
    }


    /**
     * 选择照片
     */
    private Intent getPhotoPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        return intent;
    }
}
