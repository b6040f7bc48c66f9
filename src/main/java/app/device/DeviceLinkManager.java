/*
 * Static helpers that fetch a device list from the server and cache it, report device events and
 * battery levels, and re-send events that failed to upload. They share state only through
 * DevicePrefs: a token, a flag that holds "false" for direct login or the third-party user id
 * otherwise, the device JSON, and a queue of unsent event records. In the third-party flow,
 * loadDevices uses a cached token if there is one; otherwise requestAppToken exchanges appid and
 * secret for a token and then fetches devices. registerNetworkReceiver must run before a
 * connectivity change can flush the event queue through uploadUnlockRecord.
 */
package app.device;

import android.content.Context;
import android.content.IntentFilter;

import app.device.info.DeviceInfo;
import app.device.info.DevicePrefs;
import app.net.ApiClient;
import app.net.StatusCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yyj.guosimsdktwo.network.NetBroadcastReceiver;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class DeviceLinkManager {
    /**
     * Holds the single registered connectivity receiver; it is non-null while registered, so
     * registration is skipped on repeat calls and unregistering has something to remove.
     */
    public static NetBroadcastReceiver netReceiver;
    /**
     * Third-party entry point: hands the app token to ApiClient first, then runs the
     * cached-token-or-fetch flow against the app device URL.
     */
    public static void syncThirdPartyApp(String apptoken, String appid, String appSecret, String userId, Context context) {
        ApiClient.setThirdAppToken( apptoken);
        loadDevices(context, appid, appSecret, userId, ApiClient.URL_DEVICES_APP);
    }

    /**
     * Posts appid and appsecret to the token URL; on success it fetches devices with the new token
     * and caches that token for later calls. Failures and non-zero err values are dropped
     * silently, so the caller gets no signal.
     */
    public static void requestAppToken(Context context, String appid, String appSecret, String userId) {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appid", appid);
        formBody.add("appsecret", appSecret);
        ApiClient.post(context, formBody, ApiClient.URL_APP_TOKEN, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseData = response.body().string();

                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(responseData).getAsJsonObject();
                    // JsonElement.toString() gives the JSON text, so this matches a numeric 0; a
                    // quoted "0" would serialize as "\"0\"" and not match.
                    if (json.get("err").toString().equals("0")) {
                        String token = json.get("token").getAsString();

                        // The token goes straight into this form body, so the device fetch does
                        // not depend on the token being stored first.
                        FormBody.Builder formBody = new FormBody.Builder();
                        formBody.add("access_token", token);
                        formBody.add("user_id", userId);
                        fetchDevices(context, formBody, ApiClient.URL_DEVICES_APP);
                        String key = DevicePrefs.KEY_APP_TOKEN;
                        DevicePrefs.getInstance(context).putString(key, token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Records the caller as a third-party user, then posts the cached token and user id to url. A
     * null or empty cached token goes straight to requestAppToken instead. On err 0 it stores the
     * device JSON; on err 301 or 306 it requests a new token, and that request fetches the devices
     * again.
     */
    public static void loadDevices(Context context, String appid, String appSecret, String userId, String url) {

        String thirdAppKey = DevicePrefs.KEY_IS_THIRD_APP;
        // The user id is stored as the third-party flag, so later event and record uploads use the
        // third-party URLs. Concatenating with "" turns a null userId into the text "null" rather
        // than storing null.
        DevicePrefs.getInstance(context).putString(thirdAppKey, userId + "");
        String tokenKey = DevicePrefs.KEY_APP_TOKEN;

        String appToken = DevicePrefs.getInstance(context).getString(tokenKey);

        if (appToken != null && !"".equals(appToken)) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("access_token", appToken);
            formBody.add("user_id", userId);
            ApiClient.post(context, formBody, url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject json = parser.parse(responseStr).getAsJsonObject();
                        if (json.get("err").toString().equals("0")) {

                            String devicesKey = DevicePrefs.KEY_DEVICES;
                            String devices = json.get("devices").toString();
                            DevicePrefs.getInstance(context).putString(devicesKey, json.get("devices").toString());
                        } else {
                            // Only these two codes lead to a new token request; any other non-zero
                            // err leaves the cached device list unchanged.
                            if (json.get("err").toString().equals("301") || json.get("err").toString().equals("306")) {
                                retryAppToken(context, appid, appSecret, userId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            requestAppToken(context, appid, appSecret, userId);
        }
    }

    /**
     * A new token is requested without clearing the cached one; the new token overwrites it only
     * once the request succeeds.
     */
    public static void retryAppToken(Context context, String appid, String appSecret, String userId) {
        requestAppToken(context, appid, appSecret, userId);
    }

    public static void loadDevicesForApp(String appid, String appSecret, String userId, Context context) {
        loadDevices(context, appid, appSecret, userId, ApiClient.URL_DEVICES_APP);
    }

    /**
     * Direct login: caches the token and sets the flag to "false", which later routes events and
     * records to the non-third-party URLs and allows battery reports.
     */
    public static void loginWithToken(String token, Context context) {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("access_token", token);
        String prefKey = DevicePrefs.KEY_APP_TOKEN;
        DevicePrefs.getInstance(context).putString(prefKey, token);
        prefKey = DevicePrefs.KEY_IS_THIRD_APP;
        DevicePrefs.getInstance(context).putString(prefKey, "false");
        requestDevices(context, formBody, ApiClient.URL_DEVICES);
    }

    /**
     * Caches the token and gives apptoken to ApiClient, but leaves the third-party flag as it was,
     * so the routing in uploadEvent depends on whatever an earlier call stored.
     */
    public static void bindAccessToken(String token, String apptoken, Context context) {
        ApiClient.setThirdAppToken(apptoken);
        String tokenKey = DevicePrefs.KEY_APP_TOKEN;
        DevicePrefs.getInstance(context).putString(tokenKey, token);
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("access_token", token);

        requestDevices(context, formBody, ApiClient.URL_DEVICES);
    }

    public static void fetchDevices(Context context, FormBody.Builder formBody, String url) {
        requestDevices(context, formBody, url);
    }

    /**
     * Posts the prepared form to url and, when err is numeric 0, replaces the cached device JSON
     * with the response's "devices" element. Network failures and parse errors are ignored,
     * leaving the old cache in place.
     */
    public static void requestDevices(Context context, FormBody.Builder formBody, String url) {
        ApiClient.post(context, formBody, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();

                try {
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(responseStr).getAsJsonObject();
                    if (json.get("err").toString().equals("0")) {
                        String devices = json.get("devices").toString();
                        String devicekey = DevicePrefs.KEY_DEVICES;
                        DevicePrefs.getInstance(context).putString(devicekey, json.get("devices").toString());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends one event with the cached token and the phone's details. If the send does not succeed,
     * the event is added to a local queue for uploadUnlockRecord to send later.
     */
    public static void uploadEvent(String deviceId, int eventType, Context context) {
        String tokenKey = DevicePrefs.KEY_APP_TOKEN;
        String appToken = DevicePrefs.getInstance(context).getString(tokenKey);
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("access_token", appToken);
        formBody.add("device_id", deviceId);
        formBody.add("event_type", eventType + "");
        formBody.add("phone_brand", DeviceInfo.getBrand());
        formBody.add("phone_model", DeviceInfo.getModel());
        String value = "android";
        formBody.add("phone_platform", value);
        formBody.add("phone_system", DeviceInfo.getRelease());
        formBody.add("app_version", DeviceInfo.getAppVersionName(context));

        String url;
        // The flag doubles as the user id: "false" selects the direct URL; any other value selects
        // the third-party URL and is sent as user_id.
        value = DevicePrefs.getInstance(context).getString(DevicePrefs.KEY_IS_THIRD_APP);
        if ("false".equals(value)) {
            url = ApiClient.URL_EVENT;
        } else {
            url = ApiClient.URL_EVENT_THIRD;
            formBody.add("user_id", value);
        }
        ApiClient.post(context, formBody, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Keep the event locally so it can be uploaded later
                String record = DevicePrefs.getInstance(context).getString(DevicePrefs.KEY_UNLOCK_RECORD);
                // A queued entry is a comma-separated list of key:value pairs, and entries are
                // joined with ";". For example, event 2 on device A1 gives
                // "event_type:2,device_id:A1,date:<millis>,phoneModel:..." and a second entry is
                // appended after a semicolon.
                String newRecord;
                // An empty queue takes the entry alone so the stored text never starts with a
                // separator.
                if (record.equals("")) {
                    newRecord = "event_type:" + eventType + "," + "device_id:" + deviceId + "," + "date:" + System.currentTimeMillis() + "," + "phoneModel:" + DeviceInfo.getModel() + "," + "phonePlatform:" + "android" + "," + "phoneSystem:" + DeviceInfo.getRelease() + "," + "phoneBrand:" + DeviceInfo.getBrand() + "," + "appVersion:" + DeviceInfo.getAppVersionName(context);
                } else {
                    String entry = "event_type:" + eventType + "," + "device_id:" + deviceId + "," + "date:" + System.currentTimeMillis() + "," + "phoneModel:" + DeviceInfo.getModel() + "," + "phonePlatform:" + "android" + "," + "phoneSystem:" + DeviceInfo.getRelease() + "," + "phoneBrand:" + DeviceInfo.getBrand() + "," + "appVersion:" + DeviceInfo.getAppVersionName(context);
                    newRecord = record + ";" + entry;
                }

                DevicePrefs.getInstance(context).putString(DevicePrefs.KEY_UNLOCK_RECORD, newRecord);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();

                try {
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(responseStr).getAsJsonObject();
                    int status = json.get("status").getAsInt();
                    // Only status 1 counts as delivered; any other status queues the event the
                    // same way onFailure does.
                    if (status == 1) {
                    } else {
                        String record = DevicePrefs.getInstance(context).getString(DevicePrefs.KEY_UNLOCK_RECORD);
                        String newRecord;
                        if (record.equals("")) {
                            newRecord = "event_type:" + eventType + "," + "device_id:" + deviceId + "," + "date:" + System.currentTimeMillis() + "," + "phoneModel:" + DeviceInfo.getModel() + "," + "phonePlatform:" + "android" + "," + "phoneSystem:" + DeviceInfo.getRelease() + "," + "phoneBrand:" + DeviceInfo.getBrand() + "," + "appVersion:" + DeviceInfo.getAppVersionName(context);
                        } else {
                            String entry = "event_type:" + eventType + "," + "device_id:" + deviceId + "," + "date:" + System.currentTimeMillis() + "," + "phoneModel:" + DeviceInfo.getModel() + "," + "phonePlatform:" + "android" + "," + "phoneSystem:" + DeviceInfo.getRelease() + "," + "phoneBrand:" + DeviceInfo.getBrand() + "," + "appVersion:" + DeviceInfo.getAppVersionName(context);
                            newRecord = record + ";" + entry;
                        }

                        DevicePrefs.getInstance(context).putString(DevicePrefs.KEY_UNLOCK_RECORD, newRecord);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or one without a numeric "status", lands here and
                    // also queues the event, so no outcome other than status 1 loses it.
                    e.getMessage();
                    String record = DevicePrefs.getInstance(context).getString(DevicePrefs.KEY_UNLOCK_RECORD);
                    String newRecord;
                    if (record.equals("")) {
                        newRecord = ("event_type:" + eventType + "," + "device_id:" + deviceId + "," + "date:" + System.currentTimeMillis() + "," + "phoneModel:") + DeviceInfo.getModel() + "," + "phonePlatform:" + "android" + "," + "phoneSystem:" + DeviceInfo.getRelease() + "," + "phoneBrand:" + DeviceInfo.getBrand() + "," + "appVersion:" + DeviceInfo.getAppVersionName(context);
                    } else {
                        String entry = ("event_type:" + eventType + "," + "device_id:" + deviceId + "," + "date:" + System.currentTimeMillis() + "," + "phoneModel:") + DeviceInfo.getModel() + "," + "phonePlatform:" + "android" + "," + "phoneSystem:" + DeviceInfo.getRelease() + "," + "phoneBrand:" + DeviceInfo.getBrand() + "," + "appVersion:" + DeviceInfo.getAppVersionName(context);
                        newRecord = record + ";" + entry;
                    }

                    DevicePrefs.getInstance(context).putString(DevicePrefs.KEY_UNLOCK_RECORD, newRecord);
                }
            }
        });
    }

    /**
     * Registers for connectivity broadcasts once; while netReceiver is set, further calls do
     * nothing. Any status except -1 from the receiver triggers an upload of the queue.
     * Registration errors are swallowed.
     */
    public static void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (netReceiver == null) {
            try {
                netReceiver = new NetBroadcastReceiver();
                context.registerReceiver(netReceiver, filter);
                netReceiver.setStatusCallback(new StatusCallback() {
                    @Override
                    public void onStatusChanged(int status) {
                        if (status != -1) {
                            uploadUnlockRecord(context);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the whole queued text as one unLockData field, with the cached token and the flag
     * value as user_id; in direct login that value is the text "false". Nothing is posted when the
     * queue is empty.
     */
    public static void uploadUnlockRecord(Context context) {
        String recordKey = DevicePrefs.KEY_UNLOCK_RECORD;
        String record = DevicePrefs.getInstance(context).getString(recordKey);
        String prefKey = DevicePrefs.KEY_IS_THIRD_APP;
        String userId = DevicePrefs.getInstance(context).getString(prefKey);

        String url;
        // The choice of URL follows the same flag rule as uploadEvent.
        if ("false".equals(userId)) {
            url = ApiClient.URL_UNLOCK_RECORD;
        } else {
            url = ApiClient.URL_UNLOCK_RECORD_THIRD;
        }
        if (!record.equals("")) {
            prefKey = DevicePrefs.KEY_APP_TOKEN;
            String appToken = DevicePrefs.getInstance(context).getString(prefKey);
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("access_token", appToken);
            formBody.add("unLockData", record);
            formBody.add("user_id", userId);
            ApiClient.post(context, formBody, url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();

                    try {
                        String recordKey = DevicePrefs.KEY_UNLOCK_RECORD;
                        JsonParser parser = new JsonParser();
                        JsonObject json = parser.parse(responseStr).getAsJsonObject();
                        int err = json.get("err").getAsInt();
                        // The queue is deleted only on err 0; on network failure, a non-zero err
                        // or a parse error it stays stored and is re-sent at the next trigger.
                        if (err == 0) {
                            DevicePrefs.getInstance(context).remove(recordKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Battery levels are posted only in direct-login mode (flag "false"); with a third-party user
     * id stored, the call sends nothing. The response body is read and thrown away.
     */
    public static void reportBattery(String deviceId, int battery, Context context) {
        String prefKey = DevicePrefs.KEY_APP_TOKEN;
        String appToken = DevicePrefs.getInstance(context).getString(prefKey);
        prefKey = DevicePrefs.KEY_IS_THIRD_APP;
        String thirdApp = DevicePrefs.getInstance(context).getString(prefKey);

        if ("false".equals(thirdApp)) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("access_token", appToken);
            formBody.add("device_id", deviceId);
            formBody.add("device_battery", battery + "");
            ApiClient.post(context, formBody, ApiClient.URL_BATTERY, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                }
            });
        }

    }

    /**
     * Removes only the token and the cached device list. The third-party flag and the queued
     * records stay, so a later loadDevices, with no token cached, requests a new one.
     */
    public static void clearCachedData(Context context) {
        String tokenKey = DevicePrefs.KEY_APP_TOKEN;
        DevicePrefs.getInstance(context).remove(tokenKey);
        String devicesKey = DevicePrefs.KEY_DEVICES;
        DevicePrefs.getInstance(context).remove(devicesKey);
    }


    /**
     * Clears netReceiver only after unregisterReceiver returns; if that call throws, the field
     * stays set and registerNetworkReceiver will still skip.
     */
    public static void unregisterNetworkReceiver(Context context) {
        if (netReceiver != null) {
            try {
                context.unregisterReceiver(netReceiver);
                netReceiver = null;
            } catch (Exception e) {
            }

        }
    }
}
