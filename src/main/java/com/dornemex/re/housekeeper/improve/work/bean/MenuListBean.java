/*
 * A titled group of work-menu entries, with the title held as a string resource ID.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

import java.util.List;

/**
 * One titled group of the work menu: the title's string resource and the menu entries under it.
 */
public class MenuListBean {
    public int titleResID;
    /**
     * Can be null if the caller passes null.
     */
    public List<MenuBean> data;

    public MenuListBean(int titleResID, List<MenuBean> data) {
        this.titleResID = titleResID;
        this.data = data;
    }
}
