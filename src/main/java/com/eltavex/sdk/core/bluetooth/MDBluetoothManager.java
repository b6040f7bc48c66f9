/*
 * Coordinates the SDK's Bluetooth work from one process-wide instance. initBluetooth creates the
 * scanner, the BluetoothHandler and the BluetoothService task manager, and, when the device
 * reports BLE, binds the NRF and CSR UART services whose ServiceConnections fill nrfService and
 * csrService. Connect, write and disconnect calls are forwarded to whichever of those services is
 * bound. Events come back as Messages to BluetoothHandler, which turns each what/arg1 pair into a
 * call on the static BluetoothListener, and registerStateReceiver routes filtered broadcasts to
 * that same handler. initBluetooth must run before scanning or registering the receiver, since
 * those use the scanner and handler it creates.
 */
package com.eltavex.sdk.core.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.CommonUtils;
import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.dalretec.eltavex.sdk.common.util.SdkConfig;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorEntries;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorQueue;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorRecord;
import com.dalretec.eltavex.sdk.core.bluetooth.opendoor.OpenDoorPair;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 管理所有蓝牙连接的Manager
 */
public class MDBluetoothManager {

    private BluetoothService taskManager;
    private BluetoothHandler handler;
    private Context context;
    /**
     * Created by the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static MDBluetoothManager instance = null;
    private BluetoothScanner scanner;
    private BluetoothEventReceiver eventReceiver;// broadcast receiver
    private CSRUartService csrService;
    private NRFUartService nrfService; //连接nrf
    /**
     * address and virtualKey hold the last values passed to connectBleWithKey.
     */
    String address = null;
    MDVirtualKey virtualKey = null;
    /**
     * Bytes gathered by enqueueWrite until flushWriteQueue hands this list to the NRF service;
     * clearWriteQueue empties it.
     */
    private List<byte[]> writeQueue = new ArrayList<>();
    /**
     * Static, so one listener is shared by every caller and is read by the static BluetoothHandler
     * class through getListener.
     */
    private static BluetoothListener listener;
    /**
     * Binding callback for NRFUartService: the cast to LocalBinder holds because that service's
     * onBind returns its LocalBinder, and the service is initialized as soon as it is bound. On
     * disconnect the field is nulled, so connectNrf falls into its not_connected(-2023) branch.
     */
    protected ServiceConnection nrfConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder rawBinder) {
            MiaodLogger.debug("MDBluetoothManager","NFR connection call back, service init");
            nrfService = ((NRFUartService.LocalBinder)rawBinder).getService();
            nrfService.initialize();
        }
        @Override
        public void onServiceDisconnected(ComponentName classname) {
            nrfService = null;
        }
    };
    /**
     * Same pattern as nrfConnection for the CSR service; a null csrService makes connectCsr report
     * not_connected(-2023).
     */
    protected ServiceConnection csrConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder rawBinder) {
            csrService = ((CSRUartService.LocalBinder)rawBinder).getService();
            csrService.initialize();
        }
        @Override
        public void onServiceDisconnected(ComponentName classname) {
            csrService = null;
        }
    };

    private MDBluetoothManager(Context c) {
        this.context = c;
    }

    public static MDBluetoothManager getInstance(Context c) {
        if(instance == null) {
            instance = new MDBluetoothManager(c);
        }
        return instance;
    }

    /**
     * Replaces the static listener for all users of the manager, including messages already queued
     * to the handler, since the handler reads the listener only when each message is handled.
     */
    public void setListener(BluetoothListener l) {
        MDBluetoothManager.listener = l;
    }

    public static BluetoothListener getListener() {
        return listener;
    }

    private void initNrf() {
        MiaodLogger.debug("MDBluetoothManager","NRF init begin");
        Intent bindIntent = new Intent(context,NRFUartService.class);
        // BIND_AUTO_CREATE starts the service if needed; nrfService stays null until
        // nrfConnection's onServiceConnected fires asynchronously.
        context.bindService(bindIntent,nrfConnection,context.BIND_AUTO_CREATE);
    }

    private void initCsr(){
        Intent gattServiceIntent = new Intent(context,CSRUartService.class);
        context.bindService(gattServiceIntent, csrConnection, context.BIND_AUTO_CREATE);
    }

    /**
     * Lists every action the event receiver gets: NRF actions prefixed with
     * SdkConfig.getSdkName(), CSR actions with a fixed prefix, ACL disconnects, adapter state and
     * scan-mode changes, and IO_FINISHED_MSG, which this class's own broadcast method sends.
     */
    private IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        // NRF广播
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_CONNECTED");
        MiaodLogger.debug("MDBluetoothManager", SdkConfig.getSdkName() +".md.NRF.ACTION_GATT_CONNECTED");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_BINDING");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.DEVICE_DOES_NOT_SUPPORT_UART");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.GATT_SERVICE_ERROR");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_GATT_CONNECTED_FAILED");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_WRITE_DATA_FAILED");
        intentFilter.addAction(SdkConfig.getSdkName() + ".md.NRF.ACTION_WRITE_DES_DONE");

        //CSR广播
        intentFilter.addAction("com.hm.csrUART.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.hm.csrUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.hm.csrUART.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.hm.csrUART.ACTION_DATA_AVAILABLE");

        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("IO_FINISHED_MSG");

        //蓝牙
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);

        return intentFilter;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Call after initBluetooth: the receiver is given this.handler, which is null until then. From
     * API 33 (TIRAMISU) the receiver is registered as not exported, which blocks broadcasts from
     * other apps.
     */
    public void registerStateReceiver() {
        eventReceiver = new BluetoothEventReceiver(this.handler);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(eventReceiver, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(eventReceiver, createIntentFilter());
        }
    }

    /**
     * Exceptions, such as unregistering a receiver that is no longer registered, are caught and
     * printed rather than thrown.
     */
    public void unregisterStateReceiver() {
        try {
            if (eventReceiver!=null) {
                context.unregisterReceiver(eventReceiver);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void resetConnections(){
        if (taskManager!=null){
            taskManager.resetConnections();
        }
    }

    /**
     * Both this and disconnectDevices close the CSR connection; they differ only in calling
     * closeGatt versus resetGatt on the NRF service.
     */
    public void disconnectAll() {
        if (nrfService!=null) nrfService.closeGatt();
        if (csrService!= null) csrService.close();
    }

    public void disconnectDevices() {
        if (nrfService!=null) nrfService.resetGatt();
        if (csrService!= null) csrService.close();
    }

    public void stopTask() {
        if (taskManager!=null){
            taskManager.stop();
        }
    }

    /**
     * Unbinds only when BLE support was recorded, matching initBluetooth, which binds the two
     * services only in that case; the references are then stopped and nulled so later connect
     * calls fall into their not-bound branch.
     */
    public void shutdownServices(){
        if (EltavexKeyAgent.mBLE_Supported){
            context.unbindService(nrfConnection);
            if (nrfService!=null){
                nrfService.stopSelf();
                nrfService=null;
            }

            context.unbindService(csrConnection);
            if (csrService!=null) {
                csrService.stopSelf();
                csrService=null;
            }
        }
    }

    public void enableNrfNotification() {
        if (nrfService!=null) {
            nrfService.enableNotification();
        }
    }

    /**
     * Uses the scanner and handler created by initBluetooth.
     */
    public void startScan() {
        scanner.startScan(handler);
    }

    public void disconnectGatt() {
        if (nrfService!=null) {
            nrfService.disconnectGatt();
        }
        if (csrService!= null) csrService.disconnect();
    }

    /**
     * Requires a bound NRF service; passes the list gathered by enqueueWrite as its pending data.
     */
    public void flushWriteQueue() {
        nrfService.setPendingData(writeQueue);
    }

    public void clearWriteQueue() {
        if (writeQueue!=null) writeQueue.clear();
    }

    public void initBluetooth() {
        MiaodLogger.debug("MDBluetoothManager","initBluetooth");
        // Sets the shared flag that both the binding below and shutdownServices check.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            EltavexKeyAgent.mBLE_Supported = true;
        }
        scanner = BluetoothScanner.getInstance(context);
        // This one handler goes to the task manager, the scanner calls and the event receiver, so
        // every event source ends in the same listener dispatch.
        handler = new MDBluetoothManager.BluetoothHandler(this);
        taskManager = new BluetoothService(context,handler);
        MiaodLogger.debug("MDBluetoothManager","Is ble supported " + EltavexKeyAgent.mBLE_Supported);
        if (EltavexKeyAgent.mBLE_Supported) {
            MiaodLogger.debug("MDBluetoothManager","mBLE_enable init begin");
            initNrf();
            initCsr();
        }
    }

    public void startScanForKey(MDVirtualKey vKey) {
        scanner.startScanForKey(handler,vKey);
    }

    /**
     * Without a bound CSR service or with an empty address, nothing connects and the listener gets
     * not_connected(-2023) instead.
     */
    public void connectCsr(String address){
        if (csrService!=null && CommonUtils.isNotEmpty(address)){
            MiaodLogger.debug("MDBluetoothManager", "connectcsr");
            csrService.connect(address);
        }else {
            if (listener!=null) listener.not_connected(-2023);
        }
    }

    /**
     * Precondition: the CSR service is bound, i.e. csrConnection's callback has run.
     */
    public void writeToCsr(byte[] data){
        csrService.writeData(data);
    }

    /**
     * Mirrors connectCsr for the NRF service, including the not_connected(-2023) report.
     */
    public void connectNrf(String address) {
        MiaodLogger.debug("MDBluetoothManager","NRF connect begin " + address);
        if (nrfService!=null && CommonUtils.isNotEmpty(address)){
            MiaodLogger.debug("MDBluetoothManager","NRF service.connect");
            nrfService.connect(address);
        }else {
            if (listener!=null) listener.not_connected(-2023);
            MiaodLogger.debug("MDBluetoothManager","Did NRF Service had  being added to manifest? ");
        }
    }

    /**
     * Precondition: the NRF service is bound, i.e. nrfConnection's callback has run.
     */
    public void writeToNrf(byte[] data){
        nrfService.writeData(data);
    }

    /**
     * Writes through BluetoothService rather than either UART service; any IOException goes to the
     * caller.
     */
    public void sendBytes(byte[] data) throws IOException {
        taskManager.write(data);
    }

    public BluetoothService getTaskManager() {
        return taskManager;
    }

    /**
     * Records address and key, then builds an OpenDoorPair and calls addEntry on it whatever the
     * inputs; the pair is queued on the OpenDoorQueue singleton only when key is non-null and
     * address is non-empty.
     */
    public void connectBleWithKey(String address, MDVirtualKey key) throws IOException {
        this.address = address;
        this.virtualKey = key;
        OpenDoorPair task = new OpenDoorPair(address,key);
        task.addEntry();
        if (key!=null && CommonUtils.isNotEmpty(address)){
            OpenDoorQueue.getInstance().enqueue(task);
        }
    }

    public void enqueueWrite(byte[] data) {
        writeQueue.add(data);
    }

    /**
     * Limits delivery to this app's package; the address travels as the MSG extra and the index as
     * NUM.
     */
    private void broadcast(String address, String actionName, int index) {
        Intent intent = new Intent(actionName);
        intent.setPackage(context.getPackageName());
        intent.putExtra("MSG",address);
        intent.putExtra("NUM",index);
        context.sendBroadcast(intent);
    }

    /**
     * These static accessors let code outside the instance read or replace the bound service
     * references; each setter returns the value it stored.
     */
    public static NRFUartService getNrfService(MDBluetoothManager manager) {
        return manager.nrfService;
    }

    public static NRFUartService setNrfService(MDBluetoothManager manager, NRFUartService service) {
        manager.nrfService = service;
        return manager.nrfService;
    }

    public static CSRUartService getCsrService(MDBluetoothManager manager) {
        return manager.csrService;
    }

    public static CSRUartService setCsrService(MDBluetoothManager manager, CSRUartService service) {
        manager.csrService = service;
        return manager.csrService;
    }

    /**
     * Lets the static BluetoothHandler, which holds only a manager reference, send the
     * package-scoped broadcast.
     */
    public static void sendBroadcastMessage(MDBluetoothManager manager, String address, String actionName, int index) {
        manager.broadcast(address, actionName, index);
    }

    /**
     * Turns Messages into listener calls, reading the static listener at handling time. When no
     * listener is set, codes 10002, 10003, 10005 and 10006 log an error, code 9999999 still runs,
     * and the others do nothing.
     */
    public static class BluetoothHandler extends Handler {
        MDBluetoothManager mdManager;

        public BluetoothHandler(MDBluetoothManager manager) {
            this.mdManager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // For what 1 the value in arg1 picks the call: 3 gives connected, 4 gives
                // not_connected(-2004), 5 gives disconnected; other arg1 values are ignored.
                case 1:
                    switch (msg.arg1) {
                        case 3:
                            if (getListener()!=null){
                                try{
                                    getListener().connected();
                                }catch(IOException e){
                                    getListener().not_connected(0);
                                }
                            }
                            break;
                        case 4:
                            if (getListener()!=null){
                                MiaodLogger.debug("MDBluetoothManager", "STATE_NOT_CONNECTED");
                                getListener().not_connected(-2004);
                            }
                            break;
                        case 5:
                            if (getListener()!=null){
                                getListener().disconnected();
                            }
                            break;
                    }
                    break;
                // Cases 2 and 10000 both pass msg.obj as bytes with arg1 to read_message; they
                // differ only in what an IOException becomes: not_connected(-2017) here,
                // disconnected for 10000.
                case 2:
                    if (getListener()!=null){
                        try {
                            getListener().read_message((byte[])msg.obj, msg.arg1);
                        } catch (IOException e) {
                            getListener().not_connected(-2017);
                        }
                    }
                    break;
                case 10000:
                    if (getListener()!=null){
                        try{
                            getListener().read_message((byte[])msg.obj, msg.arg1);
                        } catch (IOException e) {
                            getListener().disconnected();
                        }
                    }
                    break;
                case 10001:
                    if (getListener()!=null){
                        try{
                            getListener().connected();
                        }catch(IOException e){
                            getListener().not_connected(0);
                        }
                    }
                    break;
                case 10002:
                    if (getListener()!=null) {
                        MiaodLogger.debug("MDBluetoothManager", "Listener.disconnected");
                        getListener().disconnected();
                    }else{
                        MiaodLogger.error("MDBluetoothManager", "No listener");
                    }
                    break;
                case 10003:
                    if (getListener()!=null){
                        MiaodLogger.debug("MDBluetoothManager","Not connected because service not found!");
                        getListener().not_connected(-2015);
                    }else{
                       MiaodLogger.error("MDBluetoothManager", "No listener");
                    }
                    break;
                case 10005:
                    if (getListener()!=null){
                        MiaodLogger.debug("MDBluetoothManager","Connect failed!");
                        getListener().not_connected(-2004);
                    }else{
                        MiaodLogger.error("MDBluetoothManager", "No listener");
                    }
                    break;
                case 10006:
                    if (getListener()!=null){
                        MiaodLogger.debug("MDBluetoothManager","Write failed!");
                        getListener().not_connected(-2027);
                    }else{
                        MiaodLogger.error("MDBluetoothManager", "No listener");
                    }
                    break;
                case 10007:
                    if (getListener()!=null){
                        getListener().write_desdone();
                    }
                    break;
                case 1001:
                    if(getListener()!=null){
                        getListener().discovery(msg.obj);
                    }
                    break;
                case 1002:
                    if(getListener()!=null){
                        getListener().not_discovery();
                    }
                    break;
                // Finishes one open-door attempt: stamps the device address and elapsed time on
                // the pair's last record, then broadcasts IO_FINISHED_MSG.
                case 9999999:
                    OpenDoorEntries.Entry2 entry = (OpenDoorEntries.Entry2) msg.obj;

                    try {
                        // Index 9999998 is not logged as an error; every other index is.
                        if (entry.index != 9999998)
                            MiaodLogger.debug("MDBluetoothManager", "BT error:" + entry.index);
                        try {
                            entry.getPair().getLastEntry().setDeviceAddress(entry.getDevice());
                            OpenDoorRecord last = entry.getPair().getLastEntry();
                            if (last != null) {
                                // getCreateTime is subtracted from System.nanoTime, so it must be
                                // a nanoTime reading; a 250,000,000 ns gap is stored as the string
                                // "250".
                                last.setExtra(TimeUnit.MILLISECONDS.convert(System.nanoTime() - last.getCreateTime(), TimeUnit.NANOSECONDS) + "");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } finally{
                        // Runs even if the record updates throw, so the receiver gets the device
                        // as MSG and arg1 as NUM for every such message.
                        sendBroadcastMessage(mdManager, entry.getDevice(),"IO_FINISHED_MSG", msg.arg1);
                    }
                    break;
            }

        }
    }
}
