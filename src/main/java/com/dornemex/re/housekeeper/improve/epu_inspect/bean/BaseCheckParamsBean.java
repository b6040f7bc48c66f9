/*
 * List entry for a sectioned, expandable adapter: one check cycle whose sub-items are the
 * equipment check projects in equProjectList. It reports level 0, so it sits at the top of the
 * expansion tree, and it keeps its own expanded flag.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class BaseCheckParamsBean extends SectionEntity<BaseCheckParamsBean.EquProjectListBean> implements IExpandable<BaseCheckParamsBean.EquProjectListBean> {

    public String cycle;
    public String cycleName;
    public List<EquProjectListBean> equProjectList;
    public boolean isShow;


    /**
     * Starts collapsed; isExpanded reads it and setExpanded changes it.
     */
    private boolean mExpandable = false;

    public BaseCheckParamsBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    @Override
    public List<EquProjectListBean> getSubItems() {
        // Returns the field itself, which stays null until a list is assigned.
        return equProjectList;
    }

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpandable = expanded;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * One check project row under a cycle, with its method, requirements and equipment type.
     */
    public static class EquProjectListBean extends SectionEntity {
        public String checkName;
        public String cycle;
        public String equTypeID;
        public String equTypeName;
        public String id;
        public String methods;
        public String number;
        public String requirements;

        public EquProjectListBean(boolean isHeader, String header) {
            super(isHeader, header);
        }

    }
}
