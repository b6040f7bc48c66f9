/*
 * Stand-in for xLog (com.elvishew:xlog): names the log file for a log entry.
 */
package com.elvishew.xlog.printer.file.naming;

public interface FileNameGenerator {
    boolean isFileNameChangeable();

    String generateFileName(int logLevel, long timestamp);
}
