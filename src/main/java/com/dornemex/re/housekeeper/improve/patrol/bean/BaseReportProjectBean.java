/*
 * Holder for the projects list, null when missing.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.util.List;

/**
 * 员工所属项目列表(getProjectsByEmployeeId)
 */
public class BaseReportProjectBean {
    public List<ProjectBean> projects;
}
