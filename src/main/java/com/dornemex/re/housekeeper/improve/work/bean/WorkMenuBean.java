/*
 * The grouped work menu, Serializable so it can travel in an Intent extra.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The work menu of getGroupPermissionList: the menu entries grouped by the server's group name.
 * timeline holds the circle entries; the home screen shows the circle icon only when it has any.
 * Travels as the "workMenu" extra to MainActivity and WorkFragment.
 */
public class WorkMenuBean implements Serializable {
    /**
     * Each group is an ArrayList so the bean serializes. A group the server leaves out stays null.
     */
    public ArrayList<MenuBean> engineer;
    public ArrayList<MenuBean> service;
    public ArrayList<MenuBean> security;
    public ArrayList<MenuBean> business;
    public ArrayList<MenuBean> reportcenter;
    public ArrayList<MenuBean> timeline;
}
