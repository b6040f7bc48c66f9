package com.dornemex.re.housekeeper.improve.mine.bean;

/**
 * 组织项目列表(getOrgUnitsProjects). No caller reads its fields yet.
 */
public class ProjectListBean {
}
