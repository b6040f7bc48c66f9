/*
 * An inspection type shown as an expandable top-level row whose children are its tasks; startTime
 * and the fields after it are not persisted.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class QualityTypeBean implements MultiItemEntity,IExpandable {


    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public int count;
    @DatabaseField
    public String endTime;
    @DatabaseField
    public String name;
    @DatabaseField
    public String phoneNum;
    @DatabaseField
    public String projectID;
    public String startTime;


    //以下为复合数据
    private boolean mExpandable = false;
    public List<QualityTaskBean> child;
    public boolean isCheck;

    /**
     * Returns child as it is, so the result is null until a list is assigned.
     */
    @Override
    public List getSubItems() {
        return child;
    }

    /**
     * The expansion state lives only in the private field, which starts collapsed.
     */
    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    /**
     * Level 0 marks this as a top-level row.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1001;
    }
}
