/*
 * Groups four empty callback interfaces in one class; they declare no methods, so implementing one
 * adds only a type label.
 */
package com.mimenix.okble.client.core;

/**
 * Callback types of the single operations OKBLEDevice runs (notify, read/write, descriptor read, connection
 * priority). OKBLEDevice has no implementation in the tree, so nothing calls them and they declare no methods.
 */
public class OKBLEOperation {

    public interface OperationCallback {
    }

    public interface NotifyCallback {
    }

    public interface DescriptorCallback {
    }

    public interface ConnectionPriorityCallback {
    }
}
