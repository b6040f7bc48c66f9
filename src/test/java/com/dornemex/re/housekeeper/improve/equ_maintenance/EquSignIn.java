/*
 * Shared setup for the maintenance and patrol tests. signIn starts HousekeeperServer, points the
 * app at its URL through a system property, resets its data, gets a token and saves the session
 * values the app reads, then deletes C1's stored submit records. maintenanceRecord builds a
 * ready-to-save maintenance result. received checks the server's request log.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance;

import android.content.Context;

import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import stubserver.HousekeeperServer;

/** Seed user U1 (customer C1, project P1) signed in to the server stand-in and stored as the login screen stores it. */
public final class EquSignIn {
    /**
     * Only static helpers, so no instances.
     */
    private EquSignIn() {
    }

    /**
     * The order matters: the server starts and its URL is published before reset and before the
     * token request, so the app reaches this server. The method returns that base URL.
     */
    public static String signIn(Context context) throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        HousekeeperServer.reset();
        String token = ServerSession.token(baseUrl, "13800000001", "Passw0rd!");
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.saveCustomerId(context, "C1");
        DeviceInfoUtils.saveUserId(context, "U1");
        DeviceInfoUtils.saveUserName(context, "zhangwei");
        DeviceInfoUtils.saveProjectId(context, "P1");
        DeviceInfoUtils.saveEcId(context, "E1");
        // The DB helper is a process-wide singleton, so records stored by an earlier test are still there.
        for (com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity r : new app.dao.MaintenanceProjectSubmitDao().findByUserId("C1")) {
            new app.dao.MaintenanceProjectSubmitDao().delete(r);
        }
        // Patrol submit records for C1 are cleared the same way, so patrol tests also start with
        // none stored.
        for (com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity r : new app.dao.InspectionProjectSubmitDao().queryByUserId("C1", false)) {
            new app.dao.InspectionProjectSubmitDao().delete(r);
        }
        return baseUrl;
    }

    /** A maintenance result of equipment EQ1 kept for upload: part (also the plan) done on day. */
    public static MaintenanceProjectSubmitEntity maintenanceRecord(String part, String day) {
        // Builds ids from the part and the day: part "MP1" gives emId and equPartIdAddPlanDate
        // "EQ1_MP1_" + day. planDate and planDateTime are the day itself, and performDate is that
        // day at 10:00:00.
        MaintenanceProjectSubmitEntity r = new MaintenanceProjectSubmitEntity();
        r.equId = "EQ1";
        r.equName = "1栋1号电梯";
        r.equPartId = part;
        r.maiPlanId = part;
        r.emId = "EQ1_" + part + "_" + day;
        r.equPartIdAddPlanDate = r.emId;
        r.planDate = day;
        r.planDateTime = day;
        r.performDate = day + " 10:00:00";
        r.description = "正常";
        r.manHaur = "1";
        r.money = "0";
        r.isMai = "1";
        r.maiClass = "月保";
        r.maiType = "0";
        r.userId = "C1";
        r.projectId = "P1";
        return r;
    }

    /**
     * Request lines are matched by prefix against "METHOD /path", so a query string after the path
     * still matches. Returns false when nothing matches.
     */
    public static boolean received(String prefix) {
        for (String r : HousekeeperServer.get().received()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
