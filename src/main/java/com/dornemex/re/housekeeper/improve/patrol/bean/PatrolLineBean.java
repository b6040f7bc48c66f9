/*
 * Route list wrapper with read-only route entries.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

/**
 * 人员巡更路线(getPatrolLineByUserId)
 */
public class PatrolLineBean {

    private List<PatrolLineInfoBean> patrolLine;

    /**
     * May be null when the response has no routes.
     */
    public List<PatrolLineInfoBean> getPatrolLine() {
        return patrolLine;
    }

    /**
     * A route id and the name shown for it.
     */
    public static class PatrolLineInfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
