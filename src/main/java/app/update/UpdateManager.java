/*
 * Checks a server for a newer app version, shows an update dialog when one applies, then downloads
 * the APK and launches its installer while showing progress in a notification. checkUpdate fetches
 * the version record off the main thread and compares it with the installed version name. It then
 * decides whether the update is forced, ignored or offered. downloadApk enqueues an OkHttp request
 * whose DownloadCallback writes to APK_DIR/APK_NAME, raises the static progress in steps of at
 * least five percent, and calls installApk on completion. The static fields progress, downloading
 * and notifyEnabled are shared by every call.
 */
package app.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;

import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.update.bean.VersionBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.utils.AppVersionUtils;
import com.tencent.jg.R;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.activity.stack.ActivityStack;
import app.bean.ImportMarker;
import app.update.dialog.UpdateDialog;

import bus.EventBusHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import mainthread.MainSchedulers;

import log.LogUtils;

import schedulers.IoSchedulers;

/**
 * APK更新管理器
 */
public class UpdateManager {

    /**
     * Used both when creating the channel and when building the notification; the two must match
     * for the notification to post on Android O and later.
     */
    public static final String CHANNEL_ID = "2009";
    /**
     * 需要跟下载的文件名一致
     */
    public static final String APK_NAME = "管家助手.apk";
    /**
     * 默认存放下载的apk的路径
     */
    public static final String APK_DIR = StorageUtils.getCacheSubDir("apk");

    /**
     * When false, downloadApk and installApk create, update and cancel no notifications.
     */
    public static boolean notifyEnabled = true;
    /**
     * Last percentage passed to the listener; downloadApk resets it to 0, and onProgress stores a
     * new value only when it is at least five higher.
     */
    public static int progress = 0;
    /**
     * onProgress updates the notification only while this is false; downloadApk resets it to
     * false.
     */
    public static boolean downloading = false;


    /**
     * On O and later this first registers a low-importance channel under CHANNEL_ID. It then
     * returns a builder already holding the app name, ticker, launcher icon and a 0% progress
     * text.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        String appName = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, appName + "-更新程序", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(appName);

        //该属性是设置提示文字
        mBuilder.setTicker("正在下载中...");
        //通知图标
        mBuilder.setSmallIcon(com.dornemex.re.housekeeper.R.drawable.ic_launcher);


        // Starts at 0%/100%; onProgress reuses the same format for later values.
        mBuilder.setContentText(String.format("下载进度:%d%%/100%%", 0));

        return mBuilder;
    }


    /**
     * Returns the value just stored.
     */
    public static int setProgress(int progress) {
        UpdateManager.progress = progress;
        return UpdateManager.progress;
    }

    public static void downloadApk(String url, DownloadListener listener) {
        // Resets shared state so the five-percent threshold in onProgress starts from zero for
        // this download.
        setProgress(0);
        downloading = false;
        NotificationManager manager = null;
        NotificationCompat.Builder notificationBuilder = null;
        if (notifyEnabled) {
            manager = (NotificationManager) KingdeeApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = createNotificationBuilder(KingdeeApp.getContext());
            // Id 0 is the one notification that progress, failure and completion overwrite and
            // that installApk cancels.
            manager.notify(0, notificationBuilder.build());
        }

        Request request = new Request.Builder().url(url).build();
        // Final copies for the anonymous callback. Both stay null when notifications are disabled,
        // so every use below is guarded by isNotifyEnabled.
        final NotificationCompat.Builder finalNotificationBuilder = notificationBuilder;
        final NotificationManager finalManager = manager;
        createHttpClient().newCall(request).enqueue(new DownloadCallback(APK_DIR, APK_NAME) {

            @Override
            public void onProgress(int progress) {
                // Throttles updates. With 0 stored, reports of 1 to 4 are dropped, while 5 is
                // passed on and stored; the next value to pass must then be 10 or more.
                if (progress - getProgress() >= 5) {
                    listener.onProgress(progress);
                    setProgress(progress);
                    if (isNotifyEnabled() && !isDownloading()) {
                        // Clears any tap action while the download is in progress.
                        finalNotificationBuilder.setContentIntent(null);
                        finalNotificationBuilder.setContentText(String.format(Locale.getDefault(),"下载进度:%d%%/100%%", getProgress()));
                        finalNotificationBuilder.setProgress(100, getProgress(), false);
                        finalManager.notify(0, finalNotificationBuilder.build());
                    }
                }
            }


            @Override
            public void onDownloadFailed() {
                if (isNotifyEnabled()) {
                    finalNotificationBuilder.setContentText("下载失败");
                    finalNotificationBuilder.setProgress(100, 0, false);
                    finalManager.notify(0, finalNotificationBuilder.build());
                    LogUtils.log("file download failed");
                    listener.onFailed();
                }
            }

            @Override
            public void onDownloaded(File file, Call call, Response response) {
                LogUtils.log("APK download Success");
                // The listener is told before the notification changes and before installation
                // starts.
                listener.onFinished(file);
                if (isNotifyEnabled()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri;
                    //判断是否是AndroidN以及更高的版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N on, a content URI is built through the FileProvider
                        // authority made of the package name plus .fileProvider. A provider with
                        // that authority must be declared.
                        fileUri = FileProvider.getUriForFile(KingdeeApp.getContext(),
                                KingdeeApp.getContext().getPackageName() + ".fileProvider",
                                file);
                        LogUtils.logDebug("" + KingdeeApp.getContext().getPackageName());
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    // Tapping the finished notification opens the installer for the same file.
                    // FLAG_IMMUTABLE is passed only from M on, where it exists.
                    PendingIntent pendingIntent = PendingIntent.getActivity(KingdeeApp.getContext(),0,intent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                    finalNotificationBuilder.setContentIntent(pendingIntent);
                    finalNotificationBuilder.setAutoCancel(true);
                    finalNotificationBuilder.setContentText("下载完成，点击安装");
                    finalNotificationBuilder.setProgress(100, 100, false);
                    finalManager.notify(0, finalNotificationBuilder.build());
                }
                // Installation starts right away whether or not notifications are enabled.
                // installApk also cancels notification 0.
                installApk(KingdeeApp.getContext(), file);
            }
        });

    }

    public static boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * A new client for each download, with a 15-second connect timeout; read and write timeouts
     * keep OkHttp's defaults.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(15, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * 安装更新包
     *
     * @param file 更新包
     */
    public static void installApk(Context context, File file) {
        if (notifyEnabled) {
            NotificationManager manager = (NotificationManager) KingdeeApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the download notification before the installer opens.
            manager.cancel(0);
        }
        Intent intent = new Intent();
        // Required because context may be the application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri fileUri;
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Grants read access on the content URI to every activity that can handle the install
            // intent, on top of the flag set on the intent itself.
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            fileUri = Uri.fromFile(file);
        }
        // 执行的数据类型
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static int getProgress() {
        return progress;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    /**
     * 检查更新
     *
     * @param silence         为true时即使该版本已被忽略也弹出更新对话框
     * @param updateCallback  更新状态监听
     */
    public static void checkUpdate(boolean silence, UpdateCallback updateCallback) {
        // The request runs on the IO scheduler, and its result arrives on the main thread, where
        // the dialog is shown.
        RetrofitManager.getService()
                .getAppVersion()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean data) {
                        if (data != null) {
                            // The dialog needs a live Activity. With none on the stack, the check
                            // ends without calling updateCallback.
                            Context topActivity = ActivityStack.getInstance().currentActivity();
                            if (topActivity == null) {
                                return;
                            }
                            String appVersionName = AppVersionUtils.getVersionName(topActivity.getApplicationContext());
                            // fCompare < 0 means the installed version is below minVersion;
                            // sCompare < 0 means a newer version is offered.
                            int fCompare = compareVersion(appVersionName, data.minVersion);
                            int sCompare = compareVersion(appVersionName, data.version);
                            data.constraint = false;
                            data.isIgnored = false;
                            String ignoredVersion = ConfigPrefs.getString("ignored_version", "");
                            if (!TextUtils.isEmpty(ignoredVersion)) {
                                // A stored ignored version matters only when it equals the offered
                                // version exactly.
                                data.isIgnored = ignoredVersion.equals(data.version);
                            }
                            if (fCompare < 0) {
                                //说明版本已经低于强制更新版本
                                data.constraint = true;
                                // A forced update is never treated as ignored, so its dialog is
                                // always shown.
                                data.isIgnored = false;
                            }
                            if (sCompare < 0) {
                                EventBusHelper.getDefault().post(new ImportMarker());
                                // With silence true, the dialog appears even for an ignored
                                // version.
                                if (!data.isIgnored || silence) {
                                    UpdateDialog dialog = new UpdateDialog(topActivity, data);
                                    dialog.setDismissListener(() -> {
                                        if (updateCallback != null) {
                                            // Status 2 means the dialog was dismissed, status 1
                                            // below means it was shown, and status 0 means no
                                            // dialog was shown and carries a message.
                                            updateCallback.onResult(2, null);
                                        }
                                    });
                                    dialog.show();
                                    if (updateCallback != null) {
                                        updateCallback.onResult(1, null);
                                    }
                                    // 弹出版本更新公告
                                    return;
                                }
                            }
                        }
                        if (updateCallback != null) {
                            // Reached when data is null, when no newer version exists, or when the
                            // newer version is ignored and silence is false.
                            updateCallback.onResult(0,"当前已经是新版本");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (updateCallback != null) {
                            // A failed request also reports status 0, with the server or error
                            // message.
                            updateCallback.onResult(0, msg);
                        }
                    }
                });
    }

    /**
     * Strips the dots and subtracts the resulting integers: 1.2.3 against 1.2.4 gives 123 minus
     * 124, which is -1, so the first is older. If either string is null or empty, the result is 0
     * and the versions count as equal.
     */
    public static int compareVersion(String oldVersion, String newVersion) {
        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            String oldVersionNumber = oldVersion.replace(".", "");
            String newVersionNumber = newVersion.replace(".", "");
            return TextSpanUtils.parseIntOrZero(oldVersionNumber) - TextSpanUtils.parseIntOrZero(newVersionNumber);
        }
        return 0;
    }

    /**
     * status is 0, 1 or 2 as set in checkUpdate.
     */
    public interface UpdateCallback {
        void onResult(int status, String message);
    }

    /**
     * All three calls arrive on the main thread because DownloadCallback posts its hooks there.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onFailed();

        void onFinished(File file);
    }
}
