/*
 * Turns GATT and adapter broadcasts into messages on the Handler passed to the constructor, so
 * that the handler's owner can react to connection, discovery, write and incoming-data events on
 * its own thread. Actions are matched by exact string. Most of them are built from
 * SdkConfig.getSdkName() plus a fixed suffix, and a few are fixed strings. Most matched actions
 * post one numeric code. Data actions also carry the received bytes, and IO_FINISHED_MSG instead
 * advances the OpenDoorQueue singleton.
 */
package com.eltavex.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorQueue;

public class BluetoothEventReceiver extends BroadcastReceiver {

    final String tag = BluetoothEventReceiver.class.getSimpleName();
    /**
     * Every message goes to this handler, and it is used without a null check, so the constructor
     * must receive a non-null Handler.
     */
    private Handler handler;

    public BluetoothEventReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, because the chain below calls equals on it directly.
        final String action = intent.getAction();
        // The prefix comes from SdkConfig.getSdkName() on each comparison, so an action sent under
        // a different SDK name matches none of these branches and is ignored.
        if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_CONNECTED") || action.equals("com.hm.csrUART.ACTION_GATT_CONNECTED")) {
            // gatt服务连接
        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_DISCONNECTED") || action.equals("com.hm.csrUART.ACTION_GATT_DISCONNECTED")) {
            // gatt服务失去连接。
            handler.sendEmptyMessage(10002);

        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // The state defaults to -1 when the extra is absent, and it is only logged here.
            int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            MiaodLogger.debug(tag, "ACTION_STATE_CHANGED Extra Status : " + status);
        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.GATT_SERVICE_ERROR")) {
            //gatt服务错误
            handler.sendEmptyMessage(10003);

        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_CONNECTED_FAILED")) {
            // A failed GATT connection has its own code, separate from a disconnect (10002) and a
            // service error (10003).
            handler.sendEmptyMessage(10005);

        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_SERVICES_DISCOVERED")) {
            // gatt服务找到
            handler.sendEmptyMessage(10001);

        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_WRITE_DES_DONE")) {
            // 可以写数据。
            handler.sendEmptyMessage(10007);
        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_WRITE_DATA_FAILED")) {
            // A write failure and the binding action below both post 10006, so the handler
            // receives the same code for either case.
            handler.sendEmptyMessage(10006);
        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_BINDING")) {
            MiaodLogger.error(tag, "CommonInfo.getBroadcastTag() + NRFUartService.ACTION_GATT_BINDING");
            handler.sendEmptyMessage(10006);
        } else if (action.equals("com.hm.csrUART.ACTION_GATT_SERVICES_DISCOVERED")) {
            // This action shares code 10001 with the prefixed services-discovered action, so the
            // handler treats discovery the same way for both action families.
            handler.sendEmptyMessage(10001);
        } else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.ACTION_DATA_AVAILABLE")) {
            // 接收数据。
            final byte[] txValue = intent.getByteArrayExtra("com.md.NRF.EXTRA_DATA");

            // A data message has what 10000, obj set to the raw bytes and arg1 set to their count.
            // When the extra is missing, obj stays null and arg1 stays 0. For example, a 20-byte
            // payload gives arg1 = 20.
            Message message = new Message();
            message.what = 10000;
            if (txValue != null) {
                message.obj = txValue;
                message.arg1 = txValue.length;
            }

            handler.sendMessage(message);
        }
        else if(action.equals("com.hm.csrUART.ACTION_DATA_AVAILABLE")) {

            // This branch builds the same message shape as the one above, and differs only in the
            // extra key it reads the bytes from.
            byte[] txValue = intent.getByteArrayExtra("com.hm.csrUART.EXTRA_DATA");
            Message message = new Message();
            message.what = 10000;
            if (txValue != null) {
                message.obj = txValue;
                message.arg1 = txValue.length;
            }
            handler.sendMessage(message);
    }
        else if (action.equals(SdkConfig.getSdkName() + ".md.NRF.DEVICE_DOES_NOT_SUPPORT_UART")) {
            // device without UART support: nothing to do
        } else if ("IO_FINISHED_MSG".equals(action)) {
            // IO_FINISHED_MSG is a bare action without the SDK prefix. It sends nothing to the
            // handler and tells the open-door queue to run its next round.
            MiaodLogger.debug(tag, "Done, Move to next....");
            // 开门队列处理下一轮。
            OpenDoorQueue.getInstance().onResponse();
        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            final int bluetoothStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            if (bluetoothStatus == BluetoothAdapter.STATE_ON) {
                CommonUtils.showToast(context, "[MD]Bluetooth on.. ");
            } else if (bluetoothStatus == BluetoothAdapter.STATE_OFF) {
                CommonUtils.showToast(context, "Bluetooth off, reopening... ");
                try {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                } catch (Exception e) {

                }

            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

        }
    }
}
