/*
 * Stand-in for xLog (com.elvishew:xlog): prints log lines to android.util.Log.
 */
package com.elvishew.xlog.printer;

import android.util.Log;

public class AndroidPrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        // Long messages are not split here, unlike xLog's AndroidPrinter, which splits them into
        // chunks.
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, logLevel)), tag, msg);
    }
}
