/*
 * Stand-in for xLog (com.elvishew:xlog), which the registry does not serve: appends flattened log
 * lines to files in a folder, named by a FileNameGenerator, and deletes the files that the clean
 * strategy calls old.
 */
package com.elvishew.xlog.printer.file;

import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.BackupStrategy2;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.CleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FilePrinter implements Printer {
    private final Builder builder;

    FilePrinter(Builder builder) {
        this.builder = builder;
        // Old files are cleaned only once, when the printer is built; xLog checks its clean
        // strategy when it opens a new log file.
        cleanLogFiles();
    }

    /**
     * Each line is written at once on the calling thread, under this printer's lock, while xLog's
     * FilePrinter queues lines for a background writer.
     */
    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long now = System.currentTimeMillis();
        File folder = new File(builder.folderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, builder.fileNameGenerator.generateFileName(logLevel, now));
        if (file.exists() && builder.backupStrategy.shouldBackup(file)) {
            file.renameTo(new File(folder, file.getName() + ".bak"));
        }
        // With no flattener the level goes out as its number (4, not I), unlike xLog's default
        // flattener, which writes the short level name.
        CharSequence line = builder.flattener == null
                ? now + "|" + logLevel + "|" + tag + "|" + msg
                : builder.flattener.flatten(now, logLevel, tag, msg);
        try (Writer writer = new FileWriter(file, true)) {
            writer.append(line).append('\n');
        } catch (IOException ignored) {
            // A log line that can't be written is dropped.
        }
    }

    private void cleanLogFiles() {
        File[] files = new File(builder.folderPath).listFiles();
        if (files == null || builder.cleanStrategy == null) {
            return;
        }
        for (File file : files) {
            if (builder.cleanStrategy.shouldClean(file)) {
                file.delete();
            }
        }
    }

    public static class Builder {
        final String folderPath;
        FileNameGenerator fileNameGenerator = new DateFileNameGenerator();
        CleanStrategy cleanStrategy;
        BackupStrategy2 backupStrategy = new NeverBackupStrategy();
        Flattener2 flattener;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder cleanStrategy(CleanStrategy cleanStrategy) {
            this.cleanStrategy = cleanStrategy;
            return this;
        }

        public Builder backupStrategy(BackupStrategy2 backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        public Builder flattener(Flattener2 flattener) {
            this.flattener = flattener;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
