/*
 * Holds the title, description and optional resource id for one permission entry. The two-argument
 * constructor leaves resID at 0.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class PermissionBean {
    public String title;
    public String desc;
    public int resID;

    public PermissionBean() {

    }
    public PermissionBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
    public PermissionBean(int resID,String title, String desc) {
        this.resID = resID;
        this.title = title;
        this.desc = desc;
    }
}
