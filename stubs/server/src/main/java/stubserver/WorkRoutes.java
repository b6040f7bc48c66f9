/*
 * Part of the backend stand-in (see HousekeeperServer): the field jobs: patrol, quality checks,
 * meter reading (including the CQ /kapi/app/... meter calls), equipment inspection, maintenance and
 * equipment patrol, equipment groups and NFC binding, room inspection and passes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static stubserver.AccountRoutes.inList;
import static stubserver.HousekeeperServer.ApiError;
import static stubserver.HousekeeperServer.Req;
import static stubserver.HousekeeperServer.Session;
import static stubserver.HousekeeperServer.arr;
import static stubserver.HousekeeperServer.contains;
import static stubserver.HousekeeperServer.num;
import static stubserver.HousekeeperServer.obj;
import static stubserver.HousekeeperServer.page;
import static stubserver.HousekeeperServer.str;

final class WorkRoutes {

    private WorkRoutes() {
    }

    static void register(HousekeeperServer s) {
        patrol(s);
        quality(s);
        meters(s);
        equipment(s);
        rooms(s);
        passes(s);
    }

    // ================================================================== patrol

    /** The task of one patrol line on one day, with one entry per point, signed or not. */
    static JsonObject lineTask(HousekeeperServer s, JsonObject line, String date) {
        String taskId = str(line, "id") + "_" + date;
        JsonObject tasks = new JsonObject();
        int seq = 0;
        int signed = 0;
        for (JsonElement pid : line.getAsJsonArray("points")) {
            JsonObject p = s.store.find("patrolPoints", "id", pid.getAsString());
            if (p == null) continue;
            seq++;
            String id = taskId + "_" + str(p, "id");
            JsonObject rec = s.store.find("patrolSigns", "id", id);
            if (rec != null) signed++;
            tasks.add(id, obj("id", id, "patrolLineTaskID", taskId, "patrolPointID", str(p, "id"), "pointName", str(p, "name"),
                    "seq", String.valueOf(seq), "sort", String.valueOf(seq), "planDate", date, "lineName", str(line, "name"),
                    "projectId", str(line, "projectId"), "patrolRequire", str(p, "patrolRequire"),
                    "blueToothAddress", str(p, "blueToothAddress"), "isBlueTooth", str(p, "isBlueTooth"),
                    "signTimeLimit", str(line, "limitTime"), "time", str(line, "startTime") + "-" + str(line, "endTime"),
                    "status", rec == null ? "1" : str(rec, "status"), "signStatus", rec == null ? "0" : str(rec, "signStatus"),
                    "signInTime", rec == null ? null : str(rec, "signTime"), "userId", rec == null ? null : str(rec, "userId")));
        }
        return obj("id", taskId, "name", str(line, "name"), "date", date, "planDate", date, "startDate", date, "endDate", date, "daySpan", "0",
                "startTime", date + " " + str(line, "startTime") + ":00", "endTime", date + " " + str(line, "endTime") + ":00",
                "signInOrder", str(line, "signInOrder") == null ? "0" : str(line, "signInOrder"),
                "time", str(line, "startTime") + "-" + str(line, "endTime"), "record", String.valueOf(signed),
                "hasBlueTooth", str(line, "hasBlueTooth"), "isPictureUpload", str(line, "isPictureUpload"),
                "limitTime", str(line, "limitTime"), "projectId", str(line, "projectId"), "task", tasks);
    }

    static List<JsonObject> myLines(HousekeeperServer s, Session se) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : s.inProject("patrolLines", se)) if (inList(l, "members", se.userId())) out.add(l);
        return out;
    }

    static List<String> dates(String from, String to) {
        List<String> out = new ArrayList<>();
        LocalDate a = LocalDate.parse(from.substring(0, 10));
        LocalDate b = LocalDate.parse(to.substring(0, 10));
        for (int i = 0; !a.isAfter(b) && i < 62; i++, a = a.plusDays(1)) out.add(a.toString());
        return out;
    }

    /**
     * The days a report covers, counted back from today: type 1 today, 2 the week up to it, 3 its
     * month so far, 4 the whole month before; type 5 every day of range ("yyyy-MM-dd,yyyy-MM-dd").
     */
    static List<String> period(String type, String range) {
        LocalDate today = LocalDate.now();
        if ("2".equals(type)) return dates(today.minusDays(6).toString(), today.toString());
        if ("3".equals(type)) return dates(today.withDayOfMonth(1).toString(), today.toString());
        if ("4".equals(type)) {
            LocalDate first = today.minusMonths(1).withDayOfMonth(1);
            return dates(first.toString(), first.plusMonths(1).minusDays(1).toString());
        }
        if ("5".equals(type) && range != null && range.contains(",")) {
            String[] ends = range.split(",");
            return dates(ends[0].trim(), ends[1].trim());
        }
        return dates(today.toString(), today.toString());
    }

    static void patrol(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        s.api("/api/patrolTask/downloadPatrolTask", r -> {
            String date = r.p("date", HousekeeperServer.today()).substring(0, 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : myLines(s, r.session)) out.add(lineTask(s, l, date));
            return arr(out);
        });

        s.api("/h5/api/patrolTask/initPatrolTaskLine", r -> {
            String date = r.p("date", HousekeeperServer.today()).substring(0, 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : myLines(s, r.session)) {
                JsonObject t = lineTask(s, l, date);
                t.addProperty("record", num(t, "record", 0));
                t.addProperty("limitFlag", !"0".equals(str(l, "limitTime")));
                t.addProperty("noFeedback", db.where("patrolFeedbacks", f -> str(t, "id").equals(str(f, "taskId"))).isEmpty());
                t.addProperty("current", 0);
                out.add(t);
            }
            return arr(out);
        });

        // one point signed. pointId is the patrol point (PatrolTaskEntity.patrolPointID); the sign
        // goes to the first of the user's lines that day (signTime's date) holding the point, whose
        // time window holds signTime, and not yet signed there. A full task-point id (line_date_point) is taken as well.
        s.api("/api/patrolTask/updatePatrolTaskPoint", r -> {
            String pointId = r.need("pointId");
            String signTime = r.p("signTime", HousekeeperServer.now());
            String day = signTime.length() >= 10 ? signTime.substring(0, 10) : HousekeeperServer.today();
            List<JsonObject> lines = new ArrayList<>();
            String[] parts = pointId.split("_");
            if (parts.length >= 3) {
                JsonObject l = db.find("patrolLines", "id", parts[0]);
                if (l != null) lines.add(l);
                day = parts[1];
                pointId = parts[parts.length - 1];
            } else {
                lines.addAll(myLines(s, r.session));
            }
            final String point = pointId;
            final String hhmm = signTime.length() >= 16 ? signTime.substring(11, 16) : null;
            lines.removeIf(l -> !inList(l, "points", point) || (parts.length < 3 && hhmm != null
                    && (hhmm.compareTo(str(l, "startTime")) < 0 || hhmm.compareTo(str(l, "endTime")) > 0)));
            if (lines.isEmpty()) throw new ApiError(617005, "巡更点任务不存在");
            if (day.compareTo(HousekeeperServer.today()) > 0) throw new ApiError(617007, "任务未开始");
            JsonObject line = null;
            for (JsonObject l : lines) {
                if (db.find("patrolSigns", "id", str(l, "id") + "_" + day + "_" + point) == null) {
                    line = l;
                    break;
                }
            }
            if (line == null) throw new ApiError(617004, "该点已签到");
            if (!inList(line, "members", r.session.userId())) throw new ApiError(617006, "不是该线路的巡更人员");
            String id = str(line, "id") + "_" + day + "_" + point;
            JsonObject rec = obj("id", id, "patrolLineID", str(line, "id"), "patrolLineTaskID", str(line, "id") + "_" + day, "patrolPointID", point,
                    "planDate", day, "signTime", signTime, "signStatus", r.p("signStatus", "1"),
                    "status", r.p("status", "1"), "signImgs", r.p("signImgs"), "pointSvg", r.p("pointSvg"), "useTime", r.p("useTime"),
                    "step", r.p("step"), "source", r.p("source"), "userId", r.session.userId(), "empName", str(r.session.user, "empName"),
                    "projectId", str(line, "projectId"));
            db.insert("patrolSigns", rec);
            return obj("updatePointList", id, "id", id, "signInTime", signTime, "status", str(rec, "status"));
        });

        s.api("/api/patrolTask/addPatrolRecord", r -> {
            String taskId = r.need("taskId");
            return str(db.insert("patrolRecords", obj("id", s.nextId("PR"), "taskId", taskId, "possition", r.p("possition"), "time", r.p("time"),
                    "content", r.p("content"), "result", r.p("result"), "imageId", r.p("imageId"), "userId", r.session.userId(),
                    "projectId", r.session.projectId)), "id");
        });

        s.api("/api/patrolTask/updateFile", r -> {
            String ids = r.need("updatePointList");
            int n = 0;
            for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
                JsonObject rec = db.find("patrolSigns", "id", id.trim());
                if (rec != null) {
                    rec.addProperty("imgList", r.p("imgList"));
                    n++;
                }
            }
            if (n == 0) throw new ApiError(617005, "巡更点任务不存在");
            return n;
        });

        s.api("/api/patrolTask/addPatrolFeedBack", r -> {
            String type = r.p("patrolAbnTypeID");
            if (type != null && db.find("patrolAbnTypes", "id", type) == null) throw new ApiError(1001, "异常类型不存在");
            return str(db.insert("patrolFeedbacks", obj("id", s.nextId("PF"), "taskId", r.need("taskId"), "content", r.need("content"),
                    "patrolAbnTypeID", type, "imgIds", r.p("imgIds"), "userId", r.session.userId(), "createTime", HousekeeperServer.now(),
                    "projectId", r.session.projectId)), "id");
        });

        s.api("/api/patrolTask/getPatrolAbnType", r -> arr(s.inProject("patrolAbnTypes", r.session)));

        s.api("/api/patrolPoint/updateBillFlag", r -> {
            JsonObject p = db.find("patrolPoints", "id", r.p("id", r.p("patrolPointID")));
            if (p == null) throw new ApiError(1001, "巡更点不存在");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("access_token") && !e.getKey().equals("id")) p.addProperty(e.getKey(), e.getValue());
            }
            // the point's tag is bound, or unbound with cancelBillFlag=1
            p.addProperty("isNFC", "1".equals(r.p("cancelBillFlag")) ? "0" : "1");
            return null;
        });

        s.api("/api/patrolPoint/getPatrolPointDetailByID", r -> {
            JsonObject p = db.find("patrolPoints", "id", r.need("patrolPointID"));
            if (p == null) throw new ApiError(1001, "巡更点不存在");
            return p;
        });

        s.api("/api/patrolPoint/getPatrolPointPagingList", r -> {
            List<JsonObject> rows = s.inProject("patrolPoints", r.session);
            rows.removeIf(p -> !contains(p, r.p("searchPhrase"), "name", "position", "number"));
            return page(rows, r.i("current", 1), r.i("rowCount", 20));
        });

        s.api("/personnelCoordinate/getPatrolPointPagingList", r -> {
            String project = r.p("projectId", r.session.projectId);
            List<JsonObject> rows = db.where("patrolPoints", p -> project.equals(str(p, "projectId")));
            return arr(HousekeeperServer.slice(rows, r.i("current", 1), r.i("rowCount", -1)));
        });

        s.api("/personnelCoordinate/addPersonnelCoordinate", r -> coordinate(s, r));
        s.api("/updateCoordinateLatest", r -> coordinate(s, r));

        s.api("/personnelCoordinate/getPatrolLineByUserId", r -> {
            String user = r.p("userId", r.session.userId());
            String project = r.p("projectId", r.session.projectId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : db.where("patrolLines", l -> project.equals(str(l, "projectId")) && inList(l, "members", user))) {
                rows.add(obj("id", str(l, "id"), "lineId", str(l, "id"), "name", str(l, "name"), "lineName", str(l, "name"),
                        "startTime", str(l, "startTime"), "endTime", str(l, "endTime"), "pointNum", l.getAsJsonArray("points").size()));
            }
            return obj("patrolLine", arr(rows));
        });

        s.api("/personnelCoordinate/getPatrolPointSignRecord", r -> {
            JsonObject p = db.find("patrolPoints", "id", r.need("pointId"));
            if (p == null) throw new ApiError(1001, "巡更点不存在");
            String from = r.p("startDate", HousekeeperServer.today());
            String to = r.p("endDate", from);
            List<JsonObject> list = new ArrayList<>();
            int total = 0;
            int signed = 0;
            for (JsonObject l : db.where("patrolLines", l -> inList(l, "points", str(p, "id")))) {
                // a point not signed names the line's first member, as the missed list does
                JsonObject u = firstMember(db, l);
                for (String d : dates(from, to)) {
                    total++;
                    JsonObject rec = db.find("patrolSigns", "id", str(l, "id") + "_" + d + "_" + str(p, "id"));
                    if (rec != null) signed++;
                    // the app's codes: 2 signed, 3 missed (the line ended with no sign), 1 not signed yet
                    int status = rec != null ? 2 : (d + " " + str(l, "endTime")).compareTo(HousekeeperServer.now()) < 0 ? 3 : 1;
                    String who = rec != null ? str(rec, "empName") : u == null ? null : str(u, "empName");
                    list.add(obj("id", str(l, "id") + "_" + d + "_" + str(p, "id"), "patrolLineName", str(l, "name"),
                            "seqTime", d + " " + str(l, "startTime") + "-" + str(l, "endTime"),
                            "signInTime", rec == null ? null : str(rec, "signTime"), "signEmp", who, "signPerson", who, "empName", who,
                            "status", status));
                }
            }
            return obj("name", str(p, "name"), "position", str(p, "position"), "totalNum", total, "signNum", signed,
                    "patrolLineTaskPointVoList", arr(list));
        });

        s.api("/personnelCoordinate/getAppSignInfo", r -> {
            String project = r.p("projectId", r.session.projectId);
            List<String> days = period(r.p("type"), r.p("defineDate"));
            List<JsonObject> lines = db.where("patrolLines", l -> project.equals(str(l, "projectId")));
            int planned = 0;
            int signed = 0;
            int dayPoints = 0;
            java.util.Set<String> staff = new java.util.HashSet<>();
            for (JsonObject l : lines) {
                dayPoints += l.getAsJsonArray("points").size();
                for (String day : days) {
                    for (JsonElement pid : l.getAsJsonArray("points")) {
                        planned++;
                        if (db.find("patrolSigns", "id", str(l, "id") + "_" + day + "_" + pid.getAsString()) != null) signed++;
                    }
                }
                for (JsonElement m : l.getAsJsonArray("members")) staff.add(m.getAsString());
            }
            // the missed-sign chart: each day's missed points (as the 漏签 tab counts them) in
            // whole percent of the points the project's lines plan that day
            JsonArray names = new JsonArray();
            JsonArray values = new JsonArray();
            for (String day : days) {
                names.add(day);
                values.add(String.valueOf(dayPoints == 0 ? 0 : leaks(s, project, day, day).size() * 100 / dayPoints));
            }
            return obj("patrolLineNum", lines.size(), "patrolPointNum", db.where("patrolPoints", p -> project.equals(str(p, "projectId"))).size(),
                    "employeeNum", staff.size(), "finishRate", planned == 0 ? "0" : String.valueOf(signed * 100 / planned),
                    "signMap", obj("name", names, "value", values));
        });

        // time as the app sends it: yyyyMMdd (the ranking screen's picked day, the report tab's
        // today); a shorter yyyyMM or yyyy, or a dashed form, is taken too: the signs whose plan
        // date (yyyy-MM-dd) begins with those digits
        HousekeeperServer.Handler ranking = r -> {
            String project = r.p("projectId", r.session.projectId);
            String time = r.p("time");
            String day = time == null ? null : time.replaceAll("[^0-9]", "");
            Map<String, JsonObject> byUser = new LinkedHashMap<>();
            for (JsonObject rec : db.where("patrolSigns", x -> project.equals(str(x, "projectId"))
                    && (day == null || str(x, "planDate").replace("-", "").startsWith(day)))) {
                JsonObject user = db.find("users", "userId", str(rec, "userId"));
                String avatar = user == null || str(user, "avatarId") == null ? null : r.base() + "/files/" + str(user, "avatarId");
                JsonObject u = byUser.computeIfAbsent(str(rec, "userId"), k -> obj("userId", k, "name", str(rec, "empName"), "userUrl", avatar, "count", 0));
                u.addProperty("count", num(u, "count", 0) + 1);
            }
            List<JsonObject> list = new ArrayList<>(byUser.values());
            list.sort((a, b) -> num(b, "count", 0) - num(a, "count", 0));
            for (int i = 0; i < list.size(); i++) list.get(i).addProperty("rank", i + 1);
            return arr(list);
        };
        s.api("/personnelCoordinate/getSignInRanking", ranking);

        s.api("/personnelCoordinate/getAppPatrolSignLatest", r -> {
            String project = r.p("projectId", r.session.projectId);
            List<JsonObject> list = db.where("patrolSigns", x -> project.equals(str(x, "projectId")));
            list.sort((a, b) -> str(b, "signTime").compareTo(str(a, "signTime")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : HousekeeperServer.slice(list, 1, r.i("num", 10))) {
                JsonObject p = db.find("patrolPoints", "id", str(rec, "patrolPointID"));
                JsonObject l = db.find("patrolLines", "id", str(rec, "patrolLineID"));
                out.add(obj("id", str(rec, "id"), "empName", str(rec, "empName"), "name", p == null ? null : str(p, "name"),
                        "lineName", l == null ? null : str(l, "name"), "signInTime", str(rec, "signTime"), "status", str(rec, "status")));
            }
            // today's count: the people who signed in the project today
            String today = HousekeeperServer.today();
            long people = list.stream().filter(x -> today.equals(str(x, "planDate"))).map(x -> str(x, "userId")).distinct().count();
            return obj("count", people, "resultList", arr(out));
        });

        s.api("/personnelCoordinate/getAppLeakageDetailList", r -> {
            String project = r.p("projectId", r.session.projectId);
            String to = r.p("endDate", LocalDate.now().minusDays(1).toString());
            String from = r.p("startDate", to);
            List<JsonObject> rows = leaks(s, project, from, to);
            JsonObject out = page(rows, r.i("current", 1), r.i("rowCount", -1));
            out.addProperty("date", from + "~" + to);
            return out;
        });

        s.api("/personnelCoordinate/getLeakageSignStatistics", r -> {
            String project = r.p("projectId", r.session.projectId);
            LocalDate y = LocalDate.now().minusDays(1);
            return obj("yesterdayCount", leaks(s, project, y.toString(), y.toString()).size(),
                    "lastweekCount", leaks(s, project, y.minusDays(6).toString(), y.toString()).size(),
                    "lastmonthCount", leaks(s, project, y.minusDays(29).toString(), y.toString()).size());
        });

        s.api("/personnelCoordinate/getPhotoImages", r -> {
            JsonObject rec = db.find("patrolSigns", "id", r.need("id"));
            JsonArray urls = new JsonArray();
            if (rec != null) for (String f : signFiles(rec)) urls.add(r.base() + "/files/" + f);
            return urls;
        });

        // a member's signed points, grouped by line task, in sign order: seqTime "yyyy-MM-dd|HH:mm-HH:mm"
        // (the task's day and the line's hours, as the trail screen splits it), each point with its
        // name and where it is ("longitude,latitude": the sign's pointSvg, else the point's own place)
        HousekeeperServer.Handler track = r -> {
            String user = r.p("userId", r.session.userId());
            String task = r.p("patrolTaskID");
            String line = r.p("lineId");
            String from = r.p("startTime");
            String to = r.p("endTime");
            List<JsonObject> signs = db.where("patrolSigns", c -> user.equals(str(c, "userId"))
                    && (task == null || task.equals(str(c, "patrolLineTaskID")))
                    && (line == null || line.equals(str(c, "patrolLineID")))
                    && (from == null || str(c, "signTime").compareTo(from) >= 0)
                    && (to == null || str(c, "signTime").compareTo(to) <= 0));
            signs.sort((a, b) -> str(a, "signTime").compareTo(str(b, "signTime")));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject sg : signs) {
                JsonObject l = db.find("patrolLines", "id", str(sg, "patrolLineID"));
                String seq = str(sg, "planDate") + "|" + (l == null ? "00:00-23:59" : str(l, "startTime") + "-" + str(l, "endTime"));
                JsonObject p = db.find("patrolPoints", "id", str(sg, "patrolPointID"));
                String svg = str(sg, "pointSvg") != null ? str(sg, "pointSvg") : p == null ? null : str(p, "longitude") + "," + str(p, "latitude");
                JsonArray imgs = new JsonArray();
                for (String f : signFiles(sg)) imgs.add(obj("url", r.base() + "/files/" + f));
                groups.computeIfAbsent(str(sg, "patrolLineTaskID"), k -> obj("seqTime", seq, "points", new JsonArray()))
                        .getAsJsonArray("points").add(obj("svg", svg, "signTime", str(sg, "signTime"),
                                "signName", p == null ? null : str(p, "name"), "imgList", imgs));
            }
            return obj("seqSignList", arr(new ArrayList<>(groups.values())));
        };
        s.api("/personnelCoordinate/getWatchTrack", track);
        s.api("/personnelCoordinate/getWatchTrackBySearch", track);

        s.api("/personnelCoordinate/getProjectStaffInfo", r -> {
            String project = r.p("projectId", r.session.projectId);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.table("users")) {
                if (inList(u, "projects", project)) {
                    String today = HousekeeperServer.today();
                    String taskId = null;
                    for (JsonObject l : db.where("patrolLines", l -> project.equals(str(l, "projectId")) && inList(l, "members", str(u, "userId")))) {
                        if (taskId == null) taskId = str(l, "id") + "_" + today;
                    }
                    // online: he has signed a point of the project today, on any of his lines
                    boolean active = !db.where("patrolSigns", x -> str(u, "userId").equals(str(x, "userId")) && project.equals(str(x, "projectId"))
                            && today.equals(str(x, "planDate"))).isEmpty();
                    // the member's last reported position (addPersonnelCoordinate)
                    List<JsonObject> at = db.where("coordinates", c -> str(u, "userId").equals(str(c, "userId")));
                    JsonObject last = at.isEmpty() ? new JsonObject() : at.get(at.size() - 1);
                    out.add(obj("userId", str(u, "userId"), "taskId", taskId, "name", str(u, "empName"), "department", str(u, "jobName"),
                            "status", active ? "在线" : "离线", "latitude", str(last, "latitude"), "longitude", str(last, "longitude")));
                }
            }
            return arr(out);
        });
    }

    static Object coordinate(HousekeeperServer s, Req r) {
        s.store.insert("coordinates", obj("taskId", r.p("taskId"), "longitude", r.need("longitude"), "latitude", r.need("latitude"),
                "userId", r.session.userId(), "time", HousekeeperServer.now()));
        return null;
    }

    /** The files of a sign: its scan frame (signImgs), then its patrol photos (imgList). */
    static List<String> signFiles(JsonObject rec) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"signImgs", "imgList"}) {
            if (str(rec, k) != null) for (String f : str(rec, k).split(",")) if (!f.trim().isEmpty()) out.add(f.trim());
        }
        return out;
    }

    /** The first member of a patrol line, or null. */
    static JsonObject firstMember(HousekeeperServer.Store db, JsonObject line) {
        JsonArray members = line.getAsJsonArray("members");
        return members.size() == 0 ? null : db.find("users", "userId", members.get(0).getAsString());
    }

    /** Points of the project's lines left unsigned on each day of the range. */
    static List<JsonObject> leaks(HousekeeperServer s, String project, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject proj = s.store.find("projects", "id", project);
        for (JsonObject l : s.store.where("patrolLines", l -> project.equals(str(l, "projectId")))) {
            for (String d : dates(from, to)) {
                // a line still running or not yet started that day has missed nothing yet
                if ((d + " " + str(l, "endTime")).compareTo(HousekeeperServer.now()) >= 0) continue;
                for (JsonElement pid : l.getAsJsonArray("points")) {
                    String id = str(l, "id") + "_" + d + "_" + pid.getAsString();
                    if (s.store.find("patrolSigns", "id", id) != null) continue;
                    JsonObject p = s.store.find("patrolPoints", "id", pid.getAsString());
                    JsonObject u = firstMember(s.store, l);
                    out.add(obj("id", id, "pointName", p == null ? null : str(p, "name"), "lineName", str(l, "name"),
                            "seqTime", d + " " + str(l, "startTime") + "-" + str(l, "endTime"), "projectID", project,
                            "projectName", proj == null ? null : str(proj, "name"), "empName", u == null ? null : str(u, "empName"),
                            "pointStatus", 0, "isArrange", 1, "recordNum", 0, "repairSignFlag", 0, "feedBackFileCount", 0));
                }
            }
        }
        return out;
    }

    // ================================================================== quality

    static void quality(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        s.api("/api/qualityCheckTask/downloadCheckTask", r -> {
            JsonObject out = AccountRoutes.param(s, r, "isUploadPhoto,forceUploadPhotoNum,isPhotographOnly,writeCheckPlace");
            JsonArray items = new JsonArray();
            JsonObject map = new JsonObject();
            for (JsonObject item : s.inProject("qualityItems", r.session)) {
                JsonArray tasks = new JsonArray();
                for (JsonObject t : db.where("qualityTasks", t -> str(item, "id").equals(str(t, "qualityItemId"))
                        && inList(t, "checkers", r.session.userId()) && !"2".equals(str(t, "status")))) {
                    JsonObject c = t.deepCopy();
                    c.remove("checkers");
                    // the row's label: where now stands against the task's time window
                    String now = HousekeeperServer.now();
                    c.addProperty("timeStatus", now.compareTo(str(t, "startTime")) < 0 ? "未开始"
                            : now.compareTo(str(t, "endTime")) > 0 ? "已过期" : "进行中");
                    c.add("qualityCheckTaskRecordList", arr(db.where("qualityRecords", x -> str(t, "id").equals(str(x, "qualityTaskID")))));
                    tasks.add(c);
                }
                if (tasks.size() == 0) continue;
                JsonObject i = item.deepCopy();
                i.addProperty("count", tasks.size());
                items.add(i);
                map.add(str(item, "id"), tasks);
            }
            out.add("qualityItemList", items);
            out.add("qualityItemMap", map);
            return out;
        });

        s.api("/api/qualityCheckTask/handleTask", r -> {
            JsonObject t = db.find("qualityTasks", "id", r.need("id"));
            if (t == null) throw new ApiError(1001, "核查任务不存在");
            if (!"0".equals(str(t, "status"))) throw new ApiError(614008, "该任务已处理");
            String result = r.need("checkResult");
            db.insert("qualityRecords", obj("id", s.nextId("QR"), "qualityTaskID", str(t, "id"), "checkResult", result,
                    "description", r.p("description"), "checkPlace", r.p("checkPlace"), "checkPlaceRoomId", r.p("checkPlaceRoomId"),
                    "checkPlaceType", r.p("checkPlaceType"), "imgIds", r.p("imgIds"), "voiceId", r.p("voiceId"),
                    "createTime", HousekeeperServer.now(), "phoneNum", str(r.session.user, "phone"), "projectID", str(t, "projectID")));
            // a passed check closes the task; a failed one waits for rectification points
            t.addProperty("status", "1".equals(result) ? "2" : "1");
            t.addProperty("taskStatus", "1".equals(result) ? 2 : 1);
            return null;
        });

        s.api("/api/qualityCheckTask/batchAddRectifyPoint", r -> {
            JsonObject t = db.find("qualityTasks", "id", r.need("id"));
            if (t == null) throw new ApiError(1001, "核查任务不存在");
            if ("2".equals(str(t, "status"))) throw new ApiError(614008, "该任务已处理");
            JsonElement points = r.jsonField("rectifyPointList");
            if (points == null || !points.isJsonArray() || points.getAsJsonArray().size() == 0) throw new ApiError(1001, "请添加整改点");
            for (JsonElement p : points.getAsJsonArray()) {
                JsonObject row = p.getAsJsonObject().deepCopy();
                row.addProperty("id", s.nextId("RP"));
                row.addProperty("qualityTaskID", str(t, "id"));
                row.addProperty("checkPlace", r.p("checkPlace"));
                row.addProperty("checkPlaceRoomId", r.p("checkPlaceRoomId"));
                row.addProperty("creatorId", r.session.userId());
                db.insert("rectifyPoints", row);
            }
            t.addProperty("status", "2");
            t.addProperty("taskStatus", 2);
            return points.getAsJsonArray().size();
        });

        s.api("/api/repairHandles/getRoomInfoBySearchPhrase", r -> {
            JsonObject proj = db.find("projects", "id", r.session.projectId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject room : s.inProject("rooms", r.session)) {
                JsonObject b = db.find("buildings", "id", str(room, "buildingId"));
                JsonObject u = db.find("units", "id", str(room, "unitId"));
                JsonObject x = obj("roomID", str(room, "id"), "roomName", str(room, "name"),
                        "buildingName", b == null ? null : str(b, "name"), "buildUnitName", u == null ? null : str(u, "name"),
                        "projectName", proj == null ? null : str(proj, "name"));
                if (contains(x, r.p("searchWord"), "roomName", "buildingName", "buildUnitName")) rows.add(x);
            }
            return page(rows, r.i("current", 1), r.i("rowCount", 20));
        });
    }

    // ================================================================== meters

    static final String[] METER_NAMES = {"", "Water", "Electric", "Gas", "HotWater", "Heating", "AirElectric"};

    /** "Water" or "1" → "1". */
    static String meterCode(String t) {
        if (t == null) return null;
        for (int i = 1; i < METER_NAMES.length; i++) if (METER_NAMES[i].equalsIgnoreCase(t)) return String.valueOf(i);
        return t;
    }

    static String month() {
        return HousekeeperServer.today().substring(0, 7);
    }

    /** This month's reading of a meter, if any. */
    static JsonObject reading(HousekeeperServer s, JsonObject meter) {
        String m = month();
        for (JsonObject x : s.store.table("meterReadings")) {
            if (str(meter, "id").equals(str(x, "meterId")) && m.equals(str(x, "month"))) return x;
        }
        return null;
    }

    /** A meter as the app's RoomEntity / CqMeterBean rows show it. */
    static JsonObject meterRow(HousekeeperServer s, JsonObject meter) {
        JsonObject room = s.store.find("rooms", "id", str(meter, "roomId"));
        JsonObject area = s.store.find("publicAreas", "id", str(meter, "publicAreaId"));
        String buildingId = room != null ? str(room, "buildingId") : area == null ? null : str(area, "buildingId");
        JsonObject b = s.store.find("buildings", "id", buildingId);
        JsonObject u = room == null ? null : s.store.find("units", "id", str(room, "unitId"));
        JsonObject rd = reading(s, meter);
        String type = str(meter, "meterType");
        // the app reads the last reading's date as yyyy-MM-dd HH:mm:ss
        String readDate = str(meter, "beforeReadDate");
        if (readDate != null && readDate.length() == 10) readDate += " 00:00:00";
        return obj("meterId", str(meter, "id"), "meterDetailId", str(meter, "meterDetailId"), "headId", str(meter, "headId"),
                "number", str(meter, "number"), "meterName", str(meter, "name"), "meterType", type, "setType", str(meter, "setType"),
                "meterLocType", str(meter, "setType"), "range", str(meter, "range"), "ratio", str(meter, "ratio"),
                "lastReading", str(meter, "lastReading"), "beforeReadDate", readDate, "beforeReadDateStr", str(meter, "beforeReadDate"),
                "totalValue", rd == null ? null : usage(str(rd, "thisReading"), str(rd, "lastReading"), str(meter, "ratio")),
                "lastTotalValue", usage(str(meter, "lastReading"), str(meter, "beforeLastReading"), str(meter, "ratio")),
                "thisReading", rd == null ? null : str(rd, "thisReading"), "status", rd == null ? "0" : "1",
                "imageUrl", rd == null ? null : str(rd, "imageUrl"), "qrCodeEncodeNumber", str(meter, "qrCode"),
                "roomId", room == null ? str(meter, "publicAreaId") : str(room, "id"),
                "roomName", room == null ? (area == null ? null : str(area, "name")) : str(room, "name"),
                "roomIdAddMeterType", (room == null ? str(meter, "publicAreaId") : str(room, "id")) + "_" + type,
                "floor", room == null ? null : str(room, "floor"), "customerName", room == null ? null : str(room, "customerName"),
                "customerID", room == null ? null : str(room, "customerID"),
                "unitId", u == null ? null : str(u, "id"), "unitName", u == null ? null : str(u, "name"),
                "buildingId", buildingId, "buildingName", b == null ? null : str(b, "name"),
                "projectId", str(meter, "projectId"), "publicAreaId", str(meter, "publicAreaId"));
    }

    /** A reading's usage: this one less the last, times the meter's ratio (null when either is missing). */
    static String usage(String thisReading, String lastReading, String ratio) {
        if (thisReading == null || lastReading == null) return null;
        return new BigDecimal(thisReading).subtract(new BigDecimal(lastReading))
                .multiply(new BigDecimal(ratio == null ? "1" : ratio)).toPlainString();
    }

    /** Meters of the session's project filtered by the usual meter parameters. */
    static List<JsonObject> meters(HousekeeperServer s, Req r) {
        String type = meterCode(r.p("meterType"));
        String setType = r.p("setType");
        String building = r.p("buildingId");
        String unit = r.p("unitId");
        String area = r.p("publicAreaId");
        String phrase = r.p("searchPhrase");
        String project = r.session.projectId;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.store.table("meters")) {
            if (!project.equals(str(m, "projectId"))) continue;
            if (type != null && !type.equals(str(m, "meterType"))) continue;
            if (setType != null && !setType.equals(str(m, "setType"))) continue;
            JsonObject row = meterRow(s, m);
            if (building != null && !building.equals(str(row, "buildingId"))) continue;
            if (unit != null && !unit.equals(str(row, "unitId"))) continue;
            if (area != null && !area.equals(str(m, "publicAreaId"))) continue;
            if (!contains(row, phrase, "roomName", "number", "meterName", "customerName")) continue;
            out.add(row);
        }
        return out;
    }

    static int unread(List<JsonObject> rows) {
        int n = 0;
        for (JsonObject x : rows) if ("0".equals(str(x, "status"))) n++;
        return n;
    }

    static JsonObject saveReading(HousekeeperServer s, Req r, JsonObject meter, String value, String imageUrl) {
        BigDecimal v;
        try {
            v = new BigDecimal(value);
        } catch (Exception e) {
            throw new ApiError(1001, "读数格式不正确");
        }
        String last = str(meter, "lastReading");
        boolean back = "1".equals(r.p("isBack"));
        if (last != null && !back && v.compareTo(new BigDecimal(last)) < 0) throw new ApiError(1001, "本次读数小于上次读数");
        JsonObject old = reading(s, meter);
        if (old != null) s.store.table("meterReadings").remove(old);
        return s.store.insert("meterReadings", obj("id", s.nextId("MR"), "meterId", str(meter, "id"), "month", month(),
                "thisReading", v.toPlainString(), "lastReading", last, "readTime", HousekeeperServer.now(), "imageUrl", imageUrl,
                "userId", r.session.userId(), "projectId", str(meter, "projectId"), "isBack", back ? "1" : "0"));
    }

    static JsonObject meterById(HousekeeperServer s, String id) {
        JsonObject m = s.store.find("meters", "id", id);
        if (m == null) m = s.store.find("meters", "meterDetailId", id);
        if (m == null) throw new ApiError(1001, "仪表不存在");
        return m;
    }

    static JsonObject buildingRow(HousekeeperServer s, Req r, JsonObject b, String setType) {
        List<JsonObject> ms = meters(s, r);
        ms.removeIf(m -> !str(b, "id").equals(str(m, "buildingId")));
        String type = meterCode(r.p("meterType"));
        return obj("buildingId", str(b, "id"), "buildingName", str(b, "name"), "meterType", type, "meterLocType", setType, "setType", setType,
                "buildingIdAddMeterType", str(b, "id") + "_" + type, "noMeterReadNum", String.valueOf(unread(ms)),
                "projectId", str(b, "projectId"), "userId", r.session.userId(), "ecId", r.session.ecId, "total", ms.size());
    }

    static void meters(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        s.api("/api/meterReading/getProjectMeterTypeData", r -> {
            JsonArray roomVo = new JsonArray();
            JsonArray areaVo = new JsonArray();
            for (JsonObject b : s.inProject("buildings", r.session)) {
                for (String setType : new String[]{"1", "2"}) {
                    JsonArray counts = new JsonArray();
                    int all = 0;
                    for (int t = 1; t < METER_NAMES.length; t++) {
                        int total = 0;
                        int open = 0;
                        for (JsonObject m : db.table("meters")) {
                            if (!String.valueOf(t).equals(str(m, "meterType")) || !setType.equals(str(m, "setType"))) continue;
                            JsonObject row = meterRow(s, m);
                            if (!str(b, "id").equals(str(row, "buildingId"))) continue;
                            total++;
                            if ("0".equals(str(row, "status"))) open++;
                        }
                        all += total;
                        if (total > 0) counts.add(obj("meterType", String.valueOf(t), "noMeterReadNum", String.valueOf(open)));
                    }
                    if (all == 0) continue;
                    JsonObject vo = obj("buildingId", str(b, "id"), "buildingName", str(b, "name"), "setType", setType, "unFinishedCount", counts);
                    ("1".equals(setType) ? roomVo : areaVo).add(vo);
                }
            }
            return obj("roomMeterDataVoList", roomVo, "publicAreaMeterDataVoList", areaVo);
        });

        s.api("/api/meterReading/getBuildingList", r -> {
            String setType = r.p("setType", "1");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.inProject("buildings", r.session)) {
                JsonObject row = buildingRow(s, r, b, setType);
                if (num(row, "total", 0) > 0) rows.add(row);
            }
            return page(rows, r.i("current", 1), r.i("rowCount", -1));
        });

        s.api("/api/meterReading/getUnitList", r -> page(units(s, r), r.i("current", 1), r.i("rowCount", -1)));

        s.api("/api/meterReading/getRoomList", r -> page(meters(s, r), r.i("current", 1), r.i("rowCount", -1)));

        s.api("/api/meterReading/getRoomInsListbyName", r -> page(meters(s, r), r.i("current", 1), r.i("rowCount", 20)));

        s.api("/api/meterReading/getRoomInsByHeadId", r -> {
            String id = r.p("id");
            String code = r.p("code");
            for (JsonObject m : db.table("meters")) {
                if (!r.session.projectId.equals(str(m, "projectId"))) continue;
                if ((id != null && (id.equals(str(m, "headId")) || id.equals(str(m, "qrCode")) || id.equals(str(m, "id"))))
                        || (code != null && code.equals(str(m, "qrCode")))) {
                    if (r.p("setType") != null && !r.p("setType").equals(str(m, "setType"))) throw new ApiError(1001, "仪表位置类型不符");
                    return meterRow(s, m);
                }
            }
            throw new ApiError(1001, "未找到该仪表");
        });

        s.api("/api/meterReading/updateMeterReading", r -> {
            JsonObject m = meterById(s, r.p("meterId", r.p("meterDetailId", r.p("id"))));
            saveReading(s, r, m, r.need("thisReading"), r.p("imageUrl"));
            return null;
        });


        s.api("/api/meterReading/getNotCompleteReadingList", r -> {
            List<JsonObject> rows = meters(s, r);
            rows.removeIf(x -> !"0".equals(str(x, "status")));
            return arr(rows);
        });

        s.api("/api/meterReading/getChargeButStatus", r -> {
            boolean generated = db.find("meterCharges", "key", r.session.projectId + "_" + month()) != null;
            return obj("appMeterChargeBut", generated ? 0 : 1);
        });

        // charges from this month's readings: (this - last) * ratio, per meter
        s.api("/api/meterReading/generateMeterChargeV2", r -> {
            JsonElement req = r.jsonField("reqParam");
            String type = req != null && req.isJsonObject() ? meterCode(str(req.getAsJsonObject(), "meterType")) : null;
            int n = 0;
            for (JsonObject m : db.where("meters", m -> r.session.projectId.equals(str(m, "projectId")))) {
                if (type != null && !type.equals(str(m, "meterType"))) continue;
                JsonObject rd = reading(s, m);
                if (rd == null || "1".equals(str(rd, "charged"))) continue;
                BigDecimal use = new BigDecimal(str(rd, "thisReading")).subtract(new BigDecimal(str(m, "lastReading") == null ? "0" : str(m, "lastReading")))
                        .multiply(new BigDecimal(str(m, "ratio") == null ? "1" : str(m, "ratio")));
                db.insert("meterChargeItems", obj("meterId", str(m, "id"), "month", month(), "usage", use.toPlainString()));
                rd.addProperty("charged", "1");
                n++;
            }
            if (n == 0) throw new ApiError(1001, "没有可生成费用的抄表记录");
            db.insert("meterCharges", obj("key", r.session.projectId + "_" + month(), "count", n, "time", HousekeeperServer.now()));
            return n;
        });

        // stand-in for the OCR: reads the digits written in the uploaded picture's file name or text
        s.api("/api/meterReading/identifyMeterReading", r -> {
            // fileId is the uploaded file's id, its URL, or its name (last path segment)
            String ref = r.need("fileId");
            String key = ref.contains("/files/") ? ref.substring(ref.lastIndexOf("/files/") + 7) : ref;
            JsonObject f = db.find("files", "id", key);
            if (f == null) f = db.find("files", "name", key.substring(key.lastIndexOf('/') + 1));
            if (f == null) throw new ApiError(1001, "图片不存在,请先上传");
            byte[] bytes = s.files.get(str(f, "id"));
            String text = bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("READING[:=](\\d+(\\.\\d+)?)").matcher(text);
            if (!m.find()) m = java.util.regex.Pattern.compile("(\\d+(\\.\\d+)?)").matcher(str(f, "name") == null ? "" : str(f, "name"));
            if (!m.find(0)) throw new ApiError(1001, "未识别到读数");
            // the picture is kept on the meter's reading of the month
            JsonObject meter = r.p("headId") == null ? null : db.find("meters", "headId", r.p("headId"));
            JsonObject rd = meter == null ? null : reading(s, meter);
            if (rd != null) rd.addProperty("imageUrl", str(f, "url"));
            return obj("meterReading", m.group(1), "imageUrl", str(f, "url"));
        });

        // energy meters
        s.api("/equEnergyReading/getEnergyEquipMents", r -> {
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject e : s.inProject("energyMeters", r.session)) {
                if (!contains(e, r.p("searchPhrase"), "name", "number", "installAddress")) continue;
                JsonObject c = e.deepCopy();
                JsonObject last = lastEnergy(s, str(e, "id"));
                if (last != null) {
                    c.addProperty("energyRedding", str(last, "energyReading"));
                    c.addProperty("lastReddingDate", str(last, "time"));
                }
                byType.computeIfAbsent(str(e, "typeName"), k -> obj("equTypeName", k, "equipMentList", new JsonArray()))
                        .getAsJsonArray("equipMentList").add(c);
            }
            return arr(new ArrayList<>(byType.values()));
        });

        s.api("/equEnergyReading/updateEnergyReading", r -> {
            energy(s, r, r.need("equId"), r.need("energyReading"), HousekeeperServer.now());
            return null;
        });

        s.api("/equEnergyReading/uploadEnergyRecords", r -> {
            JsonElement list = r.jsonField("energyRecords");
            if (list == null || !list.isJsonArray()) throw new ApiError(1001, "记录格式不正确");
            int n = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String id = str(o, "equId") != null ? str(o, "equId") : str(o, "id");
                String v = str(o, "energyReading") != null ? str(o, "energyReading") : str(o, "energyRedding");
                energy(s, r, id, v, str(o, "time") == null ? HousekeeperServer.now() : str(o, "time"));
                n++;
            }
            return n;
        });

        // ---- the CQ meter system (/kapi/app/..., token from /api/login.do)
        s.cq("/kapi/app/psmd/psmdinvoke", false, r -> {
            cqProject(r);
            String key = r.need("key");
            Session cq = r.session;
            String setType = "listPublicAreaWithNoRead".equals(key) ? "2" : "1";
            if ("listUnitWithNoRead".equals(key)) {
                List<JsonObject> units = units(s, r);
                return obj("data", arr(units), "total", units.size(), "pages", 1);
            }
            List<JsonObject> rows = new ArrayList<>();
            if ("listBuildingWithNoRead".equals(key)) {
                r.params.put("setType", "1");
                for (JsonObject b : s.inProject("buildings", cq)) {
                    JsonObject row = buildingRow(s, r, b, "1");
                    if (num(row, "total", 0) > 0) rows.add(row);
                }
            } else if ("listPublicAreaWithNoRead".equals(key)) {
                r.params.put("setType", "2");
                for (JsonObject a : s.inProject("publicAreas", cq)) {
                    r.params.put("publicAreaId", str(a, "id"));
                    List<JsonObject> ms = meters(s, r);
                    if (ms.isEmpty()) continue;
                    rows.add(obj("publicAreaId", str(a, "id"), "publicAreaName", str(a, "name"), "buildingId", str(a, "buildingId"),
                            "buildingName", str(a, "name"), "setType", setType, "noMeterReadNum", String.valueOf(unread(ms))));
                }
            } else {
                throw new ApiError(1001, "unknown key " + key);
            }
            return obj("data", arr(rows), "total", rows.size(), "pages", 1);
        });

        HousekeeperServer.Handler cqList = r -> {
            cqProject(r);
            List<JsonObject> rows = meters(s, r);
            int cur = r.i("current", 1);
            int size = r.i("rowCount", -1);
            return obj("current", String.valueOf(cur), "rowCount", String.valueOf(size), "totalNum", String.valueOf(rows.size()),
                    "meterReadingAppVoList", arr(HousekeeperServer.slice(rows, cur, size)));
        };
        s.cq("/kapi/app/rec/GetRoomInsList", false, cqList);
        s.cq("/kapi/app/rec/GetInsBySearchPhrase", false, cqList);

        s.cq("/kapi/app/abd/abdinvoke", false, r -> {
            if (!"GetRoomInsInfo".equals(r.need("key"))) throw new ApiError(1001, "unknown key " + r.p("key"));
            String id = r.need("roomInsId");
            for (JsonObject m : db.table("meters")) {
                if (id.equals(str(m, "id")) || id.equals(str(m, "qrCode")) || id.equals(str(m, "headId"))) return meterRow(s, m);
            }
            throw new ApiError(1001, "未找到该仪表");
        });

        s.cq("/kapi/app/rec/UpdateMeterReading", false, r -> {
            JsonObject m = meterById(s, r.p("meterId", r.p("meterDetailId")));
            return str(saveReading(s, r, m, r.need("thisReading"), r.p("imageUrl")), "id");
        });
    }

    /** The CQ calls name their project in the body: it must be one of the user's. */
    static void cqProject(Req r) {
        String p = r.p("projectId");
        if (p == null) return;
        if (!inList(r.session.user, "projects", p)) throw new ApiError(403, "无该项目权限");
        r.session.projectId = p;
    }

    static List<JsonObject> units(HousekeeperServer s, Req r) {
        String building = r.need("buildingId");
        List<JsonObject> out = new ArrayList<>();
        String type = meterCode(r.p("meterType"));
        for (JsonObject u : s.store.where("units", u -> building.equals(str(u, "buildingId")))) {
            Map<String, String> saved = new LinkedHashMap<>(r.params);
            r.params.put("unitId", str(u, "id"));
            r.params.put("setType", "1");
            List<JsonObject> ms = meters(s, r);
            r.params.clear();
            r.params.putAll(saved);
            JsonObject b = s.store.find("buildings", "id", building);
            out.add(obj("unitId", str(u, "id"), "unitName", str(u, "name"), "buildingId", building,
                    "buildingName", b == null ? null : str(b, "name"), "unitIdAddMeterType", str(u, "id") + "_" + type,
                    "meterType", type, "noMeterReadNum", String.valueOf(unread(ms)), "total", ms.size()));
        }
        return out;
    }

    static JsonObject lastEnergy(HousekeeperServer s, String id) {
        JsonObject last = null;
        for (JsonObject x : s.store.table("energyReadings")) if (id.equals(str(x, "equId"))) last = x;
        return last;
    }

    static void energy(HousekeeperServer s, Req r, String id, String value, String time) {
        JsonObject e = s.store.find("energyMeters", "id", id);
        if (e == null) throw new ApiError(1001, "能源表不存在");
        BigDecimal v;
        try {
            v = new BigDecimal(value);
        } catch (Exception ex) {
            throw new ApiError(1001, "读数格式不正确");
        }
        JsonObject last = lastEnergy(s, id);
        if (last != null && v.compareTo(new BigDecimal(str(last, "energyReading"))) < 0) throw new ApiError(1001, "读数小于上次读数");
        s.store.insert("energyReadings", obj("equId", id, "energyReading", v.toPlainString(), "time", time, "userId", r.session.userId()));
        e.addProperty("lastenergyRedding", last == null ? null : str(last, "energyReading"));
    }

    // ================================================================== equipment

    static List<JsonObject> equipmentOfType(HousekeeperServer s, Session se, String typeId) {
        List<JsonObject> out = s.inProject("equipment", se);
        out.removeIf(e -> typeId != null && !typeId.equals(str(e, "equTypeID")));
        return out;
    }

    static List<JsonObject> equProjects(HousekeeperServer s, String typeId, String kind) {
        return s.store.where("equProjects", p -> typeId.equals(str(p, "equTypeID")) && kind.equals(str(p, "kind")));
    }

    /** the stored files named by a comma-separated id list, as {url, thumbUrl} */
    static JsonArray photos(HousekeeperServer s, String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject f = s.store.find("files", "id", id.trim());
            if (f != null) out.add(obj("url", str(f, "url"), "thumbUrl", str(f, "thumbUrl")));
        }
        return out;
    }

    static JsonObject result(HousekeeperServer s, String table, String id) {
        return s.store.find(table, "id", id);
    }

    static void equipment(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        // inspection tasks of the day, by equipment type → equipment → inspection items
        s.api("/api/equipInspections/getInsEquTypeEquipmentEquProject", r -> {
            String day = r.p("currTime", HousekeeperServer.today()).substring(0, 10);
            boolean safe = "1".equals(r.p("isSafeEqu"));
            JsonObject out = AccountRoutes.param(s, r, "insIsPhoto,insNormalIsPhoto,insAbNormalIsPhoto,insIsPhotographOnly,isAllowBranch,isSubmitEquInsPlanEntryTogether,isNoQrCodeInsRole,isScannerEquipmentChecking,isEqcCanScanForSignWithoutNFC");
            JsonArray rows = new JsonArray();
            for (JsonObject type : s.inProject("equipmentTypes", r.session)) {
                if (safe != "1".equals(str(type, "isSafeEqu"))) continue;
                JsonArray equips = new JsonArray();
                int done = 0;
                int open = 0;
                for (JsonObject e : equipmentOfType(s, r.session, str(type, "equTypeID"))) {
                    JsonArray items = new JsonArray();
                    for (JsonObject p : equProjects(s, str(type, "equTypeID"), "ins")) {
                        String id = str(e, "id") + "_" + str(p, "id") + "_" + day;
                        JsonObject res = result(s, "inspectionResults", id);
                        if (res == null) open++;
                        else done++;
                        JsonObject item = obj("id", id, "insProId", str(p, "id"), "idAddPlanDate", id + "_" + day, "equId", str(e, "id"), "equName", str(e, "name"),
                                "checkName", str(p, "checkName"), "methods", str(p, "methods"), "requirements", str(p, "requirements"),
                                "cycle", str(p, "cycle"), "planDate", day, "endDate", day, "planEndDay", day, "level", str(e, "level"),
                                "installAddress", str(e, "installAddress"), "devicesCode", str(e, "number"), "isSafeEqu", str(type, "isSafeEqu"),
                                "status", res == null ? "2" : str(res, "status"), "description", res == null ? null : str(res, "description"),
                                "planDateTime", day + " 00:00:00", "projectId", str(e, "projectId"));
                        // a done item carries the time its stored result was done at
                        if (res != null) item.addProperty("performDate", str(res, "performDate"));
                        items.add(item);
                    }
                    JsonObject eq = obj("id", str(e, "id"), "name", str(e, "name"), "number", str(e, "number"), "installAddress", str(e, "installAddress"),
                            "level", str(e, "level"), "equTypeID", str(type, "equTypeID"), "equTypeName", str(type, "name"), "planDate", day,
                            "planEndDay", day, "projectId", str(e, "projectId"), "equSubareaID", str(e, "equSubareaID"), "isSafeEqu", str(type, "isSafeEqu"),
                            "signMethod", str(e, "signMethod"), "pid", str(e, "pid"), "isSignRangeLimit", str(e, "isSignRangeLimit"),
                            "signRange", str(e, "signRange"), "pointSvg", str(e, "pointSvg"), "checkParamRequired", !db.where("checkParams", c -> str(type, "equTypeID").equals(str(c, "equTypeID"))).isEmpty(),
                            "equProList", items);
                    equips.add(eq);
                }
                if (equips.size() == 0) continue;
                rows.add(obj("equTypeID", str(type, "equTypeID"), "name", str(type, "name"), "equTypeName", str(type, "name"), "longName", str(type, "name"),
                        "alreadyNum", String.valueOf(done), "todayWaitNum", String.valueOf(open), "historyWaitNum", "0",
                        "isSafeEqu", str(type, "isSafeEqu"), "equipList", equips));
            }
            out.addProperty("total", String.valueOf(rows.size()));
            out.add("rows", arr(HousekeeperServer.slice(asList(rows), r.i("current", 1), r.i("rowCount", -1))));
            out.add("equHitchTypeList", arr(s.inProject("hitchTypes", r.session)));
            return out;
        });

        // check parameters: [{"equID": id, id: [params]}] (the app reads the list under the id's own key)
        s.api("/api/equipInspections/getCheckParameterByEquID", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.need("equIds").split(",")) {
                JsonObject e = db.find("equipment", "id", id.trim());
                if (e == null) continue;
                JsonArray params = new JsonArray();
                for (JsonObject c : db.where("checkParams", c -> str(e, "equTypeID").equals(str(c, "equTypeID")))) {
                    JsonObject x = c.deepCopy();
                    x.addProperty("equIds", str(e, "id"));
                    params.add(x);
                }
                out.add(obj("equID", str(e, "id"), str(e, "id"), params));
            }
            return out;
        });

        // one inspection item submitted (form); a second submission of the same item is 606008
        s.api("/api/equipInspections/editSavaProject", r -> {
            String id = r.need("id");
            if (result(s, "inspectionResults", id) != null) throw new ApiError(606008, "该任务已提交");
            String equ = r.p("equId", id.split("_")[0]);
            if (db.find("equipment", "id", equ) == null) throw new ApiError(1001, "设备不存在");
            JsonObject row = obj("id", id, "equId", equ, "status", r.need("status"), "isMai", r.p("isMai"), "description", r.p("description"),
                    "performDate", r.p("currTime", HousekeeperServer.now()), "urlList", r.p("urlList"), "signMethod", r.p("signMethod"),
                    "pointSvg", r.p("pointSvg"), "equCheckResult", r.p("equCheckResult"), "level", r.p("level"),
                    "userId", r.session.userId(), "insEmpName", str(r.session.user, "empName"), "projectId", r.session.projectId);
            db.insert("inspectionResults", row);
            return null;
        });

        // a repair order for equipment found abnormal (equId, level, currTime, equipHitchTypeID,
        // handlerID, isSafeEqu); answers its number and marks the day's abnormal results with it
        s.api("/api/equipInspections/insertRepairOrder", r -> {
            JsonObject e = db.find("equipment", "id", r.need("equId"));
            if (e == null) throw new ApiError(1001, "设备不存在");
            String hitch = r.p("equipHitchTypeID");
            if (hitch != null && db.find("hitchTypes", "id", hitch) == null) throw new ApiError(1001, "故障类型不存在");
            String number = "WX" + HousekeeperServer.today().replace("-", "") + String.format("%04d", db.table("repairOrders").size() + 1);
            db.insert("repairOrders", obj("id", s.nextId("RO"), "maiNumber", number, "equId", str(e, "id"), "equName", str(e, "name"),
                    "level", r.p("level"), "equipHitchTypeID", hitch, "handlerID", r.p("handlerID"), "isSafeEqu", r.p("isSafeEqu"),
                    "userId", r.session.userId(), "projectId", str(e, "projectId"), "createTime", HousekeeperServer.now()));
            String day = r.p("currTime", HousekeeperServer.today()).substring(0, Math.min(10, r.p("currTime", HousekeeperServer.today()).length()));
            for (JsonObject res : db.where("inspectionResults", x -> str(e, "id").equals(str(x, "equId")) && str(x, "id").endsWith(day))) {
                if (!"1".equals(str(res, "status"))) res.addProperty("maiNumber", number);
            }
            db.insert("workOrders", obj("id", number, "number", number, "title", str(e, "name") + " 报修", "status", "pending",
                    "handlerId", r.p("handlerID", r.session.userId()), "creatorId", r.session.userId(), "projectId", str(e, "projectId"),
                    "source", "inspection", "createTime", HousekeeperServer.now()));
            return number;
        });

        s.api("/api/equMaintenance/getMaintenanceUntreatedRecord", r -> {
            String day = r.p("currTime", HousekeeperServer.today()).substring(0, 10);
            JsonObject out = AccountRoutes.param(s, r, "maiIsPhoto,maiIsPhotographOnly,isAllowBranchMai,isNoQrCodeMaiRole,isEqcCanScanForSignWithoutNFC,isScannerEquipmentChecking");
            JsonArray rows = new JsonArray();
            for (JsonObject type : s.inProject("equipmentTypes", r.session)) {
                JsonArray equips = new JsonArray();
                for (JsonObject e : equipmentOfType(s, r.session, str(type, "equTypeID"))) {
                    JsonArray parts = new JsonArray();
                    for (JsonObject p : equProjects(s, str(type, "equTypeID"), "mai")) {
                        String id = str(e, "id") + "_" + str(p, "id") + "_" + day;
                        if (result(s, "maintenanceResults", id) != null) continue;
                        // the days the item may be done in: its plan day up to the last day its delay allows, "from ~ to"
                        String last = LocalDate.parse(day).plusDays(Integer.parseInt(p.has("delayMaiDay") ? str(p, "delayMaiDay") : "0")).toString();
                        parts.add(obj("id", id, "entryID", id, "maiPlanId", str(p, "id"), "equId", str(e, "id"), "equName", str(e, "name"),
                                "equPartId", str(e, "id") + "_" + str(p, "id"), "equPartName", str(p, "checkName"), "equPartIdAddPlanDate", id,
                                "partParam", str(p, "requirements"), "maiClass", str(p, "methods"), "cycle", str(p, "cycle"),
                                "planDate", day, "planDateTime", day + " 00:00:00", "workTimeRange", day + " ~ " + last, "delayMaiDay", str(p, "delayMaiDay"),
                                "planDelayDate", day, "status", "0", "projectId", str(e, "projectId")));
                    }
                    if (parts.size() == 0) continue;
                    equips.add(obj("equId", str(e, "id"), "equipmentID", str(e, "id"), "equName", str(e, "name"), "equNumber", str(e, "number"),
                            "equIdAddPlanDate", str(e, "id") + "_" + day, "planDate", day, "planDelayDate", day, "level", str(e, "level"),
                            "installAddress", str(e, "installAddress"), "equTypeID", str(type, "equTypeID"), "equTypeName", str(type, "name"),
                            "projectId", str(e, "projectId"), "equSubareaID", str(e, "equSubareaID"), "status", "0", "signMethod", str(e, "signMethod"),
                            "pid", str(e, "pid"), "isSignRangeLimit", str(e, "isSignRangeLimit"), "signRange", str(e, "signRange"),
                            "pointSvg", str(e, "pointSvg"), "mainList", parts));
                }
                if (equips.size() == 0) continue;
                rows.add(obj("typeID", str(type, "equTypeID"), "equTypeID", str(type, "equTypeID"), "typeName", str(type, "name"), "name", str(type, "name"),
                        "todayWaitNum", String.valueOf(equips.size()), "equpmentList", equips));
            }
            out.addProperty("total", String.valueOf(rows.size()));
            out.add("rows", arr(HousekeeperServer.slice(asList(rows), r.i("current", 1), r.i("rowCount", -1))));
            out.add("equHitchTypeList", arr(s.inProject("hitchTypes", r.session)));
            return out;
        });

        // one maintenance item done (form: equId, equPartId, maiPlanId, planDate / performDate, ...);
        // the item is the equipment's part on its plan day, as the download named it
        s.api("/api/equMaintenance/addMaintenanceRecord", r -> {
            JsonObject e = db.find("equipment", "id", r.need("equId"));
            if (e == null) throw new ApiError(1001, "设备不存在");
            String part = r.p("maiPlanId", r.p("equPartId"));
            if (part == null || db.find("equProjects", "id", part) == null) throw new ApiError(1001, "保养项目不存在");
            String when = r.p("planDate", r.p("performDate", HousekeeperServer.today()));
            String id = str(e, "id") + "_" + part + "_" + when.substring(0, Math.min(10, when.length()));
            if (result(s, "maintenanceResults", id) != null) throw new ApiError(606008, "该保养任务已提交");
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> kv : r.params.entrySet()) if (!"access_token".equals(kv.getKey())) row.addProperty(kv.getKey(), kv.getValue());
            row.addProperty("id", id);
            row.addProperty("userId", r.session.userId());
            row.addProperty("maiEmpName", str(r.session.user, "empName"));
            row.addProperty("createTime", HousekeeperServer.now());
            db.insert("maintenanceResults", row);
            return null;
        });

        // equipment patrol by month
        s.api("/api/equipInsPatrole/getEquipmentByMonth", r -> {
            String month = r.p("month");
            String type = r.p("equTypeID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : equipmentOfType(s, r.session, type)) {
                JsonObject x = obj("equID", str(e, "id"), "equName", str(e, "name"), "equNumber", str(e, "number"), "installAddress", str(e, "installAddress"),
                        "equTypeID", str(e, "equTypeID"), "level", str(e, "level"), "projectID", str(e, "projectId"), "maiUnit", str(e, "maiUnit"),
                        "customer", str(e, "customer"), "specification", str(e, "specification"), "installDate", str(e, "installDate"),
                        "factoryTime", str(e, "factoryTime"), "equSubareaName", subareaName(s, e), "userId", r.session.userId());
                // the device's history in the months asked: check-ins (巡查), patrol results (巡检), maintenance (维保)
                List<JsonObject> recs = db.where("equInspects", i -> str(e, "id").equals(str(i, "equipmentId")) && inMonth(str(i, "currTime"), month));
                JsonArray inspects = new JsonArray();
                for (JsonObject i : recs) {
                    JsonObject hitch = db.find("hitchTypes", "id", str(i, "equipHitchTypeID"));
                    JsonObject handler = db.find("users", "userId", str(i, "maiEngineer"));
                    inspects.add(obj("id", str(i, "id"), "inspectDate", str(i, "currTime"), "status", str(i, "status"), "description", str(i, "description"),
                            "isMai", str(i, "isMai"), "inspectorName", str(i, "insEmpName"), "handlerID", str(i, "maiEngineer"),
                            "handlerName", str(handler, "empName"), "equipHitchTypeID", str(i, "equipHitchTypeID"),
                            "equipHitchTypeName", str(hitch, "name"), "imgUrl", photos(s, str(i, "imgId"))));
                }
                JsonArray plans = new JsonArray();
                for (JsonObject i : db.where("inspectionResults", i -> str(e, "id").equals(str(i, "equId")) && inMonth(str(i, "performDate"), month))) {
                    // the result's id is equipment_item_planDate, as the day's task list named it
                    String id = str(i, "id");
                    String rest = id.startsWith(str(e, "id") + "_") ? id.substring(str(e, "id").length() + 1) : id;
                    int cut = rest.lastIndexOf('_');
                    JsonObject p = db.find("equProjects", "id", cut < 0 ? rest : rest.substring(0, cut));
                    plans.add(obj("equProID", str(p, "id"), "planDate", cut < 0 ? null : rest.substring(cut + 1),
                            "checkName", str(p, "checkName"), "insCycle", str(p, "cycle"),
                            "performDate", str(i, "performDate"), "status", str(i, "status"), "description", str(i, "description"),
                            "insEmpName", str(i, "insEmpName"), "insPhotoList", photos(s, str(i, "urlList"))));
                }
                JsonArray mais = new JsonArray();
                for (JsonObject m : db.where("maintenanceResults", m -> str(e, "id").equals(str(m, "equId")))) {
                    String done = str(m, "performDate") == null ? str(m, "createTime") : str(m, "performDate");
                    if (!inMonth(done, month)) continue;
                    JsonObject p = db.find("equProjects", "id", str(m, "maiPlanId") == null ? str(m, "equPartId") : str(m, "maiPlanId"));
                    String id = str(m, "id");
                    mais.add(obj("id", id, "maiID", id, "planDate", id.substring(id.lastIndexOf('_') + 1), "equPartsId", str(p, "id"),
                            "equPartsName", str(p, "checkName"), "maiCycle", str(p, "cycle"),
                            "performDate", done, "description", str(m, "description"),
                            "maiEmpName", str(m, "maiEmpName"), "actualMaiEmpName", str(m, "maiEmpName"), "afterPhotoImages", photos(s, str(m, "afterImgUrl"))));
                }
                x.addProperty("inspectNum", String.valueOf(recs.size()));
                x.addProperty("checkStatus", recs.isEmpty() ? "0" : "1");
                x.add("equInspectList", inspects);
                x.add("equInsPlanEntryVoList", plans);
                x.add("equMaiPlanEntryVoList", mais);
                rows.add(x);
            }
            return page(rows, r.i("current", 1), r.i("rowCount", 20));
        });

        s.api("/api/equipInsPatrole/addEquInspect", r -> {
            JsonObject e = db.find("equipment", "id", r.need("equipmentId"));
            if (e == null) throw new ApiError(1001, "设备不存在");
            String id = s.nextId("EI");
            db.insert("equInspects", obj("id", id, "equipmentId", str(e, "id"), "equName", str(e, "name"), "status", r.need("status"),
                    "isMai", r.p("isMai"), "description", r.p("description"), "imgId", r.p("imgId"),
                    "currTime", r.p("currTime", HousekeeperServer.now()), "equipHitchTypeID", r.p("equipHitchTypeID"),
                    "maiEngineer", r.p("maiEngineer"), "insEmpName", str(r.session.user, "empName"), "userId", r.session.userId(),
                    "projectID", str(e, "projectId")));
            return id;
        });

        s.api("/api/equipInsPatrole/updateEquInspect", r -> {
            JsonObject i = db.find("equInspects", "id", r.need("id"));
            if (i == null) throw new ApiError(1001, "巡查记录不存在");
            for (String k : new String[]{"status", "isMai", "description", "imgId", "currTime", "equipHitchTypeID", "maiEngineer"}) {
                if (r.p(k) != null) i.addProperty(k, r.p(k));
            }
            return null;
        });

        s.api("/api/equipInsPatrole/getEquProjectByEquTypeID", r -> {
            String type = r.need("equTypeID");
            JsonObject t = db.find("equipmentTypes", "equTypeID", type);
            Map<String, JsonObject> byCycle = new LinkedHashMap<>();
            for (JsonObject p : equProjects(s, type, "ins")) {
                JsonObject g = byCycle.computeIfAbsent(str(p, "cycle"), c -> obj("cycle", c, "cycleName", cycleName(c), "equProjectList", new JsonArray()));
                g.getAsJsonArray("equProjectList").add(obj("id", str(p, "id"), "checkName", str(p, "checkName"), "cycle", str(p, "cycle"),
                        "equTypeID", type, "equTypeName", t == null ? null : str(t, "name"), "methods", str(p, "methods"),
                        "number", str(p, "number"), "requirements", str(p, "requirements")));
            }
            return page(new ArrayList<>(byCycle.values()), r.i("current", 1), r.i("rowCount", -1));
        });

        s.api("/api/equipInsPatrole/getEquipmentType", r -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject t : s.inProject("equipmentTypes", r.session)) {
                types.add(obj("equTypeID", str(t, "equTypeID"), "equTypeName", str(t, "name"),
                        "equNum", equipmentOfType(s, r.session, str(t, "equTypeID")).size()));
            }
            JsonObject out = page(types, r.i("current", 1), r.i("rowCount", -1));
            out.add("equHitchTypeList", arr(s.inProject("hitchTypes", r.session)));
            return out;
        });

        // repair / NFC
        s.api("/api/equRepair/getEquipmentList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : s.inProject("equipment", r.session)) {
                if (contains(e, r.p("keyWords"), "name", "number", "installAddress")) rows.add(commonEqu(e));
            }
            return page(rows, r.i("current", 1), r.i("rowCount", 20));
        });

        s.api("/api/equRepair/getEquMentInfo", r -> {
            JsonObject e = db.find("equipment", "id", r.need("equId"));
            if (e == null) throw new ApiError(1001, "设备不存在");
            return commonEqu(e);
        });

        s.api("/api/equRepair/addorUpdateEquExtinfo", r -> {
            String id = r.p("billID", r.p("equId", r.p("id")));
            JsonObject e = db.find("equipment", "id", id);
            if (e == null) e = db.find("equSubareas", "id", id);
            if (e == null) e = db.find("patrolPoints", "id", id);
            if (e == null) throw new ApiError(1001, "对象不存在");
            for (Map.Entry<String, String> x : r.params.entrySet()) {
                if (!x.getKey().equals("access_token") && !x.getKey().equals("equId") && !x.getKey().equals("id")) e.addProperty(x.getKey(), x.getValue());
            }
            // the item's tag is bound, or unbound with cancelNFC=1
            e.addProperty("isNFC", "1".equals(r.p("cancelNFC")) ? "0" : "1");
            return null;
        });

        s.api("/api/equSubarea/getAllEquSubareas", r -> {
            List<JsonObject> rows = s.inProject("equSubareas", r.session);
            rows.removeIf(g -> !contains(g, r.p("searchPhrase"), "name", "number"));
            return page(rows, r.i("current", 1), r.i("rowCount", 20));
        });

        s.api("/api/equSubarea/getEquSubareaViewInfoById", r -> {
            JsonObject g = db.find("equSubareas", "id", r.need("id"));
            if (g == null) throw new ApiError(1001, "分组不存在");
            JsonObject c = g.deepCopy();
            c.add("equipmentList", arr(db.where("equipment", e -> str(g, "id").equals(str(e, "equSubareaID")))));
            return c;
        });
    }

    /** month is "2026-07" or a count of months back from today ("1"); time is "yyyy-MM-dd..." */
    static boolean inMonth(String time, String month) {
        if (month == null) return true;
        if (time == null || time.length() < 7) return false;
        if (month.contains("-")) return time.startsWith(month);
        try {
            // a number is the app's 近N个月: the records of the last N months up to today
            String from = java.time.LocalDate.now().minusMonths(Integer.parseInt(month.trim())).toString();
            return time.compareTo(from) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static String cycleName(String c) {
        switch (c == null ? "" : c) {
            case "day": return "日检";
            case "week": return "周检";
            case "month": return "月检";
            case "double_week": return "双周检";
            case "quarter": return "季检";
            case "half_year": return "半年检";
            case "year": return "年检";
            default: return c;
        }
    }

    static String subareaName(HousekeeperServer s, JsonObject e) {
        JsonObject g = s.store.find("equSubareas", "id", str(e, "equSubareaID"));
        return g == null ? null : str(g, "name");
    }

    static JsonObject commonEqu(JsonObject e) {
        return obj("id", str(e, "id"), "name", str(e, "name"), "number", str(e, "number"), "maiUnit", str(e, "maiUnit"),
                "installDate", str(e, "installDate"), "installAddress", str(e, "installAddress"), "specification", str(e, "specification"),
                "customer", str(e, "customer"), "factoryTime", str(e, "factoryTime"), "isNFC", str(e, "isNFC") == null ? "0" : str(e, "isNFC"),
                "level", str(e, "level"));
    }

    // ================================================================== room inspection (check batches)

    static List<JsonObject> filterBy(List<JsonObject> rows, Req r, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            boolean ok = true;
            for (String k : keys) {
                String v = r.p(k);
                if (v != null && !v.equals(str(o, k))) ok = false;
            }
            if (ok) out.add(o);
        }
        return out;
    }

    /** Rooms of the inspection batch building named by checkBatchId / checkBuildingId (and type). */
    static List<JsonObject> checkRooms(HousekeeperServer s, Req r) {
        String batch = r.p("checkBatchId", r.p("checkBatchID"));
        String building = r.p("checkBuildingId", r.p("checkBuildingID"));
        String type = r.p("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : s.inProject("checkRooms", r.session)) {
            if (batch != null && !batch.equals(str(x, "checkBatchID"))) continue;
            if (building != null && !building.equals(str(x, "checkBuildingId")) && !building.equals(str(x, "buildingId"))) continue;
            if (type != null && str(x, "type") != null && !type.equals(str(x, "type"))) continue;
            out.add(x);
        }
        return out;
    }

    /**
     * A problem as the app reads it (CheckProblemDetailEntity): its room, its part, item and question by id and name,
     * when it was recorded (checkDate) and by whom (creator), its supplier and responsible unit by name (both suppliers),
     * and the part's room model.
     */
    static JsonObject problemRow(HousekeeperServer.Store db, JsonObject p) {
        JsonObject part = db.find("checkParts", "id", str(p, "partId")), item = db.find("checkItems", "id", str(p, "checkItemId"));
        JsonObject supplier = db.find("suppliers", "id", str(p, "supplierID")), unit = db.find("suppliers", "id", str(p, "responsibilityUnitID"));
        String question = "";
        JsonArray qs = item == null ? null : item.getAsJsonArray("questions");
        for (int k = 0; qs != null && k < qs.size(); k++) {
            if ((str(item, "id") + "_" + (k + 1)).equals(str(p, "checkItemDescriptionID"))) question = qs.get(k).getAsString();
        }
        String partName = part == null ? "" : str(part, "name");
        JsonObject row = p.deepCopy();
        for (Map.Entry<String, JsonElement> e : obj("checkRoomID", str(p, "roomId"), "checkPartID", str(p, "partId"), "checkRoomPartID", str(p, "partId"),
                "checkPartName", partName, "checkRoomPartName", partName, "checkItemID", str(p, "checkItemId"),
                "checkItemName", item == null ? "" : str(item, "checkItemName"), "checkItemDescriptionName", question,
                "checkDate", str(p, "checkDate") == null ? str(p, "updateTime") : str(p, "checkDate"),
                "supplierName", supplier == null ? "" : str(supplier, "name"), "responsibilityUnitName", unit == null ? "" : str(unit, "name"),
                "roomModelID", part == null ? "" : str(part, "roomModelID"), "roomModelName", part == null ? "" : str(part, "roomModelName")).entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        return row;
    }

    static void rooms(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        // rooms of a batch building (checkBatchId, checkBuildingId, type) that have problems
        s.api("/api/checkProblem/getCheckProblemRoomIdList", r -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject room : checkRooms(s, r)) {
                if (!db.where("checkProblems", p -> str(room, "roomId").equals(str(p, "roomId"))
                        && str(room, "checkBatchID").equals(str(p, "checkBatchID"))).isEmpty()) rooms.add(room);
            }
            return obj("checkRoomList", arr(HousekeeperServer.slice(rooms, r.i("current", 1), r.i("rowCount", -1))), "time", HousekeeperServer.now());
        });

        // problems of one room of a batch building, paged
        s.api("/api/checkProblem/getCheckProblemByRoomId", r -> {
            String room = r.need("roomId");
            List<JsonObject> rooms = checkRooms(s, r);
            rooms.removeIf(x -> !room.equals(str(x, "roomId")));
            if (rooms.isEmpty()) throw new ApiError(1001, "房间不在该验房批次");
            String batch = str(rooms.get(0), "checkBatchID");
            List<JsonObject> probs = new ArrayList<>();
            for (JsonObject p : db.where("checkProblems", p -> room.equals(str(p, "roomId")) && batch.equals(str(p, "checkBatchID")))) probs.add(problemRow(db, p));
            // the room (CheckRoomEntity): its problems and its hand-over order, made from the batch, the
            // project's room (customer) and what was handed in for it (possessions: state and readings)
            JsonObject x = rooms.get(0), home = db.find("rooms", "id", room), b = db.find("checkBatches", "id", batch);
            JsonObject rec = db.find("possessions", "id", batch + "_" + room);
            JsonObject order = rec == null ? new JsonObject() : rec.deepCopy();
            JsonObject proj = db.find("projects", "id", str(x, "projectId")), bl = db.find("buildings", "id", str(x, "buildingId"));
            for (Map.Entry<String, JsonElement> e : obj("id", batch + "_" + room, "checkBatchID", batch, "roomID", room,
                    "roomName", str(x, "roomName"), "buildUnitName", str(x, "buildUnit"), "buildingName", str(bl, "name"),
                    "projectName", str(proj, "name"), "customerID", str(home, "customerID"), "customerName", str(home, "customerName"),
                    "customerPhone", str(home, "customerPhone"),
                    "employeeID", r.session.userId(), "employeeName", str(r.session.user, "empName"), "orderDate", str(b, "createTime"),
                    "deliveryStatus", rec == null ? "0" : Objects.toString(posCode(str(rec, "state")), "")).entrySet()) {
                order.add(e.getKey(), e.getValue());
            }
            JsonObject row = x.deepCopy();
            row.addProperty("id", room);
            row.add("checkRoomDetail", arr(HousekeeperServer.slice(probs, r.i("current", 1), r.i("rowCount", -1))));
            row.add("possessionOrder", order);
            return obj("rows", arr(List.of(row)), "time", HousekeeperServer.now());
        });


        // ---- the synchronous client's room-inspection calls (app.remote.HousekeeperApi)
        s.api("/api/checkBatch/pageCheckBatchList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : s.inProject("checkBatches", r.session)) {
                if (!inList(b, "inspectors", r.session.userId())) continue;
                if (r.p("type") != null && !r.p("type").equals(str(b, "type"))) continue;
                JsonObject proj = db.find("projects", "id", str(b, "projectId"));
                JsonObject c = obj("id", str(b, "id"), "name", str(b, "name"), "type", str(b, "type"), "projectId", str(b, "projectId"),
                        "projectName", proj == null ? null : str(proj, "name"), "planTimeStr", str(b, "planTime"));
                JsonArray buildings = new JsonArray();
                for (JsonElement id : b.getAsJsonArray("buildings")) {
                    JsonObject bl = db.find("buildings", "id", id.getAsString());
                    if (bl == null) continue;
                    List<JsonObject> rooms = db.where("checkRooms", x -> str(b, "id").equals(str(x, "checkBatchID")) && str(bl, "id").equals(str(x, "buildingId")));
                    String updated = str(b, "createTime");
                    for (JsonObject p : db.where("checkProblems", p -> str(b, "id").equals(str(p, "checkBatchID")) && str(bl, "id").equals(str(p, "buildingId")))) {
                        if (str(p, "updateTime").compareTo(updated) > 0) updated = str(p, "updateTime");
                    }
                    buildings.add(obj("id", str(b, "id") + "_" + str(bl, "id"), "buildingId", str(bl, "id"), "buildingName", str(bl, "name"),
                            "checkBatchId", str(b, "id"), "checkBatchName", str(b, "name"), "rooms", String.valueOf(rooms.size()),
                            "projectId", str(b, "projectId"), "type", str(b, "type"), "updateTime", updated));
                }
                c.add("checkBuildingList", buildings);
                rows.add(c);
            }
            return page(rows, r.i("current", 1), r.i("rowCount", -1));
        });

        HousekeeperServer.Handler units = r -> {
            // one unit per room status (the app's tabs: 1 pending, 2 processing, 3 done), each with its
            // floors (checkFloorList) and their rooms (checkRoomList, id = roomId)
            Map<String, JsonObject> byUnit = new LinkedHashMap<>();
            Map<String, JsonObject> byFloor = new LinkedHashMap<>();
            for (JsonObject room : checkRooms(s, r)) {
                String status = str(room, "status");
                String unitKey = status + "_" + str(room, "buildUnitID");
                JsonObject u = byUnit.computeIfAbsent(unitKey, k -> obj("checkBatchID", str(room, "checkBatchID"),
                        "buildUnitID", str(room, "buildUnitID"), "buildUnit", str(room, "buildUnit"), "checkBuildingId", str(room, "checkBuildingId"),
                        "buildingId", str(room, "buildingId"), "type", str(room, "type"), "projectId", str(room, "projectId"),
                        "status", status, "checkFloorList", new JsonArray(), "roomList", new JsonArray()));
                u.getAsJsonArray("roomList").add(room);
                JsonObject f = byFloor.get(unitKey + "_" + str(room, "floor"));
                if (f == null) {
                    f = obj("floor", str(room, "floor"), "id", str(room, "floorId"), "checkRoomList", new JsonArray());
                    byFloor.put(unitKey + "_" + str(room, "floor"), f);
                    u.getAsJsonArray("checkFloorList").add(f);
                }
                JsonObject copy = room.deepCopy();
                copy.addProperty("id", str(room, "roomId"));
                copy.addProperty("status", status);
                f.getAsJsonArray("checkRoomList").add(copy);
            }
            List<JsonObject> rows = new ArrayList<>(byUnit.values());
            JsonObject out = page(rows, r.i("current", 1), r.i("rowCount", -1));
            out.addProperty("total", String.valueOf(rows.size()));
            out.add("data", out.get("rows"));
            return out;
        };
        s.api("/api/checkRoom/getPageCheckUnitListByBuilding", units);
        s.api("/api/checkRoom/getCheckRoomByBuilding", units);

        s.api("/api/checkPart/getCheckPartListByRoom", r -> {
            String room = r.need("roomId");
            String batch = r.p("checkBatchID", r.p("checkBatchId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject part : db.table("checkParts")) {
                List<JsonObject> probs = db.where("checkProblems", p -> room.equals(str(p, "roomId")) && str(part, "id").equals(str(p, "partId"))
                        && (batch == null || batch.equals(str(p, "checkBatchID"))));
                int passed = 0;
                for (JsonObject p : probs) if ("9".equals(str(p, "status"))) passed++;
                JsonObject c = part.deepCopy();
                c.addProperty("checkPartID", str(part, "id"));
                c.addProperty("checkPart", str(part, "name"));
                c.addProperty("roomId", room);
                c.addProperty("checkBatchID", batch);
                c.addProperty("problemCount", String.valueOf(probs.size()));
                c.addProperty("partProblemCount", String.valueOf(probs.size()));
                c.addProperty("passProblemCount", String.valueOf(passed));
                out.add(c);
            }
            return arr(out);
        });

        // a room's problems and what happened to them (records), newest first
        s.api("/api/checkProblem/getCheckProblemListByRoom", r -> {
            String room = r.need("roomId");
            String batch = r.p("checkBatchID", r.p("checkBatchId"));
            String part = r.p("checkRoomPartID");
            String item = r.p("checkItemID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.where("checkProblems", p -> room.equals(str(p, "roomId")) && (batch == null || batch.equals(str(p, "checkBatchID")))
                    && (part == null || part.equals(str(p, "partId"))) && (item == null || item.equals(str(p, "checkItemId"))))) {
                out.add(obj("id", str(p, "id"), "checkProblemId", str(p, "id"), "number", str(p, "id"), "createTime", str(p, "updateTime"),
                        "employeeName", str(p, "employeeName"), "description", str(p, "description"), "state", str(p, "status"),
                        "returnReason", str(p, "returnReason"), "imgDataList", str(p, "imgIds"), "roomId", room,
                        "checkBatchID", str(p, "checkBatchID"), "buildingId", str(p, "buildingId")));
            }
            out.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
            return arr(out);
        });

        s.api("/api/checkProblem/getCheckProblemByBuilding", r -> {
            String building = r.p("checkBuildingID", r.p("checkBuildingId"));
            String buildingId = building != null && building.contains("_") ? building.substring(building.indexOf('_') + 1) : building;
            String batch = r.p("checkBatchID", r.p("checkBatchId"));
            List<JsonObject> probs = new ArrayList<>();
            for (JsonObject p : db.where("checkProblems", p -> (batch == null || batch.equals(str(p, "checkBatchID")))
                    && (buildingId == null || buildingId.equals(str(p, "buildingId"))))) probs.add(problemRow(db, p));
            JsonObject out = page(probs, r.i("current", 1), r.i("rowCount", 20));
            out.addProperty("total", String.valueOf(probs.size()));
            out.addProperty("time", HousekeeperServer.now());
            return out;
        });

        s.api("/api/checkProblem/addCheckProblem", r -> {
            String roomId = r.need("roomId");
            String batch = r.p("checkBatchID", r.p("checkBatchId"));
            JsonObject room = null;
            for (JsonObject x : db.where("checkRooms", x -> roomId.equals(str(x, "roomId")) && (batch == null || batch.equals(str(x, "checkBatchID"))))) room = x;
            if (room == null) throw new ApiError(1001, "房间不在该验房批次");
            String id = r.p("checkProblemId", s.nextId("PB"));
            if (db.find("checkProblems", "id", id) != null) throw new ApiError(1001, "问题已提交");
            JsonObject p = obj("id", id, "roomId", roomId, "roomName", str(room, "roomName"), "checkBatchID", str(room, "checkBatchID"),
                    "buildingId", str(room, "buildingId"), "projectId", str(room, "projectId"), "type", r.p("type"),
                    "partId", r.p("partId", r.p("checkRoomPartID")), "checkItemId", r.p("checkItemId"),
                    "checkItemDescriptionID", r.p("checkItemDescriptionID"), "description", r.need("description"),
                    "urgency", r.p("urgency"), "checkProblemType", r.p("checkProblemType"), "imgIds", r.p("imgIds"), "supplierID", r.p("supplierID"),
                    "responsibilityUnitID", r.p("responsibilityUnitID"), "status", "1", "creator", str(r.session.user, "empName"),
                    "employeeName", str(r.session.user, "empName"), "checkDate", r.p("createTime", HousekeeperServer.now()),
                    "updateTime", r.p("createTime", HousekeeperServer.now()));
            db.insert("checkProblems", p);
            room.addProperty("status", "2");
            return id;
        });

        // problem actions, in the app's codes: cancel (-1), return for rework (1 again), pass (9), quick service (2)
        problemAction(s, "/api/checkProblem/cancelCheckProblem", "-1", "cancelReason");
        problemAction(s, "/api/checkProblem/returnCheckProblem", "1", "returnReason");
        problemAction(s, "/api/checkProblem/passCheckProblem", "9", null);
        problemAction(s, "/api/checkProblem/quickServiceCheckProblem", "2", null);

        // a room passes (3) when none of its problems is still open
        s.api("/api/checkRoom/adoptCheckRoom", r -> {
            JsonObject room = checkRoom(s, r);
            if (!closed(s, room)) throw new ApiError(1001, "该房间还有未处理的问题");
            room.addProperty("status", "3");
            return null;
        });

        // hand-over (possession) of a room
        s.api("/api/possession/acceptRoom", r -> possession(s, r, "accepted"));
        s.api("/api/possession/updateAcceptRoom", r -> possession(s, r, "accepted"));
        s.api("/api/possession/notAcceptRoom", r -> possession(s, r, "refused"));
        s.api("/api/possession/acceptRoomImg", r -> possession(s, r, null));
        s.api("/api/possession/submitSign", r -> possession(s, r, "signed"));

        // last-change stamps of the downloadable room-inspection data
        s.api("/api/checkBatch/getCheckDataTime", r -> latest(s.inProject("checkProblems", r.session), "updateTime"));
        s.api("/api/checkItem/getCheckItemTime", r -> latest(db.table("checkItems"), "updateTime"));
        s.api("/api/checkPart/getCheckPartTime", r -> latest(db.table("checkParts"), "updateTime"));
        s.api("/api/checkRoomModel/getCheckImgTime", r -> latest(db.table("checkParts"), "updateTime"));
        s.api("/api/supplier/getSupplierListTime", r -> latest(db.table("suppliers"), "updateTime"));
        s.api("/api/supplier/getSupplierRelationTime", r -> latest(db.table("suppliers"), "updateTime"));

        s.api("/api/supplier/getSupplierList", r -> {
            List<JsonObject> rows = s.inProject("suppliers", r.session);
            return obj("supplierList", arr(rows), "time", latest(rows, "updateTime"), "total", String.valueOf(rows.size()));
        });

        s.api("/api/supplier/v1/getSupplierRelationList", r -> {
            List<JsonObject> rows = s.inProject("suppliers", r.session);
            return obj("rows", arr(rows), "buildUnit", new JsonArray(), "room", new JsonArray(),
                    "total", String.valueOf(rows.size()), "time", latest(rows, "updateTime"));
        });

        s.api("/api/checkRoomModel/getCheckRoomModelImg", r -> obj("rows", arr(db.table("checkParts")), "total", String.valueOf(db.table("checkParts").size()),
                "time", latest(db.table("checkParts"), "updateTime")));

        s.api("/api/checkRoomModel/getCheckRoomBaseInfoList", r -> {
            String t = latest(s.inProject("checkProblems", r.session), "updateTime");
            // the parts, their items and each item's questions (id: item id and position)
            List<JsonObject> items = new ArrayList<>(), questions = new ArrayList<>();
            for (JsonObject i : db.table("checkItems")) {
                items.add(obj("id", str(i, "id"), "name", str(i, "checkItemName"), "checkPartID", str(i, "woPartId"), "checkPart", str(i, "partName")));
                JsonArray q = i.getAsJsonArray("questions");
                for (int k = 0; q != null && k < q.size(); k++) questions.add(obj("id", str(i, "id") + "_" + (k + 1), "name", q.get(k).getAsString(), "checkItemID", str(i, "id")));
            }
            return obj("rows", obj("projectId", r.session.projectId, "userId", r.session.userId(), "ecId", r.session.ecId,
                    "time", t, "projectTime", t, "checkPart", arr(db.table("checkParts")), "checkItem", arr(items),
                    "checkItemDescription", arr(questions)), "total", "1");
        });

        // equipment inspection through the synchronous client
        s.api("/api/equipInspections/saveEquInspection", r -> {
            JsonObject e = db.find("equipment", "id", r.need("equipmentId"));
            if (e == null) throw new ApiError(1001, "设备不存在");
            String id = r.p("id", s.nextId("EI"));
            JsonObject old = db.find("equInspects", "id", id);
            if (old != null) db.table("equInspects").remove(old);
            db.insert("equInspects", obj("id", id, "equipmentId", str(e, "id"), "equName", str(e, "name"), "status", r.need("status"),
                    "isMai", r.p("isMai"), "description", r.p("description"), "imgId", r.p("imgDataList"),
                    "currTime", r.p("inspectDate", HousekeeperServer.now()), "equipHitchTypeID", r.p("equipHitchTypeID"),
                    "maiEngineer", r.p("handlerID"), "insEmpName", str(r.session.user, "empName"), "userId", r.session.userId(),
                    "projectID", str(e, "projectId")));
            return id;
        });
    }

    static JsonObject checkRoom(HousekeeperServer s, Req r) {
        String roomId = r.need("roomId");
        String batch = r.p("checkBatchID", r.p("checkBatchId"));
        for (JsonObject x : s.store.table("checkRooms")) {
            if (roomId.equals(str(x, "roomId")) && (batch == null || batch.equals(str(x, "checkBatchID")))) return x;
        }
        throw new ApiError(1001, "房间不在该验房批次");
    }

    static void problemAction(HousekeeperServer s, String path, String status, String reasonKey) {
        s.api(path, r -> {
            JsonObject p = s.store.find("checkProblems", "id", r.need("checkProblemId"));
            if (p == null) throw new ApiError(1001, "问题不存在");
            if ("-1".equals(str(p, "status")) || "9".equals(str(p, "status"))) throw new ApiError(1001, "问题已关闭");
            p.addProperty("status", status);
            if (reasonKey != null && r.p(reasonKey) != null) p.addProperty("returnReason", r.p(reasonKey));
            if (r.p("description") != null && reasonKey != null) p.addProperty("handleDescription", r.p("description"));
            // a cancel keeps its reason and explanation, which the problem's detail shows (cancelExplain)
            if ("-1".equals(status)) {
                p.addProperty("cancelReason", r.p("cancelReason"));
                p.addProperty("cancelExplain", r.p("description"));
            }
            if (r.p("imgDataList") != null) p.addProperty("handleImgIds", r.p("imgDataList"));
            p.addProperty("updateTime", r.p("createTime", HousekeeperServer.now()));
            p.addProperty("handlerId", r.session.userId());
            // as the app does: the room passes with its last open problem passed or cancelled
            JsonObject room = s.store.find("checkRooms", "id", str(p, "checkBatchID") + "_" + str(p, "roomId"));
            if (room != null && closed(s, room)) room.addProperty("status", "3");
            return null;
        });
    }

    /** Whether every problem of the batch's room is passed (9) or cancelled (-1). */
    static boolean closed(HousekeeperServer s, JsonObject room) {
        for (JsonObject p : s.store.where("checkProblems", p -> str(room, "roomId").equals(str(p, "roomId")) && str(room, "checkBatchID").equals(str(p, "checkBatchID")))) {
            if (!"9".equals(str(p, "status")) && !"-1".equals(str(p, "status"))) return false;
        }
        return true;
    }

    static Object possession(HousekeeperServer s, Req r, String state) {
        JsonObject room = checkRoom(s, r);
        String key = str(room, "checkBatchID") + "_" + str(room, "roomId");
        JsonObject rec = s.store.find("possessions", "id", key);
        if (rec == null) {
            if (state == null || "signed".equals(state)) throw new ApiError(1001, "请先提交交房信息");
            rec = s.store.insert("possessions", obj("id", key, "roomId", str(room, "roomId"), "checkBatchID", str(room, "checkBatchID")));
        }
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!"access_token".equals(e.getKey())) rec.addProperty(e.getKey(), e.getValue());
        }
        // the customer's signature keeps the room accepted or refused, the codes the app reads
        if (posCode(state) != null) {
            rec.addProperty("state", state);
            room.addProperty("isPos", posCode(state));
        }
        rec.addProperty("userId", r.session.userId());
        rec.addProperty("updateTime", HousekeeperServer.now());
        return str(rec, "id");
    }

    /** A hand-over state as the app codes it (isPos, deliveryStatus): accepted "2", refused "1", else null. */
    static String posCode(String state) {
        return "accepted".equals(state) ? "2" : "refused".equals(state) ? "1" : null;
    }

    static String latest(List<JsonObject> rows, String key) {
        String t = "";
        for (JsonObject o : rows) if (str(o, key) != null && str(o, key).compareTo(t) > 0) t = str(o, key);
        return t;
    }

    // ================================================================== passes and door keys

    static boolean expired(JsonObject o) {
        String until = str(o, "validUntil");
        return until != null && until.compareTo(HousekeeperServer.now()) < 0;
    }

    static void passes(HousekeeperServer s) {
        HousekeeperServer.Store db = s.store;

        s.api("/api/communityPass/checkGuestPassCode", r -> {
            JsonObject p = db.find("communityPasses", "id", r.need("id"));
            if (p == null) throw new ApiError(1001, "通行码无效");
            boolean pass = !expired(p) && num(p, "leftInTimes", 0) > 0 && r.session.projectId.equals(str(p, "projectId"));
            if (pass) p.addProperty("leftInTimes", num(p, "leftInTimes", 0) - 1);
            JsonObject vo = p.deepCopy();
            return obj("pass", pass, "leftInTimes", num(p, "leftInTimes", 0), "leftOutTimes", num(p, "leftOutTimes", 0), "communityPassVo", vo);
        });

        s.api("/api/parkPass/checkParkPassCode", r -> {
            JsonObject p = db.find("parkPasses", "id", r.need("id"));
            if (p == null) throw new ApiError(1001, "通行码无效");
            return obj("isSuccess", !expired(p), "parkPassVo", p);
        });

        s.api("/api/visitVehicle/checkCode", r -> {
            JsonObject p = db.find("visitVehicles", "id", r.need("id"));
            if (p == null || expired(p)) throw new ApiError(1001, "访客码无效或已过期");
            p.addProperty("checked", HousekeeperServer.now());
            return p;
        });


        // a customer's payment barcode scanned by staff: settles the bill the code was issued for
        s.api("/api/wechatPay/payByBarCode", r -> {
            String code = r.need("code");
            if (!code.matches("1[0-5]\\d{16}")) throw new ApiError(1001, "不是有效的付款码");
            JsonObject v = db.find("payVouchers", "code", code);
            if (v == null || !r.session.projectId.equals(str(v, "projectId"))) throw new ApiError(1001, "付款码无效或已过期");
            if ("paid".equals(str(v, "status"))) throw new ApiError(1001, "该账单已支付");
            v.addProperty("status", "paid");
            v.addProperty("paidTime", HousekeeperServer.now());
            v.addProperty("collectorId", r.session.userId());
            db.insert("payments", obj("id", s.nextId("PAY"), "code", code, "amount", str(v, "amount"), "roomName", str(v, "roomName"),
                    "userId", r.session.userId(), "time", HousekeeperServer.now()));
            return str(v, "roomName") + " 收款 " + str(v, "amount") + " 元成功";
        });

        // door keys (legacy synchronous client)
        s.api("/api/userKey/getUserKeyList", r -> {
            List<JsonObject> keys = new ArrayList<>();
            // wire names as UserKeyListEntity.parse reads them
            for (JsonObject k : s.inProject("doorKeys", r.session)) {
                if (!inList(k, "users", r.session.userId())) continue;
                String key = k.has("virtualKey") ? virtualKey(k.getAsJsonObject("virtualKey")) : str(k, "keyId");
                keys.add(obj("id", str(k, "id"), "key", key, "title", str(k, "keyName"), "description", str(k, "community"),
                        "type", str(k, "type"), "bluetoothNum", str(k, "bluetoothNum"), "blueToothPIN", str(k, "bluetoothPIN"),
                        "phone", str(r.session.user, "phone")));
            }
            return arr(keys);
        });

        s.api("/api/userKey/openDoor", r -> {
            JsonObject k = db.find("doorKeys", "id", r.need("id"));
            if (k == null || !inList(k, "users", r.session.userId())) throw new ApiError(1001, "无该门禁权限");
            db.insert("doorOpenLogs", obj("keyId", str(k, "id"), "userId", r.session.userId(), "time", HousekeeperServer.now()));
            return null;
        });
    }

    /**
     * A BLE virtual key as the door SDK reads it: id, expiry, lock ssid, sealed server id, sealed
     * password, address and product id joined by "&#". The two secrets are sealed with the cipher of
     * the SDK's native library stand-in (stubs/native): the first 16 characters of the key id's MD5
     * hex XOR the zero-padded value.
     */
    static String virtualKey(JsonObject v) {
        String dbKey;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(str(v, "id").getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            dbKey = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return String.join("&#", str(v, "id"), str(v, "expires"), str(v, "ssid"), seal(dbKey, str(v, "serverId")),
                seal(dbKey, str(v, "password")), str(v, "address"), str(v, "pid"));
    }

    private static String seal(String dbKey, String value) {
        byte[] block = dbKey.getBytes(StandardCharsets.UTF_8);
        byte[] plain = value.getBytes(StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            hex.append(String.format("%02X", (block[i] ^ (i < plain.length ? plain[i] : 0)) & 0xff));
        }
        return hex.toString();
    }
}
