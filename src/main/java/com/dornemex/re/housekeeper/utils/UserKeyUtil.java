/*
 * Loads the current user's door keys through HousekeeperApi and opens doors with them, choosing an
 * opening route by each key's type string: opening by record id, scanning for BLE locks, a virtual
 * key agent, or the LLing SDK. fetchKeys is the shared step: a worker thread makes the call and
 * posts a Message to a Handler, which forwards the key list to the caller's own handler.
 * tryOpenDoor and initProjectKeys each pass such a handler, which stores the list in the static
 * userKeys, groups it by type and starts the routine for each group. After an LLing door opens,
 * openDoorByKey sends the key's id through HousekeeperApi.openDoor.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.talvelio.api.lling.LLingOpenDoorStateListener;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.DoorLockController;
import com.dornemex.re.housekeeper.model.UserKeyListEntity;

import java.util.ArrayList;

import app.device.BleManager;
import app.remote.HousekeeperApi;
import log.LogUtils;

public class UserKeyUtil {

    /**
     * When non-empty, LLing success callbacks pass this id to openDoorByKey instead of looking up
     * the id of the key that opened.
     */
    public static String defaultKeyId = "";

    public static ArrayList getUserKeys() {
        return userKeys;
    }

    public static ArrayList setUserKeys(ArrayList keys) {
        userKeys = keys;
        return keys;
    }

    /**
     * Shared by all callers and null until setUserKeys is first called; getIdByKeyId searches it.
     */
    public static ArrayList<UserKeyListEntity.UserKeyEntity> userKeys;

    /**
     * Sends keyId to HousekeeperApi.openDoor on a new thread and posts the outcome to a Handler
     * whose cases take no action, so the caller gets no result.
     */
    public static void openDoorByKey(Context context, String keyId) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        break;
                    case 0:

                        break;

                    default:
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(context);
                    StateHolder body = api.openDoor(keyId);
                    // Only index 2 counts as success and carries the body; any other index, or an
                    // exception (which leaves what at its default 0), ends as what 0.
                    if (body.index == 2) {
                        msg.what = body.index;
                        msg.obj = body;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Maps an LLing key id to the key record's id by a linear search of userKeys, returning ""
     * when the list is null or empty or has no match. Example: with a key whose keyId is "K9" and
     * id is "42", getIdByKeyId("K9") returns "42".
     */
    public static String getIdByKeyId(String keyId) {
        ArrayList<UserKeyListEntity.UserKeyEntity> keys = getUserKeys();
        if (keys == null || keys.size() == 0) {
            return "";
        }
        for (UserKeyListEntity.UserKeyEntity key : keys) {
            if (key.keyId.equals(keyId)) {
                return key.id;
            }
        }
        return "";
    }

    /**
     * Loads the keys on a worker thread and hands them to resultHandler as a Message with what 2
     * and the list in obj. resultHandler hears only about success; on failure the only sign is the
     * net_error_hint toast, shown when showToast is true. The inner Handler uses the no-argument
     * constructor, so it binds to the calling thread's Looper, and this method must be called from
     * a thread that has one, such as the main thread.
     */
    public final void fetchKeys(final Context context, final Handler resultHandler, final boolean showToast) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder body = new StateHolder();
                switch (msg.what) {
                    case 2:
                        body = (StateHolder) msg.obj;
                        // The cast is unchecked, so payload must hold a list of UserKeyEntity
                        // whenever index is 2.
                        ArrayList<UserKeyListEntity.UserKeyEntity> results = (ArrayList<UserKeyListEntity.UserKeyEntity>) body.payload;
                        Message resultMsg = new Message();
                        resultMsg.what = 2;
                        resultMsg.obj = results;
                        resultHandler.sendMessage(resultMsg);
                        break;
                    case 0:
                        if (showToast) {
                            Toast.makeText(context, context.getString(R.string.net_error_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {

                    HousekeeperApi api = new HousekeeperApi(context);
                    StateHolder body = api.loadDoorKeys(showToast);
                    // Same outcome rule as openDoorByKey: index 2 forwards the whole body, while
                    // any other index or an exception leaves what 0.
                    if (body.index == 2) {
                        msg.what = body.index;
                        msg.obj = body;
                    } else {
                        msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Fetches keys with toasts on, then opens every door the user's keys can reach. The handler
     * defined here runs once the list arrives and does all the opening; this method returns right
     * after starting the fetch.
     */
    public void tryOpenDoor(final Activity activity) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:

                        // Replaces the shared userKeys, so getIdByKeyId in later LLing callbacks
                        // searches this list.
                        setUserKeys((ArrayList<UserKeyListEntity.UserKeyEntity>) msg.obj);

                        // An empty list stops here, with a toast naming the current project.
                        if (getUserKeys().size() == 0) {

                            String hint = String.format(activity.getResources().getString(R.string.user_project_keys_null), DeviceInfoUtils.getProjectName(activity));
                            Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        ArrayList<UserKeyListEntity.UserKeyEntity> type1Keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type3Keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type4Keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type6keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type16keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        for (UserKeyListEntity.UserKeyEntity key : (ArrayList<UserKeyListEntity.UserKeyEntity>) getUserKeys()) {
                            if ("1".equals(key.type)) {
                                type1Keys.add(key);
                            } else if ("3".equals(key.type)) {
                                type3Keys.add(key);
                            } else if ("4".equals(key.type)) {
                                type4Keys.add(key);
                            } else if ("6".equals(key.type) || "10".equals(key.type) || "16".equals(key.type) || "17".equals(key.type)) {
                                // Types 6, 10, 16 and 17 are all opened by record id, and type 16
                                // is also kept apart for DoorLockController scanning; keys of any
                                // other type are ignored.
                                type6keys.add(key);
                                if ("16".equals(key.type)) {
                                    type16keys.add(key);
                                }
                            }
                        }

                        // Opening by id and BLE opening start before the Bluetooth check below, so
                        // they run whether or not Bluetooth is on.
                        openDoorsById(activity, type6keys);
                        openBleDoors(activity, type4Keys);

                        // The Bluetooth-dependent routes run when Bluetooth is enabled, or when no
                        // type 1, 3 or 16 key exists; otherwise only a hint is shown. Example: one
                        // type 3 key with Bluetooth off gives the hint and no LLing attempt.
                        if (EltavexKeyAgent.checkBluetoothEnable() || (type1Keys.size() <= 0 && type3Keys.size() <= 0 && type16keys.size() <= 0)) {
                            DoorLockController.getInstance().scanDevices(type16keys);
                            openVirtualKeys(activity, type1Keys);
                            openLingDoors(activity, type3Keys);
                        } else {
                            activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.deal_open_door_need_blue_tooth_hint), Toast.LENGTH_SHORT).show());
                        }

                        break;

                    default:
                        break;
                }
            }

            // Returns at once for an empty list; otherwise initialises DoorKeyHelper, gives it the
            // type 1 keys converted to virtual keys, and starts its scan.
            public final void openVirtualKeys(final Activity activity, ArrayList<UserKeyListEntity.UserKeyEntity> type1Keys) {
                if (type1Keys.size() <= 0) {
                    return;
                }
                com.dornemex.re.housekeeper.utils.DoorKeyHelper.initKeyAgent(activity);
                com.dornemex.re.housekeeper.utils.DoorKeyHelper.setKeyList(com.dornemex.re.housekeeper.utils.DoorKeyHelper.toVirtualKeys(activity, type1Keys));
                com.dornemex.re.housekeeper.utils.DoorKeyHelper.startScan();
            }

            // Opens all type 3 keys through the LLing SDK in a single request holding every key
            // id; results arrive through the listener.
            public final void openLingDoors(final Activity context, ArrayList<UserKeyListEntity.UserKeyEntity> type3Keys) {
                if (type3Keys.size() <= 0) {
                    return;
                }
                LLingOpenDoorStateListener openListener = new LLingOpenDoorStateListener() {

                    @Override
                    public void onRunning() {
                    }

                    @Override

                    public void onOpenSuccess(String keyId, String data, int eleVoltage) {

                        // Reports the open through openDoorByKey, using defaultKeyId when set and
                        // otherwise the record id found for the LLing key id.
                        if (!MaxLengthWatcher.isEmptyValue(defaultKeyId)) {
                            openDoorByKey(context, defaultKeyId);
                        } else {
                            openDoorByKey(activity, getIdByKeyId(keyId));
                        }

                        System.currentTimeMillis();

                        // runOnUiThread puts the toast on the main thread, whichever thread calls
                        // back.
                        context.runOnUiThread(() -> Toast.makeText(context, "开门成功!", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onOpenFaild(final int errorCode, int rssi2, String failName, String keyId, String error) {
                        // Codes 2 to 5 each show a toast from a string resource; any other code
                        // gives no feedback.
                        switch (errorCode) {
                            case 5:
                                Toast.makeText(context, context.getString(R.string.RS_CONN_NOFOUND), Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(context, context.getString(R.string.RS_CONN_ERROR), Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                context.runOnUiThread(() -> Toast.makeText(context, context.getString(R.string.RS_OD_ERROR), Toast.LENGTH_SHORT).show());
                                break;
                            case 2:
                                context.runOnUiThread(() -> Toast.makeText(context, context.getString(R.string.RS_OD_FAILD), Toast.LENGTH_SHORT).show());
                                break;
                        }
                    }

                    @Override
                    public void onFoundDevice(String arg0, String arg1, int arg2) {
                    }

                    @Override
                    public void onConnectting(String arg0, String arg1, int arg2) {
                    }
                };

                String keys[];
                // Joins the key ids with commas, drops the trailing comma and splits again.
                // Example: keys K1 and K2 build "K1,K2," then "K1,K2", which splits into {"K1",
                // "K2"}.
                String keyIds = "";
                for (UserKeyListEntity.UserKeyEntity key : type3Keys) {
                    keyIds += key.keyId + ",";
                }

                if (keyIds.endsWith(",")) {
                    keyIds = keyIds.substring(0, keyIds.length() - 1);
                }
                keys = keyIds.split(",");
                LLingOpenDoorConfig config = new LLingOpenDoorConfig(9, keys);
                LLingOpenDoorHandler.getSingle(context).doOpenDoor(config, openListener);
            }

            // Starts BLE opening through DoorLockUtils and then BleManager's scan. An exception
            // from either is logged rather than thrown, so the Bluetooth check and the remaining
            // routes still run.
            public final void openBleDoors(final Activity activity, ArrayList<UserKeyListEntity.UserKeyEntity> type4keys) {
                if (type4keys.size() <= 0) {
                    return;
                }
                try {
                    BleManager manager = BleManager.getInstance(activity);
                    DoorLockUtils.openDoor(activity, manager, true);
                    manager.startScan();

                } catch (Exception e) {

                    LogUtils.error("开门", e);
                }
            }

            // Calls DoorOpener.openDoor once per key, with the key's id field rather than its
            // keyId.
            public final void openDoorsById(final Context activity, ArrayList<UserKeyListEntity.UserKeyEntity> keys) {
                if (keys.size() <= 0) {
                    return;
                }
                for (UserKeyListEntity.UserKeyEntity k : keys) {
                    DoorOpener.openDoor(activity, k.id);
                }
            }
        };
        // The hint shows before the fetch starts. fetchKeys runs on a fresh UserKeyUtil because it
        // is an instance method, and showToast true makes network failures visible.
        Toast.makeText(activity, activity.getString(R.string.try_open_door_hint), Toast.LENGTH_SHORT).show();
        UserKeyUtil keyUtil = new UserKeyUtil();
        keyUtil.fetchKeys(activity, handler, true);
    }

    /**
     * Follows the same fetch-and-open flow as tryOpenDoor, but every toast depends on showToast,
     * so it can run silently, and only types 1, 3, 4 and 6 are grouped.
     */
    public void initProjectKeys(final Context context, final boolean showToast) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:

                        setUserKeys((ArrayList<UserKeyListEntity.UserKeyEntity>) msg.obj);

                        // An empty list ends the handling; the project hint shows only when
                        // showToast is true.
                        if (getUserKeys().size() == 0) {

                            String hint = String.format(context.getResources().getString(R.string.user_project_keys_null), DeviceInfoUtils.getProjectName(context));

                            if (showToast) {
                                Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        ArrayList<UserKeyListEntity.UserKeyEntity> type1Keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type3Keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type4Keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        ArrayList<UserKeyListEntity.UserKeyEntity> type6keys = new ArrayList<UserKeyListEntity.UserKeyEntity>();
                        for (UserKeyListEntity.UserKeyEntity key : (ArrayList<UserKeyListEntity.UserKeyEntity>) getUserKeys()) {
                            // key.type.equals is called on the key itself, so each key here needs
                            // a non-null type, unlike the constant-first checks in tryOpenDoor.
                            if (key.type.equals("1")) {
                                type1Keys.add(key);
                            } else if (key.type.equals("3")) {
                                type3Keys.add(key);
                            } else if (key.type.equals("4")) {
                                type4Keys.add(key);
                            } else if (key.type.equals("6")) {
                                type6keys.add(key);
                            }
                        }

                        openDoorsById(context, type6keys);

                        openBleDoors(context, type4Keys);

                        // Same Bluetooth gate as in tryOpenDoor, without type 16: LLing opening
                        // runs when Bluetooth is on or when no type 1 or 3 key exists.
                        if (EltavexKeyAgent.checkBluetoothEnable() || (type1Keys.size() <= 0 && type3Keys.size() <= 0)) {
                            openLingDoors(context, type3Keys);

                        } else {
                            if (showToast) {
                                Toast.makeText(context, context.getString(R.string.deal_open_door_need_blue_tooth_hint), Toast.LENGTH_SHORT).show();

                            }
                        }

                        break;

                    default:
                        break;
                }
            }

            // Works like tryOpenDoor's LLing route but with an optional starting toast; success is
            // reported through openDoorByKey without a toast, and failures show nothing.
            public final void openLingDoors(final Context context, ArrayList<UserKeyListEntity.UserKeyEntity> type3Keys) {
                if (type3Keys.size() <= 0) {
                    return;
                }
                if (showToast) {
                    Toast.makeText(context, context.getString(R.string.try_open_door_type3_hint), Toast.LENGTH_SHORT).show();
                }
                LLingOpenDoorStateListener openListener = new LLingOpenDoorStateListener() {

                    @Override
                    public void onRunning() {
                    }

                    @Override
                    public void onOpenSuccess(String keyId, String data, int eleVoltage) {

                        if (!MaxLengthWatcher.isEmptyValue(defaultKeyId)) {
                            openDoorByKey(context, defaultKeyId);
                        } else {
                            openDoorByKey(context, getIdByKeyId(keyId));
                        }

                        System.currentTimeMillis();
                    }

                    @Override
                    public void onOpenFaild(final int errorCode, int rssi2, String failName, String keyId, String error) {
                    }

                    @Override
                    public void onFoundDevice(String arg0, String arg1, int arg2) {
                    }

                    @Override
                    public void onConnectting(String arg0, String arg1, int arg2) {
                    }
                };

                String keys[];
                String keyIds = "";
                for (UserKeyListEntity.UserKeyEntity key : type3Keys) {
                    keyIds += key.keyId + ",";
                }

                // Same comma join and trim as in tryOpenDoor, giving one id per type 3 key.
                if (keyIds.endsWith(",")) {
                    keyIds = keyIds.substring(0, keyIds.length() - 1);
                }
                keys = keyIds.split(",");
                LLingOpenDoorConfig config = new LLingOpenDoorConfig(9, keys);
                LLingOpenDoorHandler.getSingle(context).doOpenDoor(config, openListener);
            }

            // Unlike tryOpenDoor's version, DoorLockUtils.openDoor gets false and sits outside the
            // try, so only an exception from startScan is caught.
            public final void openBleDoors(final Context context, ArrayList<UserKeyListEntity.UserKeyEntity> type4keys) {
                if (type4keys.size() <= 0) {
                    return;
                }
                if (showToast) {
                    Toast.makeText(context, context.getString(R.string.try_open_door_type4_hint), Toast.LENGTH_SHORT).show();

                }
                BleManager manager = BleManager.getInstance(context);
                DoorLockUtils.openDoor(context, manager, false);
                try {
                    manager.startScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Shows an optional hint, then calls DoorOpener.openDoor with each type 6 key's id.
            public final void openDoorsById(final Context context, ArrayList<UserKeyListEntity.UserKeyEntity> keys) {
                if (keys.size() <= 0) {
                    return;
                }
                if (showToast) {
                    Toast.makeText(context, context.getString(R.string.try_open_door_hint), Toast.LENGTH_SHORT).show();

                }

                for (UserKeyListEntity.UserKeyEntity k : keys) {
                    DoorOpener.openDoor(context, k.id);
                }
            }
        };
        // Toasts that initialisation has begun, then fetches with the same showToast, which also
        // decides whether a network failure is toasted.
        if (showToast) {
            Toast.makeText(context, context.getString(R.string.init_project_keys), Toast.LENGTH_SHORT).show();
        }
        UserKeyUtil keyUtil = new UserKeyUtil();
        keyUtil.fetchKeys(context, handler, showToast);
    }
}
