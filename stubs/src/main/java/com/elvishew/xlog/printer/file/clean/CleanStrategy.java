/*
 * Stand-in for xLog (com.elvishew:xlog): decides which old log files are deleted.
 */
package com.elvishew.xlog.printer.file.clean;

import java.io.File;

public interface CleanStrategy {
    boolean shouldClean(File file);
}
