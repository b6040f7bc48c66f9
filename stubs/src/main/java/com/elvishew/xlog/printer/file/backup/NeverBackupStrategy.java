/*
 * Stand-in for xLog (com.elvishew:xlog): log files are never moved aside.
 */
package com.elvishew.xlog.printer.file.backup;

import java.io.File;

public class NeverBackupStrategy implements BackupStrategy2 {
    @Override
    public boolean shouldBackup(File file) {
        return false;
    }
}
