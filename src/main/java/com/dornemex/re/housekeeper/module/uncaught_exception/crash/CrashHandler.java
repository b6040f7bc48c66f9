/*
 * Process-wide singleton that logs any uncaught exception through XLog and then passes it to the
 * handler that was the default before init. init has to run once, early, before any crash it
 * should catch.
 */
package com.dornemex.re.housekeeper.module.uncaught_exception.crash;

import android.content.Context;

import com.elvishew.xlog.XLog;

/**
 * 全局异常捕获: writes an uncaught exception to the app log, then hands it to the handler that was
 * installed before, so the process still ends as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Skipping the install when this handler is already the default stops a second init from
        // saving this handler as its own delegate, which would recurse on the next crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        XLog.e("崩溃: " + thread.getName(), throwable);
        // defaultHandler is null when no default handler existed before init. The exception is
        // then only logged, and nothing further ends the process here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
