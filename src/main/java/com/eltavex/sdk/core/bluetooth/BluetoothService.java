/*
 * Runs at most one connection at a time, on a ConnectionThread. openDoor tears down the previous
 * connection and starts a thread that connects, stores the socket and output stream under the
 * service lock, then reads until it is cancelled, reaches the end of the stream or hits an error,
 * forwarding each chunk to the handler. write, resetConnections and closeSocket take the same
 * lock, so a write never overlaps a close. Each ending handled in run sends a finish message.
 */
package com.eltavex.sdk.core.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorEntries;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorPair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 经典蓝牙 (SmartKey_* 设备, 钥匙类型 0/3) 的串口连接。
 * 通过 handler 回报：what 1 + arg1 3 已连接 / 4 连接失败 / 5 断开；what 2 收到数据 (obj 为 byte[], arg1 为长度)；
 * 一次开门结束后 what 9999999 (obj 为 OpenDoorEntries.Entry2)，由 MDBluetoothManager 广播 IO_FINISHED_MSG 让开门队列继续。
 */
@SuppressLint("MissingPermission")
public class BluetoothService {

    private static final String TAG = "BluetoothService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private final Handler handler;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private ConnectionThread connectionThread;

    public BluetoothService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Any earlier connection is cancelled first, so only the newest thread's socket is kept.
     */
    public synchronized void openDoor(String address, OpenDoorPair pair) {
        resetConnections();
        connectionThread = new ConnectionThread(address, pair);
        connectionThread.start();
    }

    public synchronized void write(byte[] data) throws IOException {
        // Throws before a connection has been stored and after it has been closed.
        if (outputStream == null) {
            throw new IOException("not connected");
        }
        outputStream.write(data);
        outputStream.flush();
    }

    public synchronized void resetConnections() {
        if (connectionThread != null) {
            // The flag stops the read loop and is checked after a blocking connect; closing the
            // socket unblocks a pending read.
            connectionThread.cancelled = true;
            connectionThread = null;
        }
        closeSocket();
    }

    public void stop() {
        resetConnections();
    }

    private synchronized void closeSocket() {
        // Cleared first so that a later write throws rather than using the closed socket.
        outputStream = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private void sendState(int state) {
        Message msg = handler.obtainMessage(1);
        msg.arg1 = state;
        handler.sendMessage(msg);
    }

    /**
     * The index is -1 after a failure to connect, and 9999998 after a cancel or the end of
     * reading.
     */
    private void finish(String address, OpenDoorPair pair, int index) {
        Message msg = handler.obtainMessage(9999999);
        msg.obj = new OpenDoorEntries.Entry2(index, address, pair);
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    private class ConnectionThread extends Thread {
        private final String address;
        private final OpenDoorPair pair;
        /**
         * volatile because it is set from the caller's thread and read in this thread's loop.
         */
        volatile boolean cancelled;

        ConnectionThread(String address, OpenDoorPair pair) {
            super("BluetoothService");
            this.address = address;
            this.pair = pair;
        }

        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                sendState(4);
                finish(address, pair, -1);
                return;
            }
            BluetoothSocket s;
            InputStream in;
            try {
                // Discovery is stopped before connecting, because an ongoing discovery slows down
                // an RFCOMM connection.
                adapter.cancelDiscovery();
                BluetoothDevice device = adapter.getRemoteDevice(address);
                s = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks until the connection succeeds or fails; the cancel flag cannot interrupt
                // it.
                s.connect();
                // Checked under the same lock as resetConnections, so either a cancel sees the
                // stored socket and closes it, or the cancel is seen here and the new socket is
                // closed.
                synchronized (BluetoothService.this) {
                    if (cancelled) {
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                        finish(address, pair, 9999998);
                        return;
                    }
                    socket = s;
                    outputStream = s.getOutputStream();
                }
                in = s.getInputStream();
            } catch (Exception e) {
                // Any failure, including getRemoteDevice rejecting the address, reports state 4.
                MiaodLogger.debug(TAG, "connect failed " + e);
                closeSocket();
                sendState(4);
                finish(address, pair, -1);
                return;
            }
            sendState(3);
            byte[] buffer = new byte[256];
            try {
                while (!cancelled) {
                    int n = in.read(buffer);
                    // -1 means the remote end has closed the stream.
                    if (n < 0) {
                        break;
                    }
                    // Copied because the next read reuses buffer, possibly before the handler has
                    // processed this message.
                    byte[] data = new byte[n];
                    System.arraycopy(buffer, 0, data, 0, n);
                    Message msg = handler.obtainMessage(2);
                    msg.obj = data;
                    msg.arg1 = n;
                    handler.sendMessage(msg);
                }
            } catch (IOException e) {
                MiaodLogger.debug(TAG, "connection lost " + e);
            }
            // A deliberate cancel reports no disconnect.
            if (!cancelled) {
                sendState(5);
            }
            closeSocket();
            finish(address, pair, 9999998);
        }
    }
}
