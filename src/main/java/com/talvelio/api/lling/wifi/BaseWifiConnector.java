/*
 * Drives one Wi-Fi connection attempt toward a target device and reports the result to an
 * OpenDoorCallback. startConnect stores the device and the listener, then hands control to the
 * subclass's startConnecting. That subclass registers broadcast actions with registerActions,
 * joins a network with connectToWifi and can arm a timeout with scheduleTimeout. Broadcasts reach
 * the subclass's WifiEventListener on a background thread through ThreadedStateReceiver. Both
 * onConnectSuccess and onConnectFailed cancel the timer, and unregisterReceiver detaches the
 * listener.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;

import com.talvelio.api.lling.OpenDoorCallback;
import com.talvelio.api.lling.utils.HexUtils;
import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.TimeUtils;
import com.talvelio.api.device.OpenDoorLogger;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseWifiConnector
{
    /**
     * startConnect runs this subclass hook after storing the target device and the result
     * listener, so getTargetDevice already returns the new device here.
     */
    abstract public void startConnecting() ;

    protected          Context          context      ;
    protected          WifiHelper       wifiAdmin    = null ;
    private   ThreadedStateReceiver     receiver     =  null  ;
    private   WifiEventListener        callback = null ;
    private            Timer            timer         = null ;
    private            TimerTask        timerTask     = null ;
    private DeviceDescriptor              targetDevice  = null ;
    private            OpenDoorCallback resultListener = null ;

    /**
     * Get Target Device
     * @return
     */
    public DeviceDescriptor getTargetDevice() {
        return  targetDevice ;
    }

    /**
     * The lock is the class object, so timer changes are serialized across all connectors, not
     * just this one. Nulling the field turns a second call into a no-op.
     */
    public void cancelTimer() {
        synchronized ( BaseWifiConnector.class ) {
            if ( timer != null ) {
                timer.purge() ;
                timer.cancel();
                timer = null ;
            }
        }
    }

    /**
     * Any pending timeout is cancelled before the failure is reported. When no device is given,
     * MAC and name are passed as null.
     */
    public void onConnectFailed(int error, DeviceDescriptor failedDevice,
                                String errorMessage) {
        cancelTimer() ;
        if ( resultListener != null ) {
            resultListener.onOpenFaild(error, 2,
                    (failedDevice == null)?null:failedDevice.getMac(),
                    (failedDevice == null)?null:failedDevice.getName(),
                    errorMessage);
        }
    }

    /**
     * 连接成功
     * @param connectedDevice
     */
    public synchronized void onConnectSuccess(DeviceDescriptor connectedDevice) {
        // The listener is cleared after the first success, so a repeated call only logs. The timer
        // is cancelled in either case.
        if ( resultListener != null ) {
            Logger.debug("returnOpenSuccess null != resultListener");
            resultListener.onOpenSuccess( (connectedDevice == null)?null:connectedDevice.getMac(),
                    (connectedDevice == null)?null:connectedDevice.getName(),
                    2);

            // 生成开门日志
            OpenDoorLogger.getInstance(context).logOpenDoor( "\"" + "openTime"
                    + "\":\"" + TimeUtils.getCurrentTime() + "\"," + "\"" + "openType" + "\":\""
                    + "7" + "\"," + "\"" + "mac" + "\":\""
                    + ((connectedDevice == null)?"":HexUtils.toHexString(connectedDevice.getRawMac()))
                    + "\","
            ) ;
            // This runs only after the success callback and the open-door log entry. That entry's
            // mac field holds the hex of the raw MAC, or stays empty when there is no device.
            resultListener = null ;
        }
        else {
            Logger.debug("returnOpenSuccess null == resultListener") ;
        }

        cancelTimer();
    }

    public static WifiEventListener getCallback(BaseWifiConnector connector) {
        return connector.callback ;
    }

    public BaseWifiConnector(Context context)     {
        this.context = context ;
        wifiAdmin = WifiHelper.getInstance(context);
        receiver  = new ThreadedStateReceiver(this, null) ;
    }

    public void startConnect(DeviceDescriptor device,
                             OpenDoorCallback response) {
        targetDevice = device ;
        resultListener = response ;
        startConnecting() ;
    }

    /**
     * Replaces any current timer with a new one whose thread is named msg and which runs timerTask
     * once after delay milliseconds. For example, scheduleTimeout("t", task, 15000) fires task 15
     * s later. A null task changes nothing and leaves an earlier timer armed.
     */
    public void scheduleTimeout(String msg, TimerTask timerTask, int delay)
    {
        synchronized (BaseWifiConnector.class)        {
            if ( timerTask != null )            {
                cancelTimer() ;
                this.timerTask = timerTask;
                timer = new Timer(msg);
                timer.schedule(this.timerTask, delay);
            }
        }
    }


    /**
     * 注册广播接收器
     * @param actions
     */
    public void registerActions(String[] actions, WifiEventListener subClass)
    {
        callback = subClass;
        IntentFilter filter = new IntentFilter();
        for ( String action : actions )       {
            filter.addAction(action);
        }

        // 注册: 广播接收器 -> wifi 连接状态
        context.registerReceiver(receiver, filter);
    }

    public boolean connectToWifi(String ssid, String pwd)
    {
        int netId = -1;
        Logger.debug("pwd=***");
        // The SSID is wrapped in double quotes, the form WifiConfiguration uses for text SSIDs, so
        // LL12345 becomes "LL12345".
        WifiConfiguration wifiConfig = wifiAdmin.createEncryptedConfig("\""+ssid+"\"", pwd) ;
        WifiConfiguration oldConfig = wifiAdmin.findConfigBySsid(ssid);
        if ( oldConfig == null )         {
            netId = wifiAdmin.addNetwork(wifiConfig);
            // A negative id is treated as failure, and the add is retried once with the SSID
            // unquoted.
            if ( netId < 0 ) {
                wifiConfig.SSID = ssid;
                netId = wifiAdmin.addNetwork(wifiConfig);
            }
        }
        else {
            // An existing saved configuration for this SSID is reused by its network id rather
            // than added again.
            netId = oldConfig.networkId;
        }
        Logger.debug("connectToTargetWifi.networkId="+netId);
        wifiAdmin.connectToNetwork(netId);
        return wifiAdmin.connectToNetwork(netId);
    }

    public void unregisterReceiver() {
        // The callback is cleared before unregistering, so dispatch tasks that start later find no
        // listener. The exception Android throws for a receiver that is not registered is only
        // logged.
        callback = null;
        try {
            context.unregisterReceiver(receiver) ;
        }
        catch ( Exception e ) {
            Logger.error( e.getMessage() + "" ) ;
        }
    }


}
