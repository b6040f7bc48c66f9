/*
 * Stand-in for xLog (com.elvishew:xlog): one log file a day, named yyyy-MM-dd.
 */
package com.elvishew.xlog.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFileNameGenerator implements FileNameGenerator {
    @Override
    public boolean isFileNameChangeable() {
        return true;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }
}
