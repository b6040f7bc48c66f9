/*
 * Callback set for one key connection's events: connect and disconnect, device discovery results,
 * failures with an error code, received bytes with their count, and finished writes.
 */
package com.eltavex.sdk.core.bluetooth;

import java.io.IOException;

/**
 * MDBluetoothManager.BluetoothHandler 把各连接通道的事件转给 EltavexKeyAgent 的回调。
 */
public interface BluetoothListener {

    void connected() throws IOException;

    void disconnected();

    void discovery(Object device);

    void not_connected(int errorCode);

    void not_discovery();

    void read_message(byte[] data, int size) throws IOException;

    void write_desdone();

    void write_message(byte[] data);
}
