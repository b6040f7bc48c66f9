/*
 * Read-only id and name of one patrol point.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 项目巡更点(getPatrolPointPagingListByProject)
 */
public class PatrolPointBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
