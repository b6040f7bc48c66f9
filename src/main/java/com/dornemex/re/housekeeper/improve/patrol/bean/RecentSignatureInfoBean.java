/*
 * Latest sign-ins with a count of members.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

/**
 * 最近签到(getAppPatrolSignLatest): today's signing member count and the latest sign-ins.
 */
public class RecentSignatureInfoBean {

    private int count;
    private List<ResultListBean> resultList;

    public int getCount() {
        return count;
    }

    /**
     * May be null when there are no recent entries.
     */
    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * The sign-in time is kept as text, formatted by the server.
         */
        private String signInTime;
        private String empName;
        private String name;

        public String getSignInTime() {
            return signInTime;
        }

        public String getEmpName() {
            return empName;
        }

        public String getName() {
            return name;
        }
    }
}
