/*
 * Stand-in for xLog (com.elvishew:xlog), which the registry does not serve: the level, the tag and
 * the object formatters that XLog uses.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.formatter.ObjectFormatter;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogConfiguration {
    final int logLevel;
    final String tag;
    final Map<Class<?>, ObjectFormatter<?>> formatters;

    LogConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        formatters = builder.formatters;
    }

    @SuppressWarnings("unchecked")
    String format(Object object) {
        for (Map.Entry<Class<?>, ObjectFormatter<?>> entry : formatters.entrySet()) {
            if (entry.getKey().isInstance(object)) {
                return ((ObjectFormatter<Object>) entry.getValue()).format(object);
            }
        }
        // An object with no formatter for its class, a Throwable included, becomes String.valueOf
        // here, with no stack trace, whereas xLog's default formatting prints a throwable's stack
        // trace.
        return String.valueOf(object);
    }

    public static class Builder {
        private int logLevel = LogLevel.ALL;
        private String tag = "X-LOG";
        private final Map<Class<?>, ObjectFormatter<?>> formatters = new LinkedHashMap<>();

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public <T> Builder addObjectFormatter(Class<T> type, ObjectFormatter<? super T> formatter) {
            formatters.put(type, formatter);
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
