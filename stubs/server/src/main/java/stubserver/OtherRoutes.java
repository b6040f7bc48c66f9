/*
 * Part of the backend stand-in (see HousekeeperServer): files, messages, the neighbourhood circle,
 * the cameras and their video-cloud tokens, the CQ token calls, the AI work-order chat (server-sent
 * events and session history) and the H5 pages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static stubserver.AccountRoutes.inList;
import static stubserver.HousekeeperServer.ApiError;
import static stubserver.HousekeeperServer.GSON;
import static stubserver.HousekeeperServer.Req;
import static stubserver.HousekeeperServer.Session;
import static stubserver.HousekeeperServer.arr;
import static stubserver.HousekeeperServer.num;
import static stubserver.HousekeeperServer.obj;
import static stubserver.HousekeeperServer.page;
import static stubserver.HousekeeperServer.str;

final class OtherRoutes {

    private OtherRoutes() {
    }

    static void register(HousekeeperServer s) {
        files(s);
        modules(s);
        messages(s);
        circle(s);
        monitor(s);
        cq(s);
        ai(s);
        pages(s);
    }

    // ================================================================== files

    static void files(HousekeeperServer s) {
        // multipart upload (any file part); answers the stored files' ids and URLs
        s.api("/api/file/uploadFiles", r -> {
            if (r.uploads.isEmpty()) throw new ApiError(1001, "没有上传文件");
            JsonArray out = new JsonArray();
            for (HousekeeperServer.Upload u : r.uploads) out.add(s.saveFile(r, u.filename, u.contentType, u.bytes));
            return out;
        });

        // files put in cloud storage by the app, registered here: form "files" = JSON list of
        // {cfileID, cext, cname, csize, cskey, cfolderID}
        s.api("/api/file/saveFiles", r -> {
            JsonElement list = r.jsonField("files");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiError(1001, "没有文件信息");
            JsonArray out = new JsonArray();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject info = e.getAsJsonObject();
                String name = str(info, "cname");
                if (name == null) name = str(info, "cfileID") + (str(info, "cext") == null ? "" : "." + str(info, "cext"));
                byte[] bytes = s.files.get(str(info, "cfileID"));
                JsonObject row = s.saveFile(r, name, "application/octet-stream", bytes == null ? new byte[0] : bytes);
                row.addProperty("cskey", str(info, "cskey"));
                row.addProperty("size", num(info, "csize", bytes == null ? 0 : bytes.length));
                out.add(row);
            }
            return out;
        });

        // object storage for the cloud-storage stand-in: PUT /cos/{key} with a temporary token from
        // /receiptBills/tcSecurityTokenService (header x-cos-security-token or query token); the
        // key is then what /api/file/saveFiles registers as cfileID. GET /cos/{key} reads it back.
        s.raw("/cos/", true, r -> {
            String key = r.path.substring("/cos/".length());
            // Only the security token is checked here, unlike Tencent Cloud COS, which also
            // requires each request to carry an Authorization signature made with the temporary
            // secret key; this stub reads no signature, and the TmpSecretKey that
            // /receiptBills/tcSecurityTokenService hands out is never stored.
            String token = r.ex.getRequestHeaders().getFirst("x-cos-security-token");
            if (token == null) token = r.query.get("token");
            synchronized (s.store) {
                JsonObject secret = token == null ? null : s.store.find("tempSecrets", "Token", token);
                if (secret == null || num(secret, "ExpiredTime", 0) < System.currentTimeMillis() / 1000) {
                    HousekeeperServer.send(r.ex, 403, "text/plain", "invalid or expired security token");
                    return null;
                }
                if ("PUT".equals(r.method) || "POST".equals(r.method)) {
                    byte[] bytes = r.uploads.isEmpty() ? r.rawBody : r.uploads.get(0).bytes;
                    s.files.put(key, bytes);
                    s.store.insert("cosObjects", obj("key", key, "size", bytes.length, "userId", str(secret, "userId"), "time", HousekeeperServer.now()));
                    // The ETag here is the hex of Java's array hash code of the bytes, unlike COS,
                    // whose ETag for a simple upload is the MD5 digest of the object's content.
                    r.ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
                    HousekeeperServer.send(r.ex, 200, "text/plain", "");
                    return null;
                }
                byte[] bytes = s.files.get(key);
                if (bytes == null) HousekeeperServer.send(r.ex, 404, "text/plain", "no such key");
                else HousekeeperServer.send(r.ex, 200, "application/octet-stream", bytes);
            }
            return null;
        });

        s.raw("/files/", true, r -> {
            String id = r.path.substring("/files/".length());
            byte[] bytes;
            String type = "application/octet-stream";
            synchronized (s.store) {
                bytes = s.files.get(id);
                JsonObject row = s.store.find("files", "id", id);
                if (row != null) type = str(row, "contentType");
            }
            if (bytes == null) {
                HousekeeperServer.send(r.ex, 404, "text/plain", "no such file");
            } else {
                HousekeeperServer.send(r.ex, 200, type, bytes);
            }
            return null;
        });
    }

    // ================================================================== help articles (modules)

    static void modules(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;
        s.api("/api/module/getModuleTypeList", r -> {
            String id = r.need("id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.where("moduleTypes", t -> id.equals(str(t, "categoryId")))) out.add(obj("name", str(t, "name"), "module", str(t, "module")));
            return arr(out);
        });
        s.api("/api/module/getModuleList", r -> {
            String id = r.need("id");
            String module = r.p("module");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("moduleArticles", a -> id.equals(str(a, "categoryId")) && (module == null || module.equals(str(a, "module"))))) {
                out.add(obj("id", str(a, "id"), "title", str(a, "title"), "content", str(a, "content")));
            }
            return arr(out);
        });
        s.api("/api/module/getModuleDetail", r -> {
            JsonObject a = db.find("moduleArticles", "id", r.need("id"));
            if (a == null) throw new ApiError(1001, "内容不存在");
            a.addProperty("views", num(a, "views", 0) + 1);
            return obj("id", str(a, "id"), "title", str(a, "title"), "content", str(a, "content"));
        });
    }

    // ================================================================== message centre

    static void messages(HousekeeperServer s) {
        s.api("/api/messageCenter/getMsgList", r -> {
            String type = r.p("searchBillType");
            // The centre asks for all its categories at once, joined with commas.
            List<String> types = type == null ? null : Arrays.asList(type.split(","));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : s.store.where("messages", m -> r.session.userId().equals(str(m, "userId"))
                    && (types == null || types.contains(str(m, "searchBillType"))))) {
                JsonObject c = obj("id", str(m, "id"), "title", str(m, "title"), "sendTime", str(m, "sendTime"),
                        "status", "1".equals(str(m, "isRead")) ? 1 : 0, "context", str(m, "context"), "billType", str(m, "searchBillType"),
                        "url", "/message/" + str(m, "id"));
                rows.add(c);
            }
            rows.sort((a, b) -> str(b, "sendTime").compareTo(str(a, "sendTime")));
            return page(rows, r.i("current", 1), r.i("rowCount", 20));
        });
    }

    // ================================================================== cameras (Ezviz)

    static void monitor(HousekeeperServer s) {
        // the session's project's cameras, page by page (pageNum from 1)
        s.api("/monitor/getMonitorDeviceList", r -> page(s.inProject("monitorDevices", r.session), r.i("pageNum", 1), r.i("rowCount", 10)));

        // a video-cloud token for the camera account with this key and secret; kept in ezvizTokens
        s.api("/monitor/getEzvizAccessToken", r -> {
            String key = r.need("appKey");
            String secret = r.need("appSecret");
            String type = r.p("monitorTypeId");
            if (s.store.where("monitorDevices", d -> key.equals(str(d, "appKey")) && secret.equals(str(d, "appSecret"))
                    && (type == null || type.equals(str(d, "monitorTypeId")))).isEmpty()) {
                throw new ApiError(1001, "appKey或appSecret错误");
            }
            JsonObject token = obj("appKey", key, "accessToken", "at." + UUID.randomUUID().toString().replace("-", ""),
                    "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
            return s.store.insert("ezvizTokens", token);
        });
    }

    // ================================================================== circle

    static JsonObject circleItem(HousekeeperServer s, Req r, JsonObject post) {
        JsonObject c = post.deepCopy();
        JsonObject u = s.store.find("users", "userId", str(post, "userId"));
        c.addProperty("userName", u == null ? null : str(u, "empName"));
        c.addProperty("headPhoto", u == null || str(u, "avatarId") == null ? null : r.base() + "/files/" + str(u, "avatarId"));
        JsonArray big = new JsonArray();
        JsonArray small = new JsonArray();
        if (post.has("fileIdList")) {
            // a video post (type 3) sends its cover first and then the video: the cover is the small
            // picture, the video the big one; other posts show every file in both lists
            JsonArray files = post.getAsJsonArray("fileIdList");
            boolean video = "3".equals(str(post, "type")) && files.size() > 1;
            for (int i = 0; i < files.size(); i++) {
                if (!video || i > 0) big.add(r.base() + "/files/" + files.get(i).getAsString());
                if (!video || i == 0) small.add(r.base() + "/files/" + files.get(i).getAsString());
            }
        }
        c.add("bigPicList", big);
        c.add("smallPicList", small);
        if (!c.has("commentVoList")) c.add("commentVoList", new JsonArray());
        if (!c.has("thumbUpList")) c.add("thumbUpList", new JsonArray());
        return c;
    }

    static List<JsonObject> posts(HousekeeperServer s, Req r, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.store.where("circlePosts", p -> r.session.ecId.equals(str(p, "ecId"))
                && (userId == null || userId.equals(str(p, "userId"))))) {
            rows.add(circleItem(s, r, p));
        }
        rows.sort((a, b) -> str(b, "createDateStr").compareTo(str(a, "createDateStr")));
        return rows;
    }

    static JsonObject post(HousekeeperServer s, String id) {
        JsonObject p = s.store.find("circlePosts", "id", id);
        if (p == null) throw new ApiError(1001, "动态不存在或已删除");
        return p;
    }

    /** A circle message to the post's author, as CircleMessageAdapter reads msgType: 1 a like, 2 a comment. */
    static void notify(HousekeeperServer s, Req r, JsonObject post, int type, String text) {
        if (str(post, "userId").equals(r.session.userId())) return;
        s.store.insert("circleMessages", obj("toUserId", str(post, "userId"), "userName", str(r.session.user, "empName"),
                "userHeadPhoto", str(r.session.user, "avatarId") == null ? null : r.base() + "/files/" + str(r.session.user, "avatarId"),
                "msgType", type, "message", text, "timeLineType", num(post, "type", 0), "timeLineContent", str(post, "content"),
                "timeLineId", str(post, "id"), "commentTime", HousekeeperServer.now()));
    }

    static void circle(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;
        s.api("/timeline/getTimeLineList", r -> page(posts(s, r, null), r.i("current", 1), r.i("rowCount", 10)));
        s.api("/timeline/getOtherTimeLineList", r -> page(posts(s, r, r.need("userId")), r.i("current", 1), r.i("rowCount", 10)));

        s.api("/timeline/getMessageList", r -> {
            List<JsonObject> rows = db.where("circleMessages", m -> r.session.userId().equals(str(m, "toUserId")));
            rows.sort((a, b) -> str(b, "commentTime").compareTo(str(a, "commentTime")));
            return page(rows, r.i("current", 1), r.i("rowCount", 10));
        });

        s.api("/timeline/viewTimeLineDetail", r -> obj("timeLineDetail", circleItem(s, r, post(s, r.need("id")))));

        s.api("/timeline/comment", r -> {
            JsonObject p = post(s, r.need("id"));
            String text = r.need("commentContent");
            String other = r.p("otherUserId");
            JsonObject otherUser = other == null ? null : db.find("users", "userId", other);
            if (!p.has("commentVoList")) p.add("commentVoList", new JsonArray());
            p.getAsJsonArray("commentVoList").add(obj("id", s.nextId("CM"), "userId", r.session.userId(), "userName", str(r.session.user, "empName"),
                    "replyUserId", other, "replyUserName", otherUser == null ? null : str(otherUser, "empName"), "commentContent", text));
            notify(s, r, p, 2, text);
            return null;
        });


        s.api("/timeline/thumbUp", r -> {
            JsonObject p = post(s, r.need("id"));
            if (!p.has("thumbUpList")) p.add("thumbUpList", new JsonArray());
            JsonArray likes = p.getAsJsonArray("thumbUpList");
            for (int i = 0; i < likes.size(); i++) {
                if (r.session.userId().equals(str(likes.get(i).getAsJsonObject(), "userId"))) {
                    likes.remove(i);
                    return false;
                }
            }
            likes.add(obj("userId", r.session.userId(), "userName", str(r.session.user, "empName")));
            notify(s, r, p, 1, "赞了你的动态");
            return true;
        });

        s.api("/timeline/publish", r -> {
            JsonElement e = r.jsonField("timeLineJson");
            if (e == null || !e.isJsonObject()) throw new ApiError(1001, "动态内容格式不正确");
            JsonObject in = e.getAsJsonObject();
            boolean hasFiles = in.has("fileIdList") && in.getAsJsonArray("fileIdList").size() > 0;
            if ((str(in, "content") == null || str(in, "content").trim().isEmpty()) && !hasFiles && str(in, "h5URL") == null) {
                throw new ApiError(1001, "请输入内容");
            }
            JsonObject p = obj("id", s.nextId("TL"), "type", str(in, "type") == null ? "1" : str(in, "type"), "userId", r.session.userId(),
                    "ecId", r.session.ecId, "content", str(in, "content"), "address", str(in, "address"),
                    "latitude", in.get("latitude"), "longitude", in.get("longitude"), "h5Title", str(in, "h5Title"), "h5URL", str(in, "h5URL"),
                    "visitorvisible", in.get("visitorvisible"), "fileIdList", hasFiles ? in.get("fileIdList") : new JsonArray(),
                    "createDateStr", HousekeeperServer.now(), "commentVoList", new JsonArray(), "thumbUpList", new JsonArray());
            db.insert("circlePosts", p);
            return str(p, "id");
        });

        s.api("/timeline/delete", r -> {
            JsonObject p = post(s, r.need("id"));
            if (!r.session.userId().equals(str(p, "userId"))) throw new ApiError(1001, "只能删除自己的动态");
            db.table("circlePosts").remove(p);
            db.table("circleMessages").removeIf(m -> str(p, "id").equals(str(m, "timeLineId")));
            return null;
        });
    }

    // ================================================================== CQ token calls

    static void cq(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;
        s.cq("/api/getAppToken.do", true, r -> {
            String appId = r.need("appId");
            String secret = r.need("appSecuret");
            JsonObject user = null;
            for (JsonObject u : db.table("users")) {
                if (appId.equals(str(u, "cqAppId")) && secret.equals(str(u, "cqAppSecret"))
                        && r.need("tenantid").equals(str(u, "cqTenantId")) && r.need("accountId").equals(str(u, "cqAccountId"))) user = u;
            }
            if (user == null) throw new ApiError(401, "应用认证失败");
            String token = UUID.randomUUID().toString();
            db.insert("cqAppTokens", obj("token", token, "tenantid", r.p("tenantid"), "accountId", r.p("accountId")));
            return obj("app_token", token);
        });

        s.cq("/api/login.do", true, r -> {
            JsonObject t = db.find("cqAppTokens", "token", r.need("apptoken"));
            if (t == null || !str(t, "tenantid").equals(r.p("tenantid"))) throw new ApiError(401, "apptoken 无效");
            JsonObject user = AccountRoutes.userByAccount(s, r.need("user"));
            if (user == null || !r.need("accountId").equals(str(user, "cqAccountId"))) throw new ApiError(401, "用户不存在");
            db.table("cqAppTokens").remove(t);
            Session se = s.newSession(user);
            return obj("success", true, "access_token", se.token);
        });
    }

    // ================================================================== AI work-order chat

    static void ai(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        s.api("/aiservice/getSessionList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : db.where("aiSessions", x -> r.session.userId().equals(str(x, "userId")))) {
                rows.add(obj("id", str(x, "id"), "title", str(x, "title"), "updateTime", str(x, "updateTime")));
            }
            rows.sort((a, b) -> str(b, "updateTime").compareTo(str(a, "updateTime")));
            return arr(rows);
        });

        s.api("/aiservice/getSessionDetail", r -> {
            JsonObject x = db.find("aiSessions", "id", r.need("id"));
            if (x == null || !r.session.userId().equals(str(x, "userId"))) throw new ApiError(1001, "会话不存在");
            List<JsonObject> recs = db.where("aiRecords", c -> str(x, "id").equals(str(c, "sessionId")));
            return arr(HousekeeperServer.slice(recs, r.i("page", 1), 20));
        });

        s.api("/aiservice/saveSession", r -> {
            String id = r.p("id");
            JsonObject x = id == null ? null : db.find("aiSessions", "id", id);
            if (x == null) {
                String title = r.p("title");
                if (title == null) title = titleOf(r.p("content"));
                x = db.insert("aiSessions", obj("id", id == null ? s.nextId("AS") : id, "title", title, "userId", r.session.userId(),
                        "type", r.p("type"), "createTime", HousekeeperServer.now()));
            } else if (!r.session.userId().equals(str(x, "userId"))) {
                throw new ApiError(1001, "会话不存在");
            }
            x.addProperty("updateTime", HousekeeperServer.now());
            if (r.p("content") != null) {
                db.insert("aiRecords", obj("id", r.p("recordID", s.nextId("AR")), "sessionId", str(x, "id"), "content", r.p("content"),
                        "tokens", r.p("tokens"), "isgood", "", "reasontype", "", "createTime", HousekeeperServer.now()));
            }
            return obj("id", str(x, "id"));
        });

        s.api("/receiptBills/tcSecurityTokenService", r -> {
            if (!"GetFederationToken".equals(r.p("apiName"))) throw new ApiError(1001, "unknown apiName");
            long expires = System.currentTimeMillis() / 1000 + 1800;
            String id = UUID.randomUUID().toString().replace("-", "");
            String token = r.session.token + "." + id;
            db.insert("tempSecrets", obj("TmpSecretId", id, "Token", token, "userId", r.session.userId(), "ExpiredTime", expires));
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            return obj("TmpSecretId", id, "TmpSecretKey", UUID.randomUUID().toString().replace("-", ""),
                    "Token", token, "ExpiredTime", f.format(new java.util.Date(expires * 1000L)));
        });

        // the chat: answers from the user's data, streamed as server-sent events
        s.raw("/aiAssistant/sse/question", false, r -> {
            String content = r.p("content", "");
            String sessionId = r.p("sessionId");
            String answer;
            JsonObject card;
            synchronized (s.store) {
                answer = answer(s, r, content);
                card = card(s, r, content);
                db.insert("aiTurns", obj("sessionId", sessionId, "userId", r.session.userId(), "question", content, "answer", answer,
                        "imageIds", r.p("imageIds"), "time", HousekeeperServer.now()));
            }
            boolean incremental = !"false".equals(r.p("incremental"));
            r.ex.getResponseHeaders().set("Content-Type", "text/event-stream;charset=UTF-8");
            r.ex.getResponseHeaders().set("Cache-Control", "no-cache");
            r.ex.sendResponseHeaders(200, 0);
            try (OutputStream out = r.ex.getResponseBody()) {
                String recordId = UUID.randomUUID().toString();
                event(out, "reply", obj("payload", obj("content", content, "is_from_self", true, "is_final", true, "record_id", recordId + "-q")));
                StringBuilder sent = new StringBuilder();
                for (int i = 0; i < answer.length(); i += 8) {
                    String piece = answer.substring(i, Math.min(answer.length(), i + 8));
                    sent.append(piece);
                    event(out, "reply", obj("payload", obj("content", incremental ? piece : sent.toString(), "is_from_self", false,
                            "is_final", false, "record_id", recordId)));
                }
                JsonObject last = obj("content", incremental ? "" : answer, "is_from_self", false, "is_final", true,
                        "record_id", recordId, "option_cards", options(content));
                if (card != null) last.add("work_flow", obj("contents", arr(List.of(obj("widget", card)))));
                event(out, "reply", obj("payload", last));
                event(out, "token_stat", obj("payload", obj("token_count", content.length() + answer.length(), "tokenStat", "done")));
            }
            return null;
        });
    }

    static void event(OutputStream out, String type, JsonObject data) throws IOException {
        out.write(("event: " + type + "\ndata: " + GSON.toJson(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    static String titleOf(String content) {
        if (content == null) return "新会话";
        try {
            JsonObject reply = JsonParser.parseString(content).getAsJsonObject().getAsJsonObject("reply");
            String c = str(reply, "content");
            if (c != null) content = c;
        } catch (RuntimeException ignored) {
            // plain text
        }
        return content.length() > 20 ? content.substring(0, 20) : content;
    }

    static JsonArray options(String q) {
        JsonArray a = new JsonArray();
        if (!q.contains("报修")) a.add("我要报修");
        if (!q.contains("工单")) a.add("我的工单");
        if (!q.contains("巡更")) a.add("今日巡更");
        return a;
    }

    /** The payload of a confirmed card (a sys.chat widget action), or null for a typed question. */
    static JsonObject confirmed(Req r) {
        JsonElement a = r.json == null ? null : r.json.get("widgetAction");
        if (a == null || !a.isJsonObject() || !"sys.chat".equals(str(a.getAsJsonObject(), "actionType"))) return null;
        try {
            return JsonParser.parseString(str(a.getAsJsonObject(), "payload")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static JsonObject latestApp(HousekeeperServer s) {
        JsonObject v = null;
        for (JsonObject x : s.store.where("appVersions", x -> "android".equals(str(x, "equType")))) {
            if (v == null || str(x, "version").compareTo(str(v, "version")) > 0) v = x;
        }
        return v;
    }

    static boolean asksRepair(String q) {
        return q.contains("报修") || q.contains("维修") || q.contains("坏了");
    }

    /**
     * What is to be repaired: the question without its leading "(我要)报修" and its image lines
     * ("![](url)", the images go with the order by their ids).
     */
    static String repairText(String q) {
        return q.replaceAll("\\n?!\\[]\\([^)]*\\)", "").replaceFirst("^(我要)?报修[:：,，]?", "").trim();
    }

    static boolean asksDownload(String q) {
        return q.contains("下载") || q.contains("安装包") || q.contains("新版本");
    }

    /**
     * The widget card that goes with a question: a repair to confirm (sys.chat), the work-order page
     * (sys.go_to_url) or the latest app package (sys.download); null when none belongs to it.
     */
    static JsonObject card(HousekeeperServer s, Req r, String q) {
        if (confirmed(r) != null) return null;
        String id;
        String text;
        String button;
        JsonObject action;
        if (asksRepair(q)) {
            String desc = repairText(q);
            if (desc.isEmpty()) return null;
            id = "repair_confirm";
            text = "确认报修：" + desc + "？";
            button = "确认";
            action = obj("type", "sys.chat", "payload", obj("action", "repair", "description", desc));
            if (r.p("imageIds") != null) action.getAsJsonObject("payload").addProperty("imageIds", r.p("imageIds"));
        } else if (asksDownload(q)) {
            JsonObject v = latestApp(s);
            JsonObject f = v == null ? null : s.store.find("files", "id", str(v, "apkPath").replaceFirst("^/files/", ""));
            if (f == null) return null;
            id = "app_download";
            text = "物业管家 " + str(v, "version");
            button = "下载";
            action = obj("type", "sys.download", "payload", obj("url", r.base() + str(v, "apkPath"), "filename", str(f, "name")));
        } else if (q.contains("工单")) {
            id = "work_order_link";
            text = str(r.session.user, "empName") + "的工单";
            button = "查看工单";
            action = obj("type", "sys.go_to_url", "payload", obj("url", r.base() + "/index.html?access_token=" + r.session.token));
        } else {
            return null;
        }
        JsonObject view = obj("type", "card", "children", arr(List.of(obj("type", "text", "content", text),
                obj("type", "button", "content", button, "onClickAction", action))));
        return obj("widget_id", id, "widget_run_id", UUID.randomUUID().toString(), "view", GSON.toJson(view));
    }

    /** The assistant's answer: it files confirmed repair orders, counts work orders and reports patrol progress. */
    static String answer(HousekeeperServer s, Req r, String q) {
        Session se = r.session;
        JsonObject confirmed = confirmed(r);
        if (confirmed != null || asksRepair(q)) {
            String desc = confirmed != null ? str(confirmed, "description") : repairText(q);
            if (desc == null || desc.isEmpty()) return "请描述需要报修的问题和位置，例如：报修 3栋1单元电梯异响。";
            if (confirmed == null) return "请确认报修内容：" + desc + "。";
            String number = "GD" + HousekeeperServer.today().replace("-", "") + String.format("%04d", s.store.table("workOrders").size() + 1);
            s.store.insert("workOrders", obj("id", number, "number", number, "title", desc, "description", desc, "status", "pending",
                    "handlerId", se.userId(), "creatorId", se.userId(), "projectId", se.projectId, "source", "ai",
                    "createTime", HousekeeperServer.now(), "imageIds", str(confirmed, "imageIds")));
            return "已为您创建报修工单 " + number + "：" + desc + "。";
        }
        if (asksDownload(q)) {
            JsonObject v = latestApp(s);
            return v == null ? "暂无可下载的安装包。" : "最新版本 " + str(v, "version") + "：" + str(v, "description");
        }
        if (q.contains("工单")) {
            int open = 0;
            int done = 0;
            for (JsonObject w : s.inProject("workOrders", se)) {
                if (!se.userId().equals(str(w, "handlerId"))) continue;
                if ("finished".equals(str(w, "status"))) done++;
                else open++;
            }
            return "您当前有 " + open + " 张待处理工单，已完成 " + done + " 张。";
        }
        if (q.contains("巡更") || q.contains("巡逻")) {
            String today = HousekeeperServer.today();
            int all = 0;
            int signed = 0;
            for (JsonObject l : WorkRoutes.myLines(s, se)) {
                for (JsonElement p : l.getAsJsonArray("points")) {
                    all++;
                    if (s.store.find("patrolSigns", "id", str(l, "id") + "_" + today + "_" + p.getAsString()) != null) signed++;
                }
            }
            return "今天您的巡更线路共 " + all + " 个点位，已签到 " + signed + " 个，剩余 " + (all - signed) + " 个。";
        }
        JsonObject project = s.store.find("projects", "id", se.projectId);
        return "您好，" + str(se.user, "empName") + "。我是" + (project == null ? "" : str(project, "name")) + "的工单助手，可以帮您报修、查询工单和巡更进度。";
    }

    // ================================================================== H5 pages

    static void pages(HousekeeperServer s) {
        s.raw("/index.html", false, r -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物业管家</title></head><body>");
            synchronized (s.store) {
                Session se = r.session;
                String msgId = r.p("msgId");
                if (msgId != null) {
                    JsonObject m = s.store.find("messages", "id", msgId);
                    if (m != null && se.userId().equals(str(m, "userId"))) {
                        m.addProperty("isRead", "1");
                        html.append("<h1>").append(esc(str(m, "title"))).append("</h1><p>").append(esc(str(m, "context"))).append("</p>");
                    }
                }
                JsonObject project = s.store.find("projects", "id", se.projectId);
                html.append("<h2>").append(esc(str(se.user, "empName"))).append(" · ")
                        .append(esc(project == null ? "" : str(project, "name"))).append("</h2><ul id=\"orders\">");
                for (JsonObject w : s.inProject("workOrders", se)) {
                    if (!se.userId().equals(str(w, "handlerId"))) continue;
                    html.append("<li>").append(esc(str(w, "number"))).append(" ").append(esc(str(w, "title")))
                            .append(" [").append(esc(str(w, "status"))).append("]</li>");
                }
                html.append("</ul>");
                // the message routes (#/message/{id}) the app opens: the script shows the one named and marks it read
                for (JsonObject m : s.store.where("messages", m -> se.userId().equals(str(m, "userId")))) {
                    html.append("<section hidden data-id=\"").append(esc(str(m, "id"))).append("\" data-route=\"/message/").append(esc(str(m, "id")))
                            .append("\"><h1>").append(esc(str(m, "title"))).append("</h1><p>").append(esc(str(m, "context"))).append("</p></section>");
                }
            }
            html.append("<script>document.title=location.hash||document.title;")
                    .append("var m=document.querySelector('[data-route=\"'+location.hash.substring(1)+'\"]');")
                    .append("if(m){m.hidden=false;fetch(location.pathname+location.search+'&msgId='+m.dataset.id);}</script></body></html>");
            HousekeeperServer.send(r.ex, 200, "text/html;charset=UTF-8", html.toString());
            return null;
        });
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
