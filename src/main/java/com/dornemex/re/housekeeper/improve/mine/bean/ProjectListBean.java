/*
 * Holder for the top level of the tree under the key list.
 */
package com.dornemex.re.housekeeper.improve.mine.bean;

import java.util.List;

/**
 * 组织项目列表(getOrgUnitsProjects): the top level of the organisation tree; each node holds its
 * child nodes, and the leaves are the projects.
 */
public class ProjectListBean {
    public List<ProjectBean> list;
}
