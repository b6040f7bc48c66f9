/*
 * Part of the backend stand-in (see HousekeeperServer): the lock cloud of the type-4 door keys, a
 * server that can't be had here. app.net.ApiClient posts forms to it for app.device.DeviceLinkManager
 * (the app's token, the user's lock list that app.device.BleManager opens by, open events, unlock
 * records kept while offline, battery levels) and it answers in its own shape (err / status, not the
 * HttpResponse envelope). It lives under LOCK_CLOUD_PATH; the setting housekeeper.lockCloudUrl points
 * ApiClient here. The app is registered in the seed's lockCloudApps; a user's locks are the type-4
 * doorKeys listing the user, each with its "lock" (BLE name, AES key, type code, key window).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.AccountRoutes.inList;
import static stubserver.HousekeeperServer.GSON;
import static stubserver.HousekeeperServer.Req;
import static stubserver.HousekeeperServer.obj;
import static stubserver.HousekeeperServer.str;

final class LockCloudRoutes {

    private LockCloudRoutes() {
    }

    interface Answer {
        JsonObject answer(Req r);
    }

    static void register(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        // the app signs in with its id and secret; later calls carry the token as access_token
        route(s, "app/token", r -> {
            for (JsonObject app : db.table("lockCloudApps")) {
                if (str(app, "appid").equals(r.p("appid")) && str(app, "appsecret").equals(r.p("appsecret"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    db.insert("lockCloudTokens", obj("token", token, "appid", str(app, "appid"), "time", HousekeeperServer.now()));
                    return obj("err", 0, "token", token);
                }
            }
            return obj("err", 302, "msg", "appid或appsecret错误");
        });

        // the user's locks (user_id is the phone) as DeviceMapping reads them
        route(s, "app/devices", r -> {
            if (!signedIn(db, r)) return obj("err", 301, "msg", "token无效");
            JsonArray devices = new JsonArray();
            JsonObject user = db.find("users", "phone", r.p("user_id"));
            for (JsonObject k : db.table("doorKeys")) {
                if (!"4".equals(str(k, "type")) || !k.has("lock") || user == null || !inList(k, "users", str(user, "userId"))) continue;
                JsonObject lock = k.getAsJsonObject("lock");
                devices.add(obj("device_id", str(lock, "deviceId"), "device_name", str(k, "keyName"), "type_code", str(lock, "typeCode"),
                        "device_key", str(lock, "deviceKey"), "start_time", str(lock, "startTime"), "expire_time", str(lock, "expireTime"),
                        "available", true));
            }
            return obj("err", 0, "devices", devices);
        });

        // one open attempt (event_type 1 opened, 2 failed)
        route(s, "app/event", r -> {
            if (!signedIn(db, r)) return obj("status", 0, "err", 301);
            db.insert("lockEvents", obj("deviceId", r.p("device_id"), "eventType", r.p("event_type"), "userId", r.p("user_id"),
                    "phoneBrand", r.p("phone_brand"), "phoneModel", r.p("phone_model"), "phonePlatform", r.p("phone_platform"),
                    "phoneSystem", r.p("phone_system"), "appVersion", r.p("app_version"), "time", HousekeeperServer.now()));
            return obj("status", 1);
        });

        // events kept on the phone while they could not be sent: "k:v,k:v;k:v,..."
        route(s, "app/unlock/record", r -> {
            if (!signedIn(db, r)) return obj("err", 301, "msg", "token无效");
            for (String entry : r.p("unLockData", "").split(";")) {
                if (entry.isEmpty()) continue;
                JsonObject row = obj("userId", r.p("user_id"));
                for (String pair : entry.split(",")) {
                    int i = pair.indexOf(':');
                    if (i > 0) row.addProperty(pair.substring(0, i), pair.substring(i + 1));
                }
                db.insert("lockUnlockRecords", row);
            }
            return obj("err", 0);
        });

        // a lock's battery level read after opening
        route(s, "battery", r -> {
            if (!signedIn(db, r)) return obj("err", 301, "msg", "token无效");
            for (JsonObject k : db.table("doorKeys")) {
                if (k.has("lock") && str(k.getAsJsonObject("lock"), "deviceId").equals(r.p("device_id"))) {
                    k.getAsJsonObject("lock").addProperty("battery", r.p("device_battery"));
                }
            }
            return obj("err", 0);
        });
    }

    private static boolean signedIn(HousekeeperServer.Store db, Req r) {
        return db.find("lockCloudTokens", "token", r.p("access_token")) != null;
    }

    private static void route(HousekeeperServer s, String path, Answer a) {
        s.raw(HousekeeperServer.LOCK_CLOUD_PATH + path, true, r -> {
            JsonObject o;
            synchronized (s.store) {
                o = a.answer(r);
            }
            HousekeeperServer.send(r.ex, 200, "application/json;charset=UTF-8", GSON.toJson(o));
            return null;
        });
    }
}
