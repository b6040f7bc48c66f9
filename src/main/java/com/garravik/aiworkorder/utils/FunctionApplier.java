/*
 * Calls mapper.apply(value) and returns its result; a null mapper throws NullPointerException, and
 * any exception from the mapper passes straight through.
 */
package com.garravik.aiworkorder.utils;

import java.util.function.Function;

/**
 * Applies a mapping function to a value (used by SDKResult.map).
 */
final class FunctionApplier {

    private FunctionApplier() {
    }

    static <T, R> R applyFunction(Function<T, R> mapper, T value) {
        return mapper.apply(value);
    }
}
