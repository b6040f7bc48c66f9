/*
 * Part of the backend stand-in (see HousekeeperServer): start-up, login, account, enterprise,
 * project, menu, settings and home-page endpoints.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static stubserver.HousekeeperServer.ApiError;
import static stubserver.HousekeeperServer.Req;
import static stubserver.HousekeeperServer.Session;
import static stubserver.HousekeeperServer.arr;
import static stubserver.HousekeeperServer.num;
import static stubserver.HousekeeperServer.obj;
import static stubserver.HousekeeperServer.page;
import static stubserver.HousekeeperServer.str;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        // ---------------------------------------------------------------- start-up (no login)
        s.open("/system/v2/getPublicKey", r -> s.publicKeyBase64());

        // the older form of the same key for the synchronous client: modulus and exponent in hex
        s.open("/system/getPublicKey", r -> {
            java.security.interfaces.RSAPublicKey k = (java.security.interfaces.RSAPublicKey) s.keyPair.getPublic();
            return obj("m", k.getModulus().toString(16), "e", k.getPublicExponent().toString(16));
        });

        s.open("/system/getAppVersion", r -> {
            String equType = r.p("equType", "android");
            JsonObject best = null;
            for (JsonObject v : db.where("appVersions", o -> equType.equals(str(o, "equType")))) {
                if (best == null || compareVersion(str(v, "version"), str(best, "version")) > 0) best = v;
            }
            if (best == null) return null;
            JsonObject out = best.deepCopy();
            out.addProperty("apkDownLoadUrl", r.base() + str(best, "apkPath"));
            out.addProperty("downloadUrl", r.base() + str(best, "apkPath"));
            return out;
        });

        s.open("/system/getGJLaunchImageInfo", r -> {
            String equType = r.p("equType", "android");
            String now = HousekeeperServer.now();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : db.where("launchImages", o -> "1".equals(str(o, "status"))
                    && (str(o, "equType") == null || equType.equals(str(o, "equType")))
                    && now.compareTo(str(o, "startTime")) >= 0 && now.compareTo(str(o, "endTime")) <= 0)) {
                JsonObject c = o.deepCopy();
                c.addProperty("imageUrl", r.base() + "/files/" + str(o, "imageID"));
                c.addProperty("jumpUrl", absolute(r, str(o, "jumpUrl")));
                list.add(c);
            }
            return obj("launchImageList", arr(list));
        });

        s.open("/system/addLaunchImageCliNum", r -> {
            JsonObject img = db.find("launchImages", "id", r.need("id"));
            if (img == null) throw new ApiError(1001, "启动图不存在");
            img.addProperty("clickNum", num(img, "clickNum", 0) + 1);
            return null;
        });

        // country calling codes for the login screen's picker; this reply carries total beside data
        s.raw("/system/getIddDiallingCodeCountry", true, r -> {
            List<JsonObject> rows;
            synchronized (db) {
                rows = new ArrayList<>(db.table("diallingCodes"));
            }
            JsonObject o = obj("code", 1, "success", true, "msg", "操作成功", "total", String.valueOf(rows.size()), "data", arr(rows));
            HousekeeperServer.send(r.ex, 200, "application/json;charset=UTF-8", HousekeeperServer.GSON.toJson(o));
            return null;
        });

        // ---------------------------------------------------------------- login
        s.open("/users/v2/chkAccountInOwnerCloud", r -> {
            JsonObject u = userByAccount(s, s.decrypt(r.need("number")));
            if (u == null) throw new ApiError(1032, "该手机号未注册");
            return obj("active", str(u, "active"), "needMutilLogin", !u.has("trustedDevice") || !u.get("trustedDevice").getAsBoolean());
        });

        s.open("/users/v3/sendPhoneVcode", r -> {
            String account = s.decrypt(r.need("number"));
            JsonObject u = userByAccount(s, account);
            String phone = u != null ? str(u, "phone") : phoneOf(account);
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            s.smsCodes.put(phone, code);
            db.insert("smsOutbox", obj("phone", phone, "code", code, "time", HousekeeperServer.now()));
            return null;
        });

        // password login (type 1: auth = enc(base64(password_xxxapp_ms))) and code login (type 2:
        // auth = enc(base64(code_xxxapp_ms))); an untrusted device also sends the SMS code in codeAuth.
        s.open("/users/app/login", r -> {
            JsonObject u = userByAccount(s, s.decrypt(r.need("number")));
            if (u == null) throw new ApiError(1032, "该手机号未注册");
            String secret = unseed(s.decrypt(r.need("auth")));
            String type = r.p("type", "1");
            if ("2".equals(type)) {
                checkSms(s, u, secret);
            } else {
                if (!secret.equals(str(u, "password"))) throw new ApiError(1001, "账号或密码错误");
                if ("0".equals(str(u, "active"))) throw new ApiError(1001, "账号未激活,请先激活");
                if (u.has("trustedDevice") && !u.get("trustedDevice").getAsBoolean()) {
                    String code = r.p("codeAuth");
                    if (code == null) throw new ApiError(1001, "新设备登录,请输入短信验证码");
                    checkSms(s, u, s.decrypt(code));
                    u.addProperty("trustedDevice", true);
                }
            }
            if (r.p("userEquMap") != null) u.addProperty("lastLocation", r.p("userEquMap"));
            return s.newSession(u).token;
        });

        // SMS-code login / first login of an unregistered or unactivated account
        s.open("/users/v2/registerPhoneAndChkLogin", r -> {
            String account = s.decrypt(r.need("number"));
            JsonObject u = userByAccount(s, account);
            boolean fresh = u == null;
            // an unknown phone is registered here: a user with no enterprise yet
            if (fresh) u = obj("userId", s.nextId("U"), "phone", phoneOf(account), "countryCode", account.contains("-")
                    ? account.substring(0, account.indexOf('-')) : "86", "empName", phoneOf(account), "role", "engineer",
                    "enterprises", new JsonArray(), "projects", new JsonArray());
            checkSms(s, u, s.decrypt(r.need("code")));
            // first login and activation set the password typed beside the code (auth = enc(base64(password_xxxapp_ms)))
            if (fresh || "0".equals(str(u, "active"))) u.addProperty("password", unseed(s.decrypt(r.need("auth"))));
            if (fresh) db.insert("users", u);
            u.addProperty("active", "1");
            u.addProperty("trustedDevice", true);
            return s.newSession(u).token;
        });

        // password reset: the SMS-code seed (base64(code_xxxapp_ms)) and the new password come in
        // auth and code, each encrypted; which is which is told by the seed's code.
        s.open("/users/v2/api/forgetKDPwd", r -> {
            JsonObject u = userByAccount(s, s.decrypt(r.need("number")));
            if (u == null) throw new ApiError(1032, "该手机号未注册");
            String a = s.decrypt(r.need("auth"));
            String b = s.decrypt(r.need("code"));
            String expected = s.smsCodes.get(str(u, "phone"));
            String seedA = unseedOrNull(a);
            String seedB = unseedOrNull(b);
            String newPassword;
            if (expected != null && expected.equals(seedA)) newPassword = b;
            else if (expected != null && expected.equals(seedB)) newPassword = a;
            else throw new ApiError(1001, "验证码错误");
            if (newPassword.length() < 6) throw new ApiError(1001, "密码至少6位");
            s.smsCodes.remove(str(u, "phone"));
            u.addProperty("password", newPassword);
            u.addProperty("active", "1");
            return null;
        });

        s.api("/users/v2/updatePhone", r -> {
            String phone = s.decrypt(r.need("phone"));
            String code = s.decrypt(r.need("vcode"));
            String expected = s.smsCodes.get(phoneOf(phone));
            if (expected == null || !expected.equals(code)) throw new ApiError(1001, "验证码错误");
            if (userByAccount(s, phone) != null) throw new ApiError(1001, "该手机号已被使用");
            r.session.user.addProperty("phone", phoneOf(phone));
            s.sessions.values().removeIf(x -> x.user == r.session.user);
            return null;
        });

        s.api("/users/v2/cancelUser", r -> {
            String phone = s.decrypt(r.need("phone"));
            String code = s.decrypt(r.need("vcode"));
            JsonObject u = r.session.user;
            if (!phoneOf(phone).equals(str(u, "phone"))) throw new ApiError(1001, "手机号与当前账号不一致");
            String expected = s.smsCodes.get(str(u, "phone"));
            if (expected == null || !expected.equals(code)) throw new ApiError(1001, "验证码错误");
            db.table("users").remove(u);
            s.sessions.values().removeIf(x -> x.user == u);
            return null;
        });


        // ---------------------------------------------------------------- user, enterprises, projects
        s.api("/users/getUserInfo", r -> userInfo(s, r));

        s.api("/users/getAvatar", r -> {
            JsonObject f = db.find("files", "id", r.need("avatarId"));
            if (f == null) throw new ApiError(1001, "头像不存在");
            r.session.user.addProperty("avatarId", str(f, "id"));
            return r.base() + "/files/" + str(f, "id");
        });

        s.api("/users/enterpriseCount", r -> obj("enterpriseCount", enterprisesOf(s, r.session).size()));

        s.api("/users/myEnterprise", r -> {
            String phrase = r.p("searchPhrase");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : enterprisesOf(s, r.session)) {
                if (HousekeeperServer.contains(e, phrase, "name")) list.add(e);
            }
            return obj("list", arr(list));
        });

        s.api("/users/changeEnterprise", r -> {
            String id = r.need("id");
            boolean mine = false;
            for (JsonObject e : enterprisesOf(s, r.session)) mine |= id.equals(str(e, "id"));
            if (!mine) throw new ApiError(1001, "无权进入该企业");
            r.session.ecId = id;
            List<JsonObject> projects = projectsOf(s, r.session);
            r.session.projectId = projects.isEmpty() ? null : str(projects.get(0), "id");
            return null;
        });

        s.api("/projects/switchProject", r -> {
            String id = r.p("projectID");
            if (id == null) id = r.session.projectId;
            JsonObject p = null;
            for (JsonObject o : projectsOf(s, r.session)) if (str(o, "id").equals(id)) p = o;
            if (p == null) throw new ApiError(1001, "无该项目权限");
            r.session.projectId = id;
            return obj("id", str(p, "id"), "name", str(p, "name"), "latitude", str(p, "latitude"), "longitude", str(p, "longitude"));
        });

        s.api("/projects/getOrgUnitsProjectsByEmployeeID", r -> {
            Map<String, JsonObject> orgs = new LinkedHashMap<>();
            for (JsonObject p : projectsOf(s, r.session)) {
                String org = str(p, "orgUnit");
                JsonObject node = orgs.computeIfAbsent(org, k -> obj("id", "ORG-" + k, "name", k, "isLeaf", false, "child", new JsonArray()));
                node.getAsJsonArray("child").add(obj("id", str(p, "id"), "name", str(p, "name"), "isLeaf", true));
            }
            JsonArray tree = new JsonArray();
            for (JsonObject o : orgs.values()) tree.add(o);
            return obj("list", tree, "projectList", tree);
        });

        s.api("/personnelCoordinate/getProjectsByEmployeeID", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : projectsOf(s, r.session)) {
                rows.add(obj("id", str(p, "id"), "name", str(p, "name"), "longitude", str(p, "longitude"), "latitude", str(p, "latitude")));
            }
            return obj("projects", rows);
        });

        // ---------------------------------------------------------------- menus and settings
        s.api("/system/getGroupPermissionList", r -> {
            String scope = r.p("scope");
            JsonObject menu = obj("engineer", new JsonArray(), "service", new JsonArray(), "security", new JsonArray(),
                    "business", new JsonArray(), "reportcenter", new JsonArray(), "timeline", new JsonArray());
            List<JsonObject> rows = db.where("menus", m -> (str(m, "ecId") == null || str(m, "ecId").equals(r.session.ecId))
                    && (scope == null || str(m, "scope") == null || scope.equals(str(m, "scope")))
                    && allowed(r.session.user, m));
            rows.sort((a, b) -> num(a, "seq", 0) - num(b, "seq", 0));
            for (JsonObject m : rows) {
                // icons stay relative: the app puts its base URL in front
                JsonObject c = m.deepCopy();
                c.remove("roles");
                c.remove("targetUrl");
                JsonArray group = menu.getAsJsonArray(str(m, "group"));
                if (group != null) group.add(c);
            }
            return menu;
        });

        s.api("/api/employees/getGroupPermission", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.table("messageCategories")) {
                JsonObject x = c.deepCopy();
                String type = str(c, "searchBillType");
                x.addProperty("count", db.where("messages", m -> type.equals(str(m, "searchBillType"))
                        && r.session.userId().equals(str(m, "userId")) && !"1".equals(str(m, "isRead"))).size());
                out.add(x);
            }
            return arr(out);
        });

        s.api("/appMenu/dealBuryingPoint/UserModuleDetailVo", r -> {
            db.insert("menuClicks", obj("menuId", r.need("menuId"), "userId", r.session.userId(), "deviceType", r.p("deviceType"), "time", HousekeeperServer.now()));
            return null;
        });


        s.api("/system/getCommonParams", r -> param(s, r, r.need("opts")));
        s.api("/adminParam/getParamValueByKey", r -> param(s, r, r.need("paramKeys")));
        s.api("/commonParam/getManyProjectParamValueByKey", r -> param(s, r, r.need("paramKey")));

        s.api("/business/getCommunityUrl", r -> {
            JsonObject p = param(s, r, r.need("paramKey"));
            String v = str(p, r.need("paramKey"));
            return v != null && v.startsWith("/") ? r.base() + v : v;
        });


        s.api("/feedBack/insertFeedBack", r -> {
            if (r.p("description") == null && r.p("title") == null) throw new ApiError(1001, "请填写反馈内容");
            return db.insert("feedbacks", obj("id", s.nextId("FB"), "userId", r.session.userId(), "projectID", r.p("projectID", r.session.projectId),
                    "type", r.p("type"), "title", r.p("title"), "description", r.p("description"), "imageUrl", r.p("imageUrl"),
                    "createTime", HousekeeperServer.now())).get("id").getAsString();
        });

        // ---------------------------------------------------------------- home page
        s.api("/homePageSchema/getAdvertisingList", r -> {
            String place = r.p("advertisingPlace");
            List<JsonObject> rows = s.inProject("advertisements", r.session);
            rows.removeIf(o -> place != null && !place.equals(str(o, "advertisingPlace")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) {
                JsonObject c = o.deepCopy();
                c.addProperty("imageUrl", r.base() + "/files/" + str(o, "imageID"));
                c.addProperty("jumpUrl", absolute(r, str(o, "jumpUrl")));
                out.add(c);
            }
            return obj("rows", arr(out), "total", out.size());
        });

        s.api("/workorders/api/getWorkOrderCount", r -> {
            JsonObject counts = obj();
            int total = 0;
            for (JsonObject w : s.inProject("workOrders", r.session)) {
                if (!r.session.userId().equals(str(w, "handlerId"))) continue;
                String st = str(w, "status");
                counts.addProperty(st, num(counts, st, 0) + 1);
                if (!"finished".equals(st)) total++;
            }
            counts.addProperty("total", total);
            // total counts the open ones; the per-status counts sit beside it
            return counts;
        });

        s.api("/api/receiveRecord/getReceivingStatus", r ->
                obj("receivingStatus", str(r.session.user, "receivingStatus") == null ? "0" : str(r.session.user, "receivingStatus")));

        s.api("/api/homepage/getHomePageCountInfoV2", r -> todo(s, r));

        s.api("/workFlow/getWorkflowList", r -> {
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject w : s.inProject("workflows", r.session)) {
                if (!r.session.userId().equals(str(w, "approverId")) || !"0".equals(str(w, "status"))) continue;
                String name = str(w, "workflowName");
                JsonObject b = byName.computeIfAbsent(name, k -> obj("workflowName", k, "flowCount", 0, "jumpUrl", r.base() + str(w, "jumpPath")));
                b.addProperty("flowCount", num(b, "flowCount", 0) + 1);
            }
            return arr(new ArrayList<>(byName.values()));
        });

        s.api("/api/homepage/getMaintenanceSoundStatus", r -> sound(r.session, "maintainWorkOrderDisposeStatus", "maintainWorkOrderSendStatus", "maintainWoprocessCheckStatus"));
        s.api("/api/homepage/updateMaintenanceSoundStatus", r -> {
            setSound(r, "maintainWorkOrderDisposeStatus", "maintainWorkOrderSendStatus", "maintainWoprocessCheckStatus");
            return null;
        });
        s.api("/api/homepage/getWorkOrderSoundStatus", r -> sound(r.session, "workOrderADDStatus", "workOrderSendStatus", "woProcessPressStatus", "workOrderGrabStatus"));
        s.api("/api/homepage/updateWorkOrderSoundStatus", r -> {
            setSound(r, "workOrderADDStatus", "workOrderSendStatus", "woProcessPressStatus", "workOrderGrabStatus");
            return null;
        });

        s.api("/api/employees/getProjectEmployeesV2", r -> {
            List<JsonObject> staff = new ArrayList<>();
            for (JsonObject u : db.table("users")) {
                if (!inList(u, "projects", r.session.projectId)) continue;
                staff.add(obj("id", str(u, "userId"), "userId", str(u, "userId"), "name", str(u, "empName"), "empName", str(u, "empName"),
                        "phone", str(u, "phone"), "jobName", str(u, "jobName")));
            }
            return page(staff, r.i("current", 1), r.i("rowCount", -1));
        });

        // third-party hand-over: a one-time code for toUrl, or (menuID, the getConvertMenu call of a
        // menu whose url is /thirdUser/auth3...) for that menu's target page
        s.api("/thirdUser/auth3", r -> {
            if (r.p("menuID") != null) return convertMenu(s, r);
            String to = r.need("toUrl");
            String code = s.nextId("AUTH");
            db.insert("thirdAuthCodes", obj("code", code, "userId", r.session.userId(), "billID", r.p("billID"), "toUrl", to));
            return obj("url", withParam(to, "code=" + code));
        });

    }

    // ------------------------------------------------------------------ helpers

    /** The menu converter reached through @Url (getConvertMenu): the menu's target with the caller's token. */
    static Object convertMenu(HousekeeperServer s, Req r) {
        JsonObject m = s.store.find("menus", "id", r.need("menuID"));
        if (m == null || !allowed(r.session.user, m)) throw new ApiError(1001, "菜单不存在或无权限");
        String target = str(m, "targetUrl");
        if (target == null) throw new ApiError(1001, "菜单未配置跳转地址");
        String code = s.nextId("AUTH");
        s.store.insert("thirdAuthCodes", obj("code", code, "userId", r.session.userId(), "menuID", str(m, "id"), "toUrl", target));
        if (target.startsWith("/")) target = r.base() + target;
        return obj("url", withParam(target, "access_token=" + r.session.token + "&code=" + code));
    }

    /** Adds query parameters to a URL before its #fragment. */
    static String withParam(String url, String params) {
        int hash = url.indexOf('#');
        String head = hash < 0 ? url : url.substring(0, hash);
        String tail = hash < 0 ? "" : url.substring(hash);
        return head + (head.contains("?") ? "&" : "?") + params + tail;
    }

    /** A page address kept relative in the data, made absolute with the address the app uses. */
    static String absolute(Req r, String url) {
        return url != null && url.startsWith("/") ? r.base() + url : url;
    }

    static JsonObject userInfo(HousekeeperServer s, Req r) {
        Session se = r.session;
        JsonObject u = se.user;
        JsonObject project = s.store.find("projects", "id", se.projectId);
        JsonObject out = obj("userId", str(u, "userId"), "userName", str(u, "userName"), "empName", str(u, "empName"),
                "phone", str(u, "phone"), "sex", str(u, "sex"), "ecId", se.ecId, "customerId", str(u, "customerId"), "id", str(u, "customerId"),
                "projectId", se.projectId, "projectName", project == null ? null : str(project, "name"),
                "userImageUrl", str(u, "avatarId") == null ? null : r.base() + "/files/" + str(u, "avatarId"),
                "auditStatus", "1", "accountId", str(u, "cqAccountId"), "tenantid", str(u, "cqTenantId"),
                "cq_appid", str(u, "cqAppId"), "cq_appsecret", str(u, "cqAppSecret"), "cq_url", r.base(),
                "isGrayEnvironment", 0, "product", "1", "kdAccessToken", se.token);
        JsonArray houses = new JsonArray();
        for (JsonObject p : projectsOf(s, se)) {
            houses.add(obj("projectId", str(p, "id"), "projectName", str(p, "name"), "ecID", str(p, "ecId"), "isSelected", str(p, "id").equals(se.projectId)));
        }
        out.add("dataList", houses);
        return out;
    }

    static JsonObject todo(HousekeeperServer s, Req r) {
        Session se = r.session;
        String date = HousekeeperServer.today();
        JsonArray list = new JsonArray();
        int total = 0;
        int patrol = 0;
        for (JsonObject line : s.inProject("patrolLines", se)) {
            if (inList(line, "members", se.userId())) {
                int done = s.store.where("patrolRecords", o -> str(line, "id").equals(str(o, "patrolLineID"))
                        && date.equals(str(o, "planDate"))).size() > 0 ? 1 : 0;
                patrol += 1 - done;
            }
        }
        if (patrol > 0) list.add(obj("name", "巡更任务", "desc", "今日待巡更线路", "count", String.valueOf(patrol), "type", "PATROL_OFFLINE",
                "url", "/patrolTask", "defineType", 1, "isH5", 0));
        total += patrol;
        int quality = 0;
        for (JsonObject t : s.inProject("qualityTasks", se)) if (!"2".equals(str(t, "status"))) quality++;
        if (quality > 0) list.add(obj("name", "品质核查", "desc", "待核查任务", "count", String.valueOf(quality), "type", "QUALITY_OFFLINE",
                "url", "/qualityTask", "defineType", 2, "isH5", 1));
        total += quality;
        int orders = 0;
        for (JsonObject w : s.inProject("workOrders", se)) {
            if (se.userId().equals(str(w, "handlerId")) && !"finished".equals(str(w, "status"))) orders++;
        }
        if (orders > 0) list.add(obj("name", "工单", "desc", "待处理工单", "count", String.valueOf(orders), "type", "WORK_ORDER",
                "url", "/repairJob/handle/0", "defineType", 3, "isH5", 1));
        total += orders;
        return obj("toDoCount", total, "isEmpty", total == 0, "resultList", list);
    }

    static JsonObject sound(Session se, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.addProperty(k, str(se.user, k) == null ? "1" : str(se.user, k));
        return out;
    }

    static void setSound(Req r, String... keys) {
        for (String k : keys) r.session.user.addProperty(k, r.need(k));
    }

    static JsonObject param(HousekeeperServer s, Req r, String keys) {
        JsonObject out = new JsonObject();
        for (String key : keys.split(",")) {
            JsonElement v = null;
            if ("time_calibration".equals(key)) {
                out.addProperty(key, String.valueOf(System.currentTimeMillis()));
                continue;
            }
            JsonObject perProject = s.store.params.getAsJsonObject("byProject");
            if (perProject != null && r.session != null && perProject.has(r.session.projectId)
                    && perProject.getAsJsonObject(r.session.projectId).has(key)) {
                v = perProject.getAsJsonObject(r.session.projectId).get(key);
            } else if (s.store.params.has(key)) {
                v = s.store.params.get(key);
            }
            out.add(key, v);
        }
        return out;
    }

    static boolean allowed(JsonObject user, JsonObject menu) {
        String role = str(user, "role");
        if (!menu.has("roles")) return true;
        for (JsonElement e : menu.getAsJsonArray("roles")) if (e.getAsString().equals(role)) return true;
        return false;
    }

    static boolean inList(JsonObject o, String key, String value) {
        if (!o.has(key) || value == null) return false;
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static List<JsonObject> enterprisesOf(HousekeeperServer s, Session se) {
        return s.store.where("enterprises", e -> inList(se.user, "enterprises", str(e, "id")));
    }

    static List<JsonObject> projectsOf(HousekeeperServer s, Session se) {
        return s.store.where("projects", p -> inList(se.user, "projects", str(p, "id")) && str(p, "ecId").equals(se.ecId));
    }

    /** "852-91234567" → "91234567"; a bare number stays as it is. */
    static String phoneOf(String account) {
        int i = account.indexOf('-');
        return i < 0 ? account.trim() : account.substring(i + 1).trim();
    }

    static JsonObject userByAccount(HousekeeperServer s, String account) {
        String phone = phoneOf(account);
        String cc = account.contains("-") ? account.substring(0, account.indexOf('-')) : "86";
        for (JsonObject u : s.store.table("users")) {
            String ucc = str(u, "countryCode") == null ? "86" : str(u, "countryCode");
            if (phone.equals(str(u, "phone")) && cc.equals(ucc)) return u;
        }
        return null;
    }

    static void checkSms(HousekeeperServer s, JsonObject u, String code) {
        String expected = s.smsCodes.get(str(u, "phone"));
        if (expected == null || !expected.equals(code)) throw new ApiError(1001, "验证码错误或已过期");
        s.smsCodes.remove(str(u, "phone"));
    }

    /** base64(secret + "_xxxapp_" + millis) → secret, as the login screens build it. */
    static String unseed(String base64) {
        String v = unseedOrNull(base64);
        if (v == null) throw new ApiError(1001, "登录参数错误");
        return v;
    }

    static String unseedOrNull(String base64) {
        try {
            String plain = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(.*)_[A-Za-z]+_\\d+$", java.util.regex.Pattern.DOTALL).matcher(plain);
            return m.matches() ? m.group(1) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
