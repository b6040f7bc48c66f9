/*
 * Stand-in for xLog (com.elvishew:xlog), which the registry does not serve: the static logger that
 * hands each entry at or above the configured level to the printers given to init.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

public final class XLog {
    /**
     * Entries logged before init are dropped here, because there are no printers, whereas xLog
     * throws IllegalStateException when it is used before init.
     */
    private static LogConfiguration configuration = new LogConfiguration.Builder().build();
    private static Printer[] printers = new Printer[0];

    private XLog() {
    }

    public static void init(LogConfiguration logConfiguration, Printer... logPrinters) {
        configuration = logConfiguration;
        printers = logPrinters;
    }

    public static void d(String msg) {
        println(LogLevel.DEBUG, msg);
    }

    public static void i(String msg) {
        println(LogLevel.INFO, msg);
    }

    public static void w(String msg) {
        println(LogLevel.WARN, msg);
    }

    public static void w(String msg, Throwable throwable) {
        println(LogLevel.WARN, msg + System.getProperty("line.separator") + configuration.format(throwable));
    }

    public static void e(String msg) {
        println(LogLevel.ERROR, msg);
    }

    public static void e(String msg, Throwable throwable) {
        println(LogLevel.ERROR, msg + System.getProperty("line.separator") + configuration.format(throwable));
    }

    private static void println(int level, String msg) {
        if (level < configuration.logLevel) {
            return;
        }
        for (Printer printer : printers) {
            printer.println(level, configuration.tag, msg);
        }
    }
}
