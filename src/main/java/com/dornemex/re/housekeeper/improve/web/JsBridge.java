/*
 * Lets page JavaScript in the X5 WebView reach native features: picking and taking photos,
 * recording video and audio, speech recognition, step count, location, scanning, sharing, dialing,
 * payment and title-bar control. Methods marked @JavascriptInterface run on the bridge thread, not
 * the UI thread, so UI work is posted with runOnUiThread. Camera, audio, location and phone access
 * are first requested through the shared PermissionRequester. Results return in one of two ways: a
 * "javascript:h5Bridge(name, json)" URL loaded into the same WebView, or a numbered Message sent
 * to the owning screen's Handler, which handles the rest. release() nulls every reference, so it
 * must be the last call on an instance.
 */
package com.dornemex.re.housekeeper.improve.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.circle.view.TakePhotoOrVideoActvity;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.common.bean.ShareBean;
import com.dornemex.re.housekeeper.improve.common.bean.ShareMicroprogramBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.quality.view.activity.PhotoManageActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.PhotoMaskActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.LogoutHelper;
import com.dornemex.re.housekeeper.improve.utils.StepCounterUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.PayVoucherEntity;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.H5ButtonBarHelper;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.widget.ShareUtils;
import com.dornemex.re.housekeeper.widget.WechatSharePopupView;
import com.dornemex.re.housekeeper.widget.dialog.PermissionExplainDialog;
import com.dornemex.re.housekeeper.widget.dialog.PhotoDialog;
import com.dornemex.re.housekeeper.widget.dialog.RecordingDialog;
import com.dornemex.re.housekeeper.widget.dialog.RequireLocationPermDialog;
import com.dornemex.re.housekeeper.widget.dialog.ShareWechatDialog;
import com.dornemex.re.housekeeper.widget.dialog.VoiceRecognitionDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.SpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import permission.PermissionRequester;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bus.EventBusHelper;

import app.model.RecordWithCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

/**
 * H5调原生,原生调H5
 */

public class JsBridge {

    /**
     * Used both for reactive requests (request, requestEach, requestEachCombined) and for the
     * synchronous isGranted check in getLocationStatus. It is also handed to the step counter, the
     * scan helper and the location dialog, so all of them share one requester.
     */
    private PermissionRequester mRxPermissions;
    private AppCompatActivity mActivity;
    private WebView mWebView;
    /**
     * Package-private so PhotoResultListener can send through it. It receives every message code
     * this class emits (1001, 1003–1007), and only the owning screen gives them meaning.
     */
    Handler mHandler;
    /**
     * Created once on first need and reused, so repeated getLocationStatus calls show the same
     * dialog and handleLocationStatus can test whether that dialog is still showing.
     */
    private RequireLocationPermDialog mLocationPermDialog;
    /**
     * Shared by the camera and album flows; built from the requesting fragment's activity the
     * first time either flow asks for an explanation.
     */
    private PermissionExplainDialog mPermissionExplainDialog;

    /**
     * 参数是为了调用原生的复杂需求设计
     */
    public JsBridge(PermissionRequester mRxPermissions, AppCompatActivity mActivity, WebView webView, Handler handler) {
        this.mRxPermissions = mRxPermissions;
        this.mActivity = mActivity;
        this.mWebView = webView;
        this.mHandler = handler;
    }

    /**
     * requestEach emits one Permission for RECORD_AUDIO. debounce passes it on only after a quiet
     * second and emits on a timer thread, which is why the subscriber posts back to the UI thread
     * before opening the dialog. Each recognition result is sent to the page as
     * javascript:h5Bridge('getRecognizeText','{"text":...}').
     */
    private void getRecognizeText(String data) {
        mActivity.runOnUiThread(() ->
                mRxPermissions
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .debounce(1, TimeUnit.SECONDS)
                        .subscribe(permission -> mActivity.runOnUiThread(() -> {
                            if (permission.granted) {
                                VoiceRecognitionDialog dialog = new VoiceRecognitionDialog();
                                dialog.setOnRecognizeResultListener(result -> {
                                    try {
                                        JSONObject paramsJson = new JSONObject();
                                        paramsJson.put("text", result);
                                        //单引号转义,避免破坏JS字符串
                                        String params = paramsJson.toString().replace("'", "\\'");
                                        //H5通讯--封装数据返回给H5
                                        String callData = "javascript:h5Bridge('getRecognizeText','" + params + "')";
                                        // Runs inside the dialog listener, which is called after
                                        // the dialog shown from the UI thread, so the WebView is
                                        // touched from that thread.
                                        mWebView.loadUrl(callData);
                                    } catch (Exception e) {
                                        LogUtils.logError("语音识别结果回调", e);
                                    }
                                });
                                dialog.show(mActivity.getSupportFragmentManager(), "voiceRecognition");
                            } else {
                                Toast.makeText(mActivity, "请授予录音权限!", Toast.LENGTH_SHORT).show();
                            }
                        }))
        );
    }

    /**
     * Reports the count stored under "current_counter_steps" at the moment of the call, or 0 if
     * none was stored. For example, a stored 3520 yields
     * javascript:h5Bridge('getStepCount','{"step":3520}'). Any JSON error is only logged, and then
     * the page gets no reply.
     */
    private void getStepCount() {
        try {
            //今日 计步器亮屏 统计步数
            int currentCounterSteps = ConfigPrefs.getInt("current_counter_steps", 0);
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("step", currentCounterSteps);
            String params = paramsJson.toString();
            //H5通讯--封装数据返回给H5
            String callData = "javascript:h5Bridge('getStepCount','" + params + "')";
            mWebView.loadUrl(callData);
        } catch (Exception e) {
            LogUtils.logError("getStepCount", e);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        // If the current layout has no tv_title, findViewById returns null and the catch swallows
        // the resulting exception, so the call quietly does nothing.
        mActivity.runOnUiThread(() -> {
            try {
                TextView vTitle = mActivity.findViewById(R.id.tv_title);
                vTitle.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 隐藏加载页,重新加载传入的页面
     */
    @JavascriptInterface
    public void reload() {
        // Hides the load/reload overlay, then loads the URL the screen was opened with under the
        // "targetUrl" extra, rather than whatever page is current.
        mActivity.runOnUiThread(() -> {
            View layoutLoad = mActivity.findViewById(R.id.lyt_default_load_and_reload);
            layoutLoad.setVisibility(View.GONE);
            //获取传递过来的url
            String url = mActivity.getIntent().getStringExtra("targetUrl");
            mWebView.loadUrl(url);
        });
    }

    /**
     * 加载完毕,收起等待
     */
    @JavascriptInterface
    public void renderFinish() {
        // Message.obtain takes a pooled message; obj carries Boolean true under code 1003, and the
        // handler decides what finishing the render means for the screen.
        Message msg = Message.obtain();
        msg.what = 1003;
        msg.obj = true;
        mHandler.sendMessage(msg);
    }

    /**
     * 通用调用原生方法的接口
     *
     * @param methodName 方法名
     */
    @JavascriptInterface
    public void call(String methodName) {
        // Dispatch for calls without arguments. Unknown names fall through and do nothing. A null
        // name throws on the String switch, because this overload has no catch.
        switch (methodName) {
            case "login":
                showLogin();
                break;
            case "closeWindow":
                closeWindow();
                break;
            case "getStepCount":
                // The step counter is set up with the shared requester on the UI thread, and the
                // stored count is reported right after, in the same runnable.
                mActivity.runOnUiThread(() -> {
                    StepCounterUtils.getInstance().initWithPermission(mActivity, mRxPermissions);
                    getStepCount();
                });
                break;
            case "getRecognizeText":
                getRecognizeText(null);
                break;
            case "getLocation":
                getLocation();
                break;
            case "getLocationStatus":
                // getLocationStatus may show a dialog and is not itself a bridge method, so it is
                // posted to the UI thread here.
                mActivity.runOnUiThread(this::getLocationStatus);
                break;
            default:
                break;
        }
    }

    /**
     * 带参数的通用调用原生方法的接口
     *
     * @param methodName 方法名
     * @param params     JSON格式的参数
     */
    @JavascriptInterface
    public void call(String methodName, String params) {
        // Dispatch for calls with a JSON argument. Each case parses params itself. Any parse
        // failure or other exception is caught and logged, so a malformed payload leaves the page
        // with no reply.
        try {
            switch (methodName) {
                case "upload": {
                    JSONObject object = new JSONObject(params);
                    // optInt gives 0 when "watermark" is absent. The value is carried through the
                    // picker flows and ends up in Message.arg1 of code 1007.
                    int watermark = object.optInt("watermark");
                    // The "checkQuality" module is routed by its "function" field. Other payloads
                    // need "type", "max" and "length" all present, or nothing happens.
                    if ("checkQuality".equals(object.optString("module"))) {
                        String function = object.optString("function");
                        switch (function) {
                            case "takePictures": {
                                boolean isContinuousShooting = object.optBoolean("isContinuousShooting");
                                boolean isHideCameraTip = object.optBoolean("isHideCameraTip");
                                // requestEach emits one result per permission, in request order.
                                // Only the camera result decides whether PhotoMaskActivity opens;
                                // a location denial just shows a toast, so a photo can still be
                                // taken without location.
                                mActivity.runOnUiThread(() -> mRxPermissions
                                        .requestEach(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                                        .subscribe(permission -> {
                                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                                if (permission.granted) {
                                                    PhotoMaskActivity.show(mActivity, false, isContinuousShooting, isHideCameraTip);
                                                } else {
                                                    Toast.makeText(mActivity, "请授予拍照权限权限!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                                                    && !permission.granted) {
                                                Toast.makeText(mActivity, "请授予位置权限!", Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                );
                                break;
                            }
                            case "takePicturesDialog": {
                                //图片剩余可选数
                                int residueNum = TextSpanUtils.safeInt(object.optInt("max"))
                                        - TextSpanUtils.safeInt(object.optInt("length"));
                                String type = object.optString("type");
                                // Same permission pair as takePictures. Here a granted location
                                // also starts locating, whose address reaches the handler as
                                // message 1005.
                                mActivity.runOnUiThread(() -> mRxPermissions
                                        .requestEach(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                                        .subscribe(permission -> {
                                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                                if (permission.granted) {
                                                    // The album option is shown only when "type" is
                                                    // empty. The take-photo result goes through
                                                    // PhotoResultListener (one path, code 1006), not the
                                                    // list-based 1007 used by the album.
                                                    new PhotoDialog.Builder()
                                                            .setPickPhotoListener(() -> PhotoManageActivity.show(mActivity, 2002, null))
                                                            .setTakePhotoListener(() -> PictureSelector.create(mActivity)
                                                                    .openCamera(SelectMimeType.ofImage())
                                                                    .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                                                                    .setSandboxFileEngine(new SandboxUriToFileEngine())
                                                                    .forResult(new PhotoResultListener(this)))
                                                            .setAlbumListener(() -> selectPicturesFromAlbum(residueNum, watermark))
                                                            .setShowAlbum(TextUtils.isEmpty(type))
                                                            .build(mActivity)
                                                            .show();
                                                } else {
                                                    Toast.makeText(mActivity, "请授予拍照权限权限!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                                if (!permission.granted) {
                                                    Toast.makeText(mActivity, "请授予位置权限!", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    startLocating();
                                                }
                                            }
                                        })
                                );
                                break;
                            }
                            case "photoManagement":
                                PhotoManageActivity.show(mActivity, 2002, null);
                                break;
                            default:
                                LogUtils.logWarning(function + " not found");
                                break;
                        }
                    } else if (object.has("type") && object.has("max") && object.has("length")) {
                        String type = object.getString("type");
                        String max = object.getString("max");
                        String length = object.getString("length");
                        int duration = object.optInt("duration");
                        getLocalPic(type, max, length, duration, watermark);
                    }
                    break;
                }
                case "showPic": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("list") && object.has("index")) {
                        // Joins the list with commas and strips the trailing one, e.g.
                        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg". An empty list gives "", which
                        // showPic splits into a single empty path.
                        StringBuilder builder = new StringBuilder();
                        JSONArray list = object.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            builder.append(list.getString(i));
                            builder.append(",");
                        }
                        String paths = builder.toString();
                        if (paths.endsWith(",")) {
                            paths = paths.substring(0, paths.length() - 1);
                        }
                        int index = object.getInt("index");
                        showPic(paths, index);
                    }
                    break;
                }
                case "showNav": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("show")) {
                        String show = object.getString("show");
                        H5ButtonBarHelper helper = new H5ButtonBarHelper();
                        // Only the exact string "true" shows the bar; any other value hides it.
                        helper.setH5ButtonBarVisible(mActivity, show.equals("true"));
                    }
                    break;
                }
                case "setTitle": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("title")) {
                        setTitle(object.getString("title"));
                    }
                    break;
                }
                case "getRecognizeText":
                    getRecognizeText(params);
                    break;
                case "setNavButton": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("button")) {
                        JSONArray buttons = object.getJSONArray("button");
                        new H5ButtonBarHelper().renderH5Buttons(mActivity, mWebView, buttons);
                    }
                    break;
                }
                case "share":
                    share(params);
                    break;
                case "scan": {
                    JSONObject object = new JSONObject(params);
                    // Scans with the camera only when type is exactly "camera"; a missing or
                    // different type passes false to the helper.
                    boolean useCamera = object.has("type") && object.getString("type").equals("camera");
                    mActivity.runOnUiThread(() -> EquipmentQueryHelper.requestScanPermissions(mRxPermissions, mActivity, useCamera));
                    break;
                }
                case "setNavColor": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("color") && object.has("bgColor")) {
                        String color = object.getString("color");
                        String bgColor = object.getString("bgColor");
                        new H5ButtonBarHelper().setTitleBarColors(mActivity, color, bgColor);
                    }
                    break;
                }
                case "shareMicroProgram":
                    shareMicroProgram(params);
                    break;
                case "showNavButton": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("show")) {
                        String show = object.getString("show");
                        H5ButtonBarHelper helper = new H5ButtonBarHelper();
                        helper.setTitleButtonBarVisible(mActivity, show.equals("true"));
                    }
                    break;
                }
                case "callPhone": {
                    JSONObject object = new JSONObject(params);
                    if (object.has("phone")) {
                        callPhone(object.getString("phone"));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.logError("H5,调用call方法", e);
        }
    }

    @JavascriptInterface
    @SuppressLint({"CheckResult", "MissingPermission"})
    public void callPhone(final String phoneNum) {
        // request emits one Boolean for CALL_PHONE. On grant, ACTION_DIAL opens the dialer
        // prefilled with the number, with dashes and spaces removed, e.g. "010-1234 5678" becomes
        // "tel:01012345678". A failure to start the dialer shows a toast and is logged.
        mActivity.runOnUiThread(() ->
                mRxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + phoneNum.replace("-", "").replace(" ", "")));
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(mActivity, "拨打电话失败", Toast.LENGTH_SHORT).show();
                                    LogUtils.logError("拨打电话", e);
                                }
                            } else {
                                Toast.makeText(mActivity, "请授予拨打电话权限", Toast.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    /**
     * 关闭窗口,返回上一页
     */
    @JavascriptInterface
    public void closeWindow() {
        // Finishes the hosting activity directly from the bridge call, which closes the page along
        // with this bridge's screen.
        mActivity.finish();
    }

    /**
     * 通知删除文件
     *
     * @param dirName 文件夹名(未使用)
     */
    @JavascriptInterface
    public void deleteFiles(String dirName) {
        // Carries no payload: both deleteFiles overloads send the same empty message 1004.
        mHandler.sendEmptyMessage(1004);
    }

    /**
     * 通知删除文件
     */
    @JavascriptInterface
    public void deleteFiles() {
        mHandler.sendEmptyMessage(1004);
    }

    /**
     * 选择图片/拍照/录像/录音
     * 为空:弹出选择框
     * camera:拍照
     * photo:从相册选择
     * video:录像
     * audio:录音
     *
     * @param type 类型
     */
    @JavascriptInterface
    public void getLocalPic(String type, String max, String length, int duration, int watermark) {
        //已经存在的图片数量
        int existNum = TextSpanUtils.parseIntOrZero(length);
        //图片剩余可选数
        int residueNum = TextSpanUtils.parseIntOrZero(max) - existNum;
        // An empty type opens a chooser after hiding lyt_parent. Picking goes to the album limited
        // to residueNum, and taking goes to the camera. Explicit types skip the chooser.
        if (MaxLengthWatcher.isEmptyValue(type)) {
            mActivity.runOnUiThread(() -> {
                ScreenUtils.hideView(mActivity.findViewById(R.id.lyt_parent));
                PhotoDialog dialog = new PhotoDialog.Builder()
                        .setPickPhotoListener(() -> selectPicturesFromAlbum(residueNum, watermark))
                        .setTakePhotoListener(() -> selectPictureFromCamera(watermark))
                        .build(mActivity);
                dialog.show();
            });
        } else if (type.equals("camera")) {
            selectPictureFromCamera(watermark);
        } else if (type.equals("photo")) {
            selectPicturesFromAlbum(residueNum, watermark);
        } else if ("video".equals(type)) {
            // requestEachCombined emits a single Permission that is granted only when both CAMERA
            // and RECORD_AUDIO are granted, so one denial blocks recording.
            mActivity.runOnUiThread(() -> mRxPermissions
                    .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            Intent intent = new Intent(mActivity, TakePhotoOrVideoActvity.class);
                            intent.putExtra("from", TakePhotoOrVideoActvity.FROM_H5_UPLOAD_VIDEO);
                            intent.putExtra("mode", 258);//相机模式
                            // The "duration" field of the upload call, or 0 when it is absent
                            // there, is passed to the recorder as given.
                            intent.putExtra("duration", duration);
                            mActivity.startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, "请授予拍照权限,录音权限!", Toast.LENGTH_SHORT).show();
                        }
                    })
            );
        } else if ("audio".equals(type)) {
            // A finished recording is announced on the event bus as a RecordWithCode with code 3,
            // flags 1 and the title as summary; subscribers elsewhere react to that code.
            RecordingDialog recordingDialog = new RecordingDialog();
            recordingDialog.setOnRecordFinishListener((title, time) -> {
                //发消息,更新UI
                RecordWithCode record = new RecordWithCode();
                record.code = 3;
                record.flags = 1;
                record.summary = title;
                EventBusHelper.getInstance().post(record);
            });
            recordingDialog.show(mActivity.getSupportFragmentManager(), "recording");
        }
    }

    /**
     * 拍照
     */
    private void selectPictureFromCamera(int watermark) {
        // Opens the library camera and writes into the files "img" subdirectory, with the sandbox
        // engine turning content URIs into file paths. Captured paths go to the handler as code
        // 1007 with watermark in arg1. An empty result and a cancel send nothing.
        PictureSelector.create(mActivity)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        // The shared dialog is reused, but its text is set every time because the
                        // album flow writes its own text into the same instance.
                        if (mPermissionExplainDialog == null) {
                            mPermissionExplainDialog = new PermissionExplainDialog(fragment.getActivity());
                        }
                        mPermissionExplainDialog.setExplainText("为了上传报事报修图片,需要获取\"拍照\",请授予\"拍照\"权限,拒绝后该功能不可用");
                        mPermissionExplainDialog.show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (mPermissionExplainDialog != null) {
                            mPermissionExplainDialog.dismiss();
                        }
                        // After the explanation is dismissed, false is stored in the library's
                        // preferences under the first permission being requested. The guard skips
                        // this when that array is null or empty.
                        if (PermissionConfig.CURRENT_REQUEST_PERMISSION != null
                                && PermissionConfig.CURRENT_REQUEST_PERMISSION.length > 0) {
                            SpUtils.putBoolean(mActivity, PermissionConfig.CURRENT_REQUEST_PERMISSION[0], false);
                        }
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!ListUtils.isEmpty(result)) {
                            ArrayList<String> list = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                list.add(localMedia.getAvailablePath());
                            }
                            Message msg = Message.obtain();
                            msg.what = 1007;
                            msg.obj = list;
                            msg.arg1 = watermark;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 从相册中选择图片
     */
    private void selectPicturesFromAlbum(int residueNum, int watermark) {
        // Same result path as the camera (code 1007 plus watermark), but with a gallery that
        // allows at most residueNum images and loads thumbnails through Glide.
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(residueNum)
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        if (mPermissionExplainDialog == null) {
                            mPermissionExplainDialog = new PermissionExplainDialog(fragment.getActivity());
                        }
                        mPermissionExplainDialog.setExplainText("为了上传报事报修图片,需要获取\"相册\",请授予\"相册\"权限,拒绝后该功能不可用");
                        mPermissionExplainDialog.show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (mPermissionExplainDialog != null) {
                            mPermissionExplainDialog.dismiss();
                        }
                        if (PermissionConfig.CURRENT_REQUEST_PERMISSION != null
                                && PermissionConfig.CURRENT_REQUEST_PERMISSION.length > 0) {
                            SpUtils.putBoolean(mActivity, PermissionConfig.CURRENT_REQUEST_PERMISSION[0], false);
                        }
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!ListUtils.isEmpty(result)) {
                            ArrayList<String> list = new ArrayList<>();
                            for (LocalMedia localMedia : result) {
                                list.add(localMedia.getAvailablePath());
                            }
                            Message msg = Message.obtain();
                            msg.what = 1007;
                            msg.obj = list;
                            msg.arg1 = watermark;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 展示图片
     *
     * @param paths        以逗号分隔的图片路径
     * @param pictureIndex 当前显示的图片下标
     */
    @JavascriptInterface
    public void showPic(String paths, int pictureIndex) {
        // Splits on every comma, so a single path that itself contains a comma becomes two
        // entries. Arrays.asList returns a fixed-size list backed by the split array.
        List<String> pathList = Arrays.asList(paths.split(","));
        ImagePagerActivity.startImagePagerActivity(mActivity, pathList, pictureIndex, null, true);
    }

    @JavascriptInterface
    public void getLocation() {
        // Only signals the handler with code 1001; locating and any reply to the page are left to
        // the screen.
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * 获取定位权限状态并回传给H5
     */
    public void getLocationStatus() {
        // Without fine location permission, the reply is deferred: the dialog calls
        // handleLocationStatus with the outcome. With permission, {"status":true} is sent at once.
        if (!mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mLocationPermDialog == null) {
                mLocationPermDialog = new RequireLocationPermDialog(mActivity, mRxPermissions, this::handleLocationStatus);
            }
            mLocationPermDialog.show();
            return;
        }
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("status", true);
            String params = paramsJson.toString();
            //H5通讯--封装数据返回给H5
            String callData = "javascript:h5Bridge('getLocationStatus','" + params + "')";
            mWebView.loadUrl(callData);
        } catch (Exception e) {
            LogUtils.logError("getLocationStatus", e);
        }
    }

    /**
     * Replies only while the permission dialog is showing and then dismisses it. A callback that
     * arrives after dismissal, or before the dialog exists, sends nothing, so the page gets at
     * most one reply per dialog.
     */
    public void handleLocationStatus(boolean isOpen) {
        try {
            if (mLocationPermDialog != null && mLocationPermDialog.isShowing()) {
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("status", isOpen);
                String params = paramsJson.toString();
                //H5通讯--封装数据返回给H5
                String callData = "javascript:h5Bridge('getLocationStatus','" + params + "')";
                mWebView.loadUrl(callData);
                mLocationPermDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logError("getLocationStatus", e);
        }
    }

    @JavascriptInterface
    public void toPay(String payJson) {
        try {
            // PayVoucherEntity.parse reads the payment fields from the JSON, which are copied into
            // a WeChat PayReq with the fixed package value "Sign=WXPay". Only JSONException is
            // caught here.
            JSONObject object = new JSONObject(payJson);
            PayVoucherEntity entity = PayVoucherEntity.parse(object, mActivity);
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = entity.appID;
            request.partnerId = entity.mchID;
            request.prepayId = entity.prepayID;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = entity.nonceStr;
            request.timeStamp = entity.timeStamp;
            request.sign = entity.sign;
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 数字格式化为12位整数,不足补0
     * @return
     */
    @JavascriptInterface
    public String makeFieldAmount(BigDecimal amount) {
        // Fixes the integer part at exactly 12 digits with no grouping separators, e.g. 5 becomes
        // "000000000005". With the maximum also at 12, NumberFormat keeps only the lowest 12
        // integer digits of a longer value. Fraction digits follow the default instance's settings
        // and locale.
        NumberFormat format = NumberFormat.getInstance();
        //不使用分组分隔符
        format.setGroupingUsed(false);

        format.setMaximumIntegerDigits(12);
        format.setMinimumIntegerDigits(12);
        return format.format(amount);
    }

    /**
     * 分享
     *
     * @param title   title
     * @param desc    描述
     * @param linkUrl 链接
     */
    @JavascriptInterface
    public void share(String title, String desc, String linkUrl) {
        // The popup is anchored to lyt_parent at the bottom of the screen, so that view must exist
        // in the hosting layout.
        mActivity.runOnUiThread(() -> new WechatSharePopupView(mActivity, title, desc, linkUrl).showAtLocation((View) mActivity.findViewById(R.id.lyt_parent), Gravity.BOTTOM, 0, 0));
    }

    /**
     * 微信分享
     */
    @JavascriptInterface
    public void share(String callData) {
        try {
            mActivity.runOnUiThread(() -> {
                LogUtils.logInfo("h5分享:" + callData);
                // Parsing happens on the UI thread inside the posted runnable; a payload that
                // yields no ShareBean ends quietly without a dialog.
                ShareBean shareBean = JsonUtils.fromJson(callData, ShareBean.class);
                if (shareBean == null) {
                    return;
                }
                new ShareWechatDialog(mActivity, shareBean).show();
            });
        } catch (Exception e) {
            LogUtils.logError("H5分享", e);
        }
    }

    /**
     * 分享到微信小程序
     *
     * @param callData callData
     */
    @JavascriptInterface
    public void shareMicroProgram(String callData) {
        try {
            mActivity.runOnUiThread(() -> {
                LogUtils.logInfo("小程序分享:" + callData);
                // The parsed bean is handed straight to ShareUtils, which builds and sends the
                // mini-program share.
                ShareMicroprogramBean shareBean = JsonUtils.fromJson(callData, ShareMicroprogramBean.class);
                ShareUtils.shareMicroProgram(mActivity, shareBean);
            });
        } catch (Exception e) {
            LogUtils.logError("H5分享", e);
        }
    }

    /**
     * 开启扫码
     */
    @JavascriptInterface
    public void startBarcodeScanner() {
        // Same helper as call("scan"), but always with the camera.
        mActivity.runOnUiThread(() -> EquipmentQueryHelper.requestScanPermissions(mRxPermissions, mActivity, true));
    }

    /**
     * 开启扫码--手动签到
     *
     * @param currentPointId       当前巡检点id
     * @param currentPointName     当前巡检点名称
     * @param nextPatrolPointNames 接下来未签到的巡检点名称
     */
    @JavascriptInterface
    public void startBarcodeScannerForManualSignIn(String currentPointId, String currentPointName, String nextPatrolPointNames) {
        // Packs three values into one extra joined by ';', e.g. "p1;Gate;Hall,Lobby", which
        // ScanCodeActivity reads in that order. The outcome arrives in the activity's
        // onActivityResult under request code 48.
        Intent intent = new Intent(mActivity, ScanCodeActivity.class);
        intent.putExtra("bManualSignIn", true);
        StringBuilder params = new StringBuilder();
        params.append(currentPointId).append(';').append(currentPointName).append(';').append(nextPatrolPointNames);
        intent.putExtra("currentPointId_pointName_nextPointName", params.toString());
        mActivity.startActivityForResult(intent, 48);
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void showLogin() {
        // Logging out is left to LogoutHelper; this bridge clears none of its own state.
        LogoutHelper.logout();
    }

    /**
     * 显示/隐藏返回按钮
     *
     * @param showOrHide 传递字符串 "0" 隐藏按钮, 其他值显示按钮
     */
    @JavascriptInterface
    public void showBack(String showOrHide) {
        mActivity.runOnUiThread(() -> {
            try {
                View btnBack = mActivity.findViewById(R.id.btn_back);
                // Only "0" hides the button; every other value shows it. A null argument throws
                // inside the try and is swallowed, leaving the button as it was.
                if (showOrHide.equals("0")) {
                    btnBack.setVisibility(View.GONE);
                } else {
                    btnBack.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each received location is turned into one address string: the address plus the location
     * description when that is non-empty. It is sent to the handler as code 1005. Null locations
     * send nothing.
     */
    public void startLocating() {
        LocationUtils.getInstance().init(mActivity, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                if (location != null) {
                    //个性化描述
                    String address = location.getAddress().address;
                    String prefixSuffix = location.getLocationDescribe();
                    if (!TextUtils.isEmpty(prefixSuffix)) {
                        address += prefixSuffix;
                    }
                    Message msg = Message.obtain();
                    msg.what = 1005;
                    msg.obj = address;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Drops the activity, WebView, handler and requester so the bridge stops holding the screen.
     * Every other method uses these fields, so this must run only when the screen is going away.
     */
    public void release() {
        this.mRxPermissions = null;
        this.mActivity = null;
        this.mWebView = null;
        this.mHandler = null;
    }
}
