/*
 * Sets up process-wide state when the app process starts. The static block registers default
 * SmartRefreshLayout header and footer builders when the class loads. onCreate records login
 * state, initializes preferences, session, crash handling, logging and the RxJava error handler,
 * then runs main-process-only setup: LoadSir callbacks, activity tracking, SDK start gated on
 * privacy consent, and config loading. It finishes by creating notification channels on Android O
 * and later and dropping .nomedia markers into image folders.
 */
package com.dornemex.re.housekeeper.improve.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.ProcessUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.module.uncaught_exception.crash.CrashHandler;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.NotificationHelper;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.utils.PrivatizationUtils;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.android.tpush.XGPushManager;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

import session.SessionManager;

import prefs.PreferenceHelper;

import sdk.SdkInitializer;

import app.activity.stack.ActivityStack;

import app.timezone.TzdbLoader;


import io.reactivex.plugins.RxJavaPlugins;

public class KingdeeApp extends Application {

    /**
     * Assigned in onCreate after the token check and TzdbLoader.init, so getContext returns null
     * before that point.
     */
    public static Context appContext;
    /**
     * True when the stored access token is non-empty at startup; written once in onCreate and
     * volatile so other threads see the value.
     */
    public static volatile boolean isLogin;

    static {
        /**
         * 设置全局的Header构建器
         */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Called each time a SmartRefreshLayout needs a default header; colors are resolved
            // from that layout's context, so resources come from the caller rather than
            // appContext.
            return new ClassicsHeader(context)
                    .setPrimaryColor(context.getResources().getColor(R.color.white))
                    .setAccentColor(context.getResources().getColor(R.color.color_item_title_3));
        });
        /**
         * 设置全局的Footer构建器
         */
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setAccentColor(context.getResources().getColor(R.color.color_item_title_6)).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Replaces any previously installed global handler; RxJava routes errors that no subscriber
     * can receive to this handler.
     */
    public final void initRxJavaErrorHandler() {
        // When RxJavaPlugins.isLockdown() is true the error is dropped. Otherwise it is printed and
        // logged under the tag "RxJava".
        RxJavaPlugins.setErrorHandler(e -> {
            if (RxJavaPlugins.isLockdown()) {
                return;
            }
            e.printStackTrace();
            // Depends on XLog already being initialized; onCreate calls initLogger before this
            // method for that reason.
            XLog.e("RxJava", e);
        });
    }

    public final void initExtras() {
    }

    public final void initLogger() {
        // Writes one log file per date under app_log and deletes files not modified for 15 days:
        // 1000*60*60*24*15 = 1,296,000,000 ms, which still fits in an int.
        FilePrinter filePri = new FilePrinter.Builder(StorageUtils.getFilesSubDir("app_log"))
                .fileNameGenerator(new DateFileNameGenerator())
                .cleanStrategy(new FileLastModifiedCleanStrategy(1000 * 60 * 60 * 24 * 15))
                .backupStrategy(new NeverBackupStrategy())
                .flattener(new Flattener2() {
                    @Override
                    public CharSequence flatten(long timestamp, int level, String tag, String msg) {
                        // Produces lines like "formatted-time|shortLevel|message"; the tag is not
                        // written to the file.
                        return DateUtils.formatTimestamp(timestamp) + '|' + LogLevel.getShortLevelName(level) + '|' + msg;
                    }
                })
                .build();
        // A minimum level of Integer.MIN_VALUE lets every log level through.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)
                .tag("Acme")
                .addObjectFormatter(Throwable.class, throwable -> {
                    // Builds the message followed by one stack frame per line; a null message is
                    // appended as the text "null", and causes are not included.
                    StringBuilder sb = new StringBuilder();
                    sb.append(throwable.getMessage()).append(System.getProperty("line.separator"));
                    StackTraceElement[] trace = throwable.getStackTrace();
                    for (StackTraceElement traceElement : trace)
                        sb.append(traceElement).append(System.getProperty("line.separator"));
                    return sb.toString();
                })
                .build();
        new AndroidPrinter();
        // Only the file printer is passed to XLog, so output goes to the app_log files.
        XLog.init(config, filePri);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses this directly because appContext is not assigned until a few lines later.
        isLogin  = !TextUtils.isEmpty(DeviceInfoUtils.getAccessToken(this));
        TzdbLoader.init(this);

        appContext = this;

        /**
         * 首先初始化共享数据管理类
         */
        PreferenceUtils.initPreferences(this);

        /**
         * 设置用户信息实例
         */
        SessionManager.init(this);

        /**
         * 设置偏好设置实例
         */
        PreferenceHelper.init(appContext);

        /**
         * 全局异常捕获
         */
        CrashHandler.getInstance().init(appContext);

        /**
         * 初始化日志打印
         */
        initLogger();

        /**
         * 其他初始化, 当前为空方法
         */
        initExtras();

        /**
         * 初始化rxJava的异常捕获
         */
        initRxJavaErrorHandler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }


        // 仅在主进程中初始化
        String processName = ProcessUtils.getProcessName(Process.myPid());
        // An empty process name is treated as the main process; any other named process skips
        // LoadSir, activity tracking, SDK setup and config loading.
        if (TextUtils.isEmpty(processName) || processName.equals(getContext().getPackageName())) {

            // Registers the four page-state callbacks once per main process, with the loading
            // state shown by default.
            LoadSir.beginBuilder()
                    .addCallback(new ErrorCallback())
                    .addCallback(new ErrorMsgCallback())
                    .addCallback(new EmptyCallback())
                    .addCallback(new LoadingCallback())
                    .setDefaultCallback(LoadingCallback.class)
                    .commit();

            initActivityTracker();

            // Defaults to false when the preference is absent, so third-party SDKs stay
            // uninitialized until consent is stored.
            BaseActivity.privacyAccepted = ConfigPrefs.getBoolean("acceptedPrivacyPolicy", false);
            if (BaseActivity.privacyAccepted) {
                /**
                 * 同意隐私政策后才初始化第三方Sdk
                 */
                SdkInitializer.getInstance().init(this);
            }

            PrivatizationUtils.getInstance().loadConfig();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels are required from Android O; this creates the push channel for
            // work orders, then the offline channels.
            XGPushManager.createNotificationChannel(getContext(), "com.dornemex.re.housekeeper.push.work", "\u5de5\u5355\u6d88\u606f", true, true, true, null);
            NotificationHelper.createOfflineChannels(getContext());
        }

        //隐藏图片的文件夹
        try {
            // A .nomedia file makes the media scanner skip its folder; createNewFile returns false
            // when the file already exists, so repeated startups are harmless.
            File imgFile = new File(StorageUtils.getFilesSubDir("img"), ".nomedia");
            imgFile.createNewFile();
            File tempPictureFile = new File(StorageUtils.getFilesSubDir("temp_pic"), ".nomedia");
            tempPictureFile.createNewFile();
            File quality = new File(StorageUtils.getFilesSubDir("quality"), ".nomedia");
            quality.createNewFile();
            File pictures = new File(StorageUtils.getFilesSubDir("Pictures"), ".nomedia");
            pictures.createNewFile();
        } catch (Exception e) {
            // One exception ends the try block, so the folders after the failing one get no
            // marker; the error is logged instead.
            XLog.e("隐藏图片", e);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the VM to collect garbage; the runtime may ignore the request.
        System.gc();
    }

    /**
     * Thin wrapper over registerActivityLifecycleCallbacks, available from API 14.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks c) {
        registerActivityLifecycleCallbacks(c);

    }

    /**
     * 注册Activity生命监听，便于管理
     */
    public final void initActivityTracker() {
        registerActivityLifecycleCallback(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs on every activity resume; login.SessionManager is a different class from
                // the imported session.SessionManager.
                login.SessionManager.getInstance().refreshToken();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Paired with the push in onActivityCreated, so the stack holds activities that
                // were created and not yet destroyed.
                ActivityStack.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 将activity放入堆栈
                ActivityStack.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

        });
    }

}
