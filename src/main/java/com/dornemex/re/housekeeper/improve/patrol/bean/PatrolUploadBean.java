/*
 * Single-field result of a sign-in call.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 巡更点位签到结果(updatePatrolTaskPoint): updatePointList names the sign-in whose photos are
 * still to be sent through updatePatrolFile.
 */
public class PatrolUploadBean {
    /**
     * Null when the response has no such field.
     */
    public String updatePointList;
}
