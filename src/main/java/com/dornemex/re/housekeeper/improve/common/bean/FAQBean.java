/*
 * Models an expandable FAQ list for a sectioned adapter. Each FAQBean is a top-level group, and
 * its ChildEntity reasons are the sub-items shown under it. The expanded state lives in a private
 * flag that is read through isExpanded and changed through setExpanded.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class FAQBean extends SectionEntity<FAQBean.ChildEntity> implements IExpandable<FAQBean.ChildEntity> {

    private boolean mExpandable;

    public List<ChildEntity> reasons;
    public  boolean isShow;

    @Override
    public int getLevel() {
        // Always returns level 0, so every FAQBean is treated as a root group.
        return 0;
    }

    @Override
    public List<ChildEntity> getSubItems() {
        // Returns the reasons list itself, which is null until reasons is assigned.
        return reasons;
    }

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expandable) {
        mExpandable = expandable;
    }

    /**
     * A single item
     */
    public static class ChildEntity extends SectionEntity {

        public String reason;
        public int[] resID;

        public ChildEntity(String reason) {
            super(false,"");
            this.reason = reason;
        }

        public ChildEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

    }

    public FAQBean(String header) {
        super(true, header);
    }

    public FAQBean(boolean isHeader, String header) {
        super(isHeader, header);
    }


}
