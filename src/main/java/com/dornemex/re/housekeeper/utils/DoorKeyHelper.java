/*
 * Drives door opening through a static key agent. initKeyAgent has to run first: it initialises
 * the agent, registers Bluetooth with the given activity and installs the one listener that
 * receives every result. When the agent reports a usable key, the listener passes it straight to
 * openDoor, so finding a key leads to an open with no further step. Completions and errors come
 * back to that same listener, which shows toasts on the captured activity. The agent's key list is
 * replaced as a whole through setKeyList, and the list can be built by chaining toUserKeyEntities
 * and toVirtualKeys.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.eltavex.sdk.core.bluetooth.MDActionListener;
import com.dalretec.eltavex.sdk.core.model.BigSurprise;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.UserKeyListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrapper around EltavexKeyAgent. It installs the agent listener, turns agent error codes
 * into toasts and converts user key entities into MDVirtualKey objects. All state is static, here
 * and in EltavexKeyAgent.keyList.
 */
public class DoorKeyHelper {

    /**
     * Any caller can set this text. After a type 1008 completion it goes to showNotice unless
     * isEmptyValue rejects it, which covers null, "null", "" and "{}". Nothing in this class
     * clears it, so once set it applies to every later successful open.
     */
    public static String pendingMessage = "";

    /**
     * The listener keeps a reference to this activity and uses it for every toast and string
     * lookup, so the activity must still be usable whenever the agent calls back. init runs before
     * any other agent call here.
     */
    public static void initKeyAgent(final Activity activity) {
        EltavexKeyAgent.init(activity);
        EltavexKeyAgent.registerBluetooth(activity);
        EltavexKeyAgent.setMDActionListener(new MDActionListener() {
            @Override
            public void onComplete(int type, MDVirtualKey vkey) {
                // 1008: door opened
                if (type == 1008) {
                    // The notice comes first, then the success toast, and both use the captured
                    // activity.
                    if (!MaxLengthWatcher.isEmptyValue(pendingMessage)) {
                        showNotice(activity, pendingMessage);
                    }
                    Toast.makeText(activity, activity.getString(R.string.deal_open_door_success_hint), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void scaningDevices() {

            }

            @Override
            public void findAvaliableKey(MDVirtualKey vkey) {
                // Opening is automatic: each key the agent reports as available is opened at once.
                openDoor(vkey);
            }

            @Override
            public void onError(int type, int errorCode, MDVirtualKey vkey) {
                // The code is mapped to a message first. When the agent also supplies the key, a
                // second toast adds that key's name.
                showError(activity, errorCode);
                if (vkey != null) {
                    Toast.makeText(activity, "出错钥匙:" + vkey.name, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int type, int errorCode) {
                // This uses the same message mapping as the keyed variant, without a key name.
                showError(activity, errorCode);
            }

            /**
             * 获取惊喜
             * @param surprises
             */
            @Override
            public void onOpendoorGetSurpirsed(List<BigSurprise> surprises) {

            }

        });
        EltavexKeyAgent.setNeedSensor(true);
    }

    /**
     * Works through an if/else chain that picks one string resource for each known code. For -2013
     * nothing is shown. Any code not in the chain falls to the final branch, which toasts the raw
     * number. For example, -9999 shows the fixed prefix followed by -9999. Every toast is
     * LENGTH_SHORT on the given activity.
     */
    private static void showError(
            Activity activity, int errorCode) {
        if (errorCode == -3003) {
            Toast.makeText(activity, activity.getString(R.string.ERR_USER_NON_EXIST), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -3005) {
            Toast.makeText(activity, activity.getString(R.string.ERR_NO_USEFUL_KEY), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -3004) {
            Toast.makeText(activity, activity.getString(R.string.ERR_NO_NEW_KEY), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -2019) {
            Toast.makeText(activity, activity.getString(R.string.ERR_NO_BLUETOOTH), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -3001) {
            Toast.makeText(activity, activity.getString(R.string.ERR_NETWORK_ERROR), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -2020) {
            Toast.makeText(activity, activity.getString(R.string.ERR_BLUETOOTH_WRONG), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -2027) {
            Toast.makeText(activity, activity.getString(R.string.ERR_BLE_WRITEFAILED), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -2023) {
            Toast.makeText(activity, activity.getString(R.string.ERR_BLE_SERVICE_NOT_REG), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -2024) {
            Toast.makeText(activity, activity.getString(R.string.ERR_BLE_NOTWORK), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == -3002) {
            Toast.makeText(activity, activity.getString(R.string.ERR_AUTHORIZE_INVALID), Toast.LENGTH_SHORT)
                    .show();
        } else if (errorCode == 0) {
            // Zero has its own case and maps to ERR_UNKNOWN; it is not treated as success.
            Toast.makeText(activity, activity.getString(R.string.ERR_UNKNOWN), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -1000){
            Toast.makeText(activity, activity.getString(R.string.ERR_APP_KEY_MISS), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2001){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_ADDRESS_EMPTY), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2002){
            Toast.makeText(activity, activity.getString(R.string.ERR_BLUETOOTH_DISABLE), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2003){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_INVALID), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2004){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_CONNECT_FAIL), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2005){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_OPEN_FAIL), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2006){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_DISCONNECT), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2007){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_PARSE_RESPONSE_FAIL), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2008){
            Toast.makeText(activity, activity.getString(R.string.ERR_APP_ID_MISMATCH), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2009){
            Toast.makeText(activity, activity.getString(R.string.ERR_NO_AVAILABLE_DEVICES), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2010){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_SCAN_TIMEOUT), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2011){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_CONNECT_TIMEOUT), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2012){
            Toast.makeText(activity, activity.getString(R.string.ERR_KEY_STRING_PARSE_FAIL), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2013){
            // no message for this code
        } else if(errorCode == -2014){
            Toast.makeText(activity, activity.getString(R.string.ERR_OPEN_PARAMETER_WRONG), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2015){
            Toast.makeText(activity, activity.getString(R.string.ERR_BLE_SERVICE_FOUND_FAILURE), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2016){
            Toast.makeText(activity, activity.getString(R.string.ERR_BLE_CHARACTER_FOUND_FAILURE), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2017){
            Toast.makeText(activity, activity.getString(R.string.ERR_BLE_UPDATE_VALUE_FAILURE), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2018){
            Toast.makeText(activity, activity.getString(R.string.ERR_KEY_TIMEOUT), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2021){
            Toast.makeText(activity, activity.getString(R.string.ERR_PHONE_INVALID), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2022){
            Toast.makeText(activity, activity.getString(R.string.ERR_DEVICE_CALLBACK_TIMEOUT), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -4001){
            Toast.makeText(activity, activity.getString(R.string.ERR_JAR_PROGUARDED), Toast.LENGTH_SHORT).show();
        } else if(errorCode == -2028){
            Toast.makeText(activity, activity.getString(R.string.ERR_ANOPEN_THREAD_ALLREADYRUN), Toast.LENGTH_SHORT).show();
        } else {
            // This is the fallback for codes with no resource: the number is appended to the
            // literal prefix unchanged.
            Toast.makeText(activity, "错误码:" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openDoor(MDVirtualKey key) {
        // Every key is opened with true as the agent's second argument; callers of this method
        // cannot change it.
        EltavexKeyAgent.openDoor(key, true);
    }

    public static void showNotice(Context context, String message) {
    }

    public static boolean hasVirtualKeys() {
        // Returns false when the agent's list is null or empty, and true whenever it holds at
        // least one key.
        return EltavexKeyAgent.keyList != null && !(EltavexKeyAgent.keyList.size() == 0);
    }

    public static void setKeyList(ArrayList<MDVirtualKey> vKeyList) {
        // Assigns the caller's list by reference, so the caller's later changes to vKeyList show
        // up in the agent. Passing null makes hasVirtualKeys return false.
        EltavexKeyAgent.keyList = vKeyList;
    }

    /**
     * Builds a new list in input order, one key per entity, through toVirtualKey. An empty input
     * gives an empty list; a null input throws when the loop starts.
     */
    public static ArrayList<MDVirtualKey> toVirtualKeys(Context context, ArrayList<UserKeyListEntity.UserKeyEntity> userKeyEntities) {
        ArrayList<MDVirtualKey> vks = new ArrayList<MDVirtualKey>();
        for (UserKeyListEntity.UserKeyEntity k : userKeyEntities) {
            vks.add(toVirtualKey(context, k));
        }
        return vks;
    }

    /**
     * Each element is downcast, so any element that is not a UserKeyEntity throws
     * ClassCastException. The input must therefore hold only user keys.
     */
    public static ArrayList<UserKeyListEntity.UserKeyEntity> toUserKeyEntities(ArrayList<BaseEntity> others) {
        ArrayList<UserKeyListEntity.UserKeyEntity> uks = new ArrayList<UserKeyListEntity.UserKeyEntity>();
        for (BaseEntity o : others) {
            uks.add((UserKeyListEntity.UserKeyEntity) o);
        }
        return uks;
    }

    public static MDVirtualKey toVirtualKey(Context context, UserKeyListEntity.UserKeyEntity k) {
        // Only userId, keyName, community and keyId reach the agent; every other entity field is
        // dropped.
        return EltavexKeyAgent.makeVirtualKey(context, k.userId, k.keyName, k.community, k.keyId);
    }

    /**
     * Scan results arrive through the listener installed by initKeyAgent, where an available key
     * is opened immediately.
     */
    public static void startScan() {
        EltavexKeyAgent.scanDevices();
    }

}
