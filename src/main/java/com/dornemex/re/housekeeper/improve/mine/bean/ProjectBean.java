/*
 * A node in a project tree: it can hold children, and getItemType reports TYPE_LAST when isLast is
 * set and TYPE_NORMAL otherwise, which lets a multi-type list adapter pick a layout.
 */
package com.dornemex.re.housekeeper.improve.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ProjectBean implements MultiItemEntity {

    public static final int TYPE_LAST = 111;
    public static final int TYPE_NORMAL = 222;
    public String id;
    public String name;
    public boolean isLeaf;
    public boolean isLast;
    public List<ProjectBean> child; // 子层

    @Override
    public int getItemType() {
        return isLast ? TYPE_LAST : TYPE_NORMAL;
    }

}
