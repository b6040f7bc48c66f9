/*
 * Screen for composing and publishing a circle post as text, up to nine photos, one video or a
 * shared link, with an optional place name and a visibility switch. The starting mode comes from
 * the launching intent's "type" extra, or from an ACTION_SEND text containing "http". Photos and
 * videos can be added later from the gallery picker or through EventBus events from the capture
 * screen. On publish, addCircle picks the mode by which view is visible. Photo and video posts
 * upload files first and finish in uploadFileSuccess, while link and text posts go straight to the
 * presenter's addCircle. Success closes the screen and posts a CircleRefreshEvent.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.JCameraView;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActAddCircleBinding;
import com.dornemex.re.housekeeper.improve.circle.contract.AddCircleContract;
import com.dornemex.re.housekeeper.improve.photo.BaseMultiPhotoActivity;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.utils.AnalyticsTracker;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.PermissionUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.CustomAlertDialog;
import com.dornemex.re.housekeeper.widget.SelectPhotoMenuPopup;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.Luban;

import event.ClearPhotoEvent;
import app.model.NamedItem;
import app.model.RecordWithCode;
import event.CircleRefreshEvent;
import circle.presenter.AddCirclePresenter;

public class AddCircleActivity extends BaseMultiPhotoActivity<ActAddCircleBinding> implements AddCircleContract.View, View.OnClickListener {

    /**
     * These codes are sent to the presenter as the post type; addCircle overwrites type with the
     * mode it detects just before sending.
     */
    public static final String TYPE_TEXT = "1";
    public static final String TYPE_PHOTO = "2";
    public static final String TYPE_VIDEO = "3";
    public static final String TYPE_LINK = "4";
    private String type;
    /**
     * Set only by shareFromOtherPlace; both link fields are sent with every post and stay null
     * when nothing was shared.
     */
    private String h5Url;
    /**
     * Cover image and video paths, set from intent extras or a RecordWithCode event, and uploaded
     * together as a two-item list.
     */
    private String videoImage;
    private String videoUrl;
    private String h5Title;
    /**
     * Replaced on every getLocation call, and stopped after the first fix and again in onDestroy.
     */
    private LocationClient mLocClient;
    /**
     * Both coordinates stay 0.0 until a location fix arrives and are sent with the post either
     * way.
     */
    private double longitude;
    private double latitude;

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        mRightTv.setOnClickListener(this);
        binding.rlVideoFrame.setOnClickListener(this);
        binding.rlLocation.setOnClickListener(this);
        // The back icon goes through onBackPressed so the discard confirmation appears instead of
        // an immediate close.
        mBackIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });
        // Tapping the container hides the keyboard (handled in onClick).
        binding.llContainer.setOnClickListener(this);
    }

    @Override
    public int getMaxSize() {
        // Caps the photo count; onAlbumClick subtracts the photos already chosen, so with 4 chosen
        // the picker allows 5 more.
        return 9;
    }

    @Override
    public int getGridId() {
        return R.id.gv_add_wb_content_pic;
    }

    @Override
    public void initView() {
        super.initView();
        mTitleTv.setText("邻里圈");
        mRightTv.setTextColor(getResources().getColor(R.color.common_blue));
        mRightTv.setText("发表");
        mRightTv.setVisibility(android.view.View.VISIBLE);
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only when the dialog's confirm
        // button calls finish.
        CustomAlertDialog dialog = new CustomAlertDialog(this, R.style.round_corner_mask_dialog, true);
        dialog.setMessage("确定退出本次编辑吗？");
        dialog.setPositiveButton("确定", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setNegativeButton("取消", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public ActAddCircleBinding createBinding() {
        return ActAddCircleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.toolbarRightTv:
                AnalyticsTracker.trackEvent(this, "邻里圈-发送邻里圈", "sendCircle");
                addCircle();
                break;
            case R.id.rlVideoFrame:
                // Opens the player with the current cover and video path, with no transition
                // animation.
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("videoImage", videoImage);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("showTitle", true);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.llContainer:
                KeyboardUtils.hideActivityKeyboard(this);
                break;
            case R.id.rlLocation:
                // The location row toggles: if a place name is shown, a tap clears it and returns
                // without requesting a new location.
                if (!StringUtils.isEmpty(binding.tvLocation.getText().toString())) {
                    binding.tvLocation.setText("");
                    return;
                }
                // The request code must match the one checked in onRequestPermissionsResult.
                PermissionUtils.requestSinglePermission(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                        PermissionUtils.locationRequestCode, new PermissionUtils.SingleRequestCallback() {
                            @Override
                            public void onGranted() {
                                getLocation();
                            }
                            
                            @Override
                            public void onDenied(String deniedPermission) {
                                // On denial, the user is offered a dialog that leads to the app's
                                // settings.
                                PermissionUtils.showSettingsDialog(AddCircleActivity.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION, false);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public AddCirclePresenter getPresenter() {
        // A new presenter is built on every call, so the upload and the later addCircle in
        // uploadFileSuccess run on separate instances.
        return new AddCirclePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackEvent(this, "邻里圈-进入发送页面", "enterCircleSend");
        // showView runs first, so a shared text containing "http" replaces the type read from the
        // extras with TYPE_LINK.
        showView();
        shareFromOtherPlace(getIntent());
    }

    private void shareFromOtherPlace(Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        // Extras are read only for ACTION_SEND, and nothing changes when the text is empty or has
        // no "http".
        if (Intent.ACTION_SEND.equals(action)) {
            String text = extras.getString(Intent.EXTRA_TEXT);
            if (!StringUtils.isEmpty(text)) {
                if (text.contains("http")) {
                    type = TYPE_LINK;
                    // Splits at the first "http": for a 12-character text with "http" at index 5,
                    // the title is the first 5 characters and the URL is the remaining 7.
                    int i = text.indexOf("http");
                    h5Title = text.substring(0, i);
                    h5Url = text.substring(i);
                    binding.llLink.setVisibility(android.view.View.VISIBLE);
                    binding.tvLinkTitle.setText(h5Title);
                    // Tapping the link preview opens the shared URL in the web screen.
                    binding.llLink.setOnClickListener(v -> WebUrlHelper.startWebActivity(AddCircleActivity.this, h5Url, true));
                }
            }
        }
    }

    private void showView() {
        // Only the photo and video types change the layout; any other value leaves the layout as
        // inflated.
        type = getIntent().getStringExtra("type");
        if (TYPE_PHOTO.equals(type)) {
            showPhotoGridView();
            // Hands the launching "images" list to the base class's photo handling.
            doSelectPic(getIntent().getStringArrayListExtra("images"));
        } else if (TYPE_VIDEO.equals(type)) {
            showVideoView();
        }
    }

    private void showPhotoGridView() {
        picGv.setVisibility(android.view.View.VISIBLE);
        binding.rlVideoFrame.setVisibility(android.view.View.GONE);
        picAd.notifyDataSetChanged();
    }

    private void showVideoView() {
        picGv.setVisibility(android.view.View.GONE);
        binding.rlVideoFrame.setVisibility(android.view.View.VISIBLE);
        videoImage = getIntent().getStringExtra("videoImage");
        videoUrl = getIntent().getStringExtra("videoUrl");
        Glide.with(this).load(videoImage).into(binding.ivVideoFrame);
    }

    @Override
    public void clickAddIcon() {
        KeyboardUtils.hideActivityKeyboard(this);
        SelectPhotoMenuPopup selectPhotoMenuPopup = new SelectPhotoMenuPopup(this);
        selectPhotoMenuPopup.setOnSelectPhotoMenuClickListener(new SelectPhotoMenuPopup.OnSelectPhotoMenuClickListener() {
            @Override
            public void onAlbumClick() {
                // Remaining capacity is computed once, when the picker opens.
                int maxSelectNum = getMaxSize() - pics.size();
                PictureSelector.create(AddCircleActivity.this)
                        .openGallery(SelectMimeType.ofImage()) //选择照片
                        .setMaxSelectNum(maxSelectNum) //最大选择数量
                        .setImageEngine(GlideImageLoader.getInstance()) //图片加载引擎
                        .setSandboxFileEngine(new SandboxUriToFileEngine()) //转沙盒文件引擎
                        .setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // Luban skips files below the 100 KB threshold and compresses the
                                // rest, reporting each result under the picker's key.
                                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String key, File compressFile) {
                                        if (call != null) {
                                            // The picker gets the compressed file's absolute path
                                            // for this key, or null for that key on error.
                                            call.onCallback(key, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String key, Throwable error) {
                                        if (call != null) {
                                            call.onCallback(key, null);
                                        }
                                    }
                                }).launch();
                            }
                        })
                        .forResult(new OnResultCallbackListener<LocalMedia>() {

                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (LocalMedia localMedia : result) {
                                    // Each picked item's available path is appended to the shared
                                    // pics list shown by the grid.
                                    pics.add(localMedia.getAvailablePath());
                                }
                                picAd.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onShootClick() {
                Intent intent = new Intent(AddCircleActivity.this, TakePhotoOrVideoActvity.class);
                intent.putExtra("from", TakePhotoOrVideoActvity.FROM_ADD_CIRCLE);
                // The capture mode follows the current state. An empty visible grid allows photo
                // or video, a grid that holds photos allows only photos, and a hidden grid (video
                // mode) allows only recording.
                if (picGv.getVisibility() == android.view.View.VISIBLE) {
                    if (StringUtils.isListEmpty(pics)) {
                        intent.putExtra("mode", JCameraView.BUTTON_STATE_BOTH);
                    } else {
                        intent.putExtra("mode", JCameraView.BUTTON_STATE_ONLY_CAPTURE);
                    }
                } else {
                    intent.putExtra("mode", JCameraView.BUTTON_STATE_ONLY_RECORDER);
                }
                startActivity(intent);
            }
        });
        selectPhotoMenuPopup.showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedItem event) {
        // The code check drops capture results meant for other screens.
        if (event.getCode() != TakePhotoOrVideoActvity.FROM_ADD_CIRCLE) {
            return;
        }
        // A captured photo switches to photo mode, hides the video frame and appends the image
        // path to the grid.
        type = TYPE_PHOTO;
        picGv.setVisibility(android.view.View.VISIBLE);
        binding.rlVideoFrame.setVisibility(android.view.View.GONE);
        pics.add(event.getName());
        picAd.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearPhotoEvent event) {
        // Removes every photo and shows the now-empty grid in photo mode.
        type = TYPE_PHOTO;
        pics.clear();
        showPhotoGridView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordWithCode event) {
        if (event.getCode() != TakePhotoOrVideoActvity.FROM_ADD_CIRCLE) {
            return;
        }
        // The event's title carries the cover image path and its summary carries the video path.
        type = TYPE_VIDEO;
        picGv.setVisibility(android.view.View.GONE);
        binding.rlVideoFrame.setVisibility(android.view.View.VISIBLE);
        this.videoImage = event.getTitle();
        this.videoUrl = event.getSummary();
        Glide.with(this).load(videoImage).into(binding.ivVideoFrame);
    }

    private void addCircle() {
        KeyboardUtils.hideActivityKeyboard(this);
        // Modes are checked in order: a visible grid with photos, then the video frame, then a
        // link preview, then plain text. Only text posts require non-empty content.
        if (picGv.getVisibility() == android.view.View.VISIBLE && !StringUtils.isListEmpty(pics)) {
            type = TYPE_PHOTO;
            // The progress indicator is shown only for photo uploads.
            showProgress();
            getPresenter().uploadFiles(TYPE_PHOTO, pics);
            return;
        }
        if (binding.rlVideoFrame.getVisibility() == android.view.View.VISIBLE) {
            type = TYPE_VIDEO;
            // pics is reused as the upload list with the cover first and the video second, so any
            // photos in it are discarded.
            pics.clear();
            pics.add(videoImage);
            pics.add(videoUrl);
            getPresenter().uploadFiles(TYPE_VIDEO, pics);
            return;
        }
        if (binding.llLink.getVisibility() == android.view.View.VISIBLE) {
            type = TYPE_LINK;
            // The visibility switch maps checked to 0 and unchecked to 1; link posts need no
            // upload, so the presenter is called directly.
            getPresenter().addCircle(type, binding.etAddWb.getText().toString(), null, null, null, binding.switchSee.isChecked() ? 0 : 1, binding.tvLocation.getText().toString(), latitude, longitude, h5Title, h5Url);
            return;
        }
        type = TYPE_TEXT;
        String content = binding.etAddWb.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入发送内容");
            return;
        }
        getPresenter().addCircle(type, content, null, null, null, binding.switchSee.isChecked() ? 0 : 1, binding.tvLocation.getText().toString(), latitude, longitude, h5Title, h5Url);
    }

    @Override
    public void uploadFileSuccess(List<String> relationIds, List<String> imgUrls, List<String> otherImgUrls) {
        // type still holds the mode set in addCircle, while content, visibility and place name are
        // read again at this moment.
        getPresenter().addCircle(type, binding.etAddWb.getText().toString(), relationIds, imgUrls, otherImgUrls, binding.switchSee.isChecked() ? 0 : 1, binding.tvLocation.getText().toString(), latitude, longitude, h5Title, h5Url);
    }

    @Override
    public void sendCircleSuccess() {
        // The screen finishes first, then a refresh event is posted so listening lists reload.
        finish();
        EventBus.getDefault().post(new CircleRefreshEvent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A share that arrives while the screen is open goes through the same link parsing.
        shareFromOtherPlace(intent);
    }

    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    public void getLocation() {
        try {
            // The previous client is stopped before being replaced, so only one client delivers
            // fixes.
            if (mLocClient != null) {
                mLocClient.stop();
            }
            mLocClient = new LocationClient(getApplicationContext());
            MyLocationListener myListener = new MyLocationListener();
            mLocClient.registerLocationListener(myListener);
            setLocationOption();
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Must stay in sync with the request code passed to requestSinglePermission.
        if (requestCode == PermissionUtils.locationRequestCode) {
            PermissionUtils.handlePermissionResult(this, Manifest.permission.ACCESS_COARSE_LOCATION, grantResults,
                    new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            getLocation();
                        }

                        @Override
                        public void onDenied(String deniedPermission) {
                            // 权限被拒绝
                        }

                        @Override
                        public void onRationaleNeeded() {
                            // 不展示权限原因
                        }
                    });
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            // Coordinates are stored even when no POI name is available; the displayed place is
            // the first POI's name, if it is not empty.
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            List<Poi> poiList = bdLocation.getPoiList();
            if (!StringUtils.isListEmpty(poiList)) {
                String title = poiList.get(0).getName();
                if (!StringUtils.isEmpty(title)) {
                    binding.tvLocation.setText(title);
                }
            }
            // The client stops after the first non-null fix, so the 3000 ms repeat in
            // setLocationOption produces no further updates.
            mLocClient.stop();
        }
    }

    private void setLocationOption() {
        // Must run after mLocClient is assigned in getLocation; it also calls requestLocation
        // before getLocation starts the client.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setScanSpan(3000);
        option.setPriority(1);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.requestLocation();
    }

}
