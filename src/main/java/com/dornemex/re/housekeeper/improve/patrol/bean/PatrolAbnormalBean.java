/*
 * Public String fields describe one record; toString returns name, so turning the object into text
 * shows only that field.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import androidx.annotation.NonNull;

public class PatrolAbnormalBean {

    public String createTime;
    public String describtion;
    public String ecID;
    public String ecId;
    public String id;
    public String name;
    public String projectID;
    public String projectId;

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
