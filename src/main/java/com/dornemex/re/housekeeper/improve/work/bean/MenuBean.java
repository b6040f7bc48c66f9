/*
 * Serializable menu record from the server that toMenuEntity turns into the menu entity used for
 * display. It builds absolute icon and target URLs from this record's relative paths.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.ServiceMenuListEntity;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import java.io.Serializable;

/**
 * type   String   菜单类型
 * status   Integer 状态
 * name  String 菜单名称
 * flag String 菜单标识
 * url  String 功能页面url
 * desription   String 描述
 * group   String 分组
 */
public class MenuBean implements Serializable {

    public int    isThird;
    public String type;
    public String id;
    public String permissionItemID;
    public String number;
    public int    status;
    public String name;
    public String flag;
    public String url;
    public String desription;
    public String group;
    public String parentID;
    public int    isLeaf;
    public String icon;
    public int    scope;
    public int    seq;
    public String event;
    public int    isEnabled;

    public MenuBean() {
    }

    /**
     * Builds a fresh entity on each call. An empty url blanks the icon, target and flag, so such a
     * menu carries only its name and number.
     */
    public ServiceMenuListEntity.MenuEntity toMenuEntity() {
        ServiceMenuListEntity.MenuEntity menuEntity = new ServiceMenuListEntity.MenuEntity();
        menuEntity.menuIcon = TextUtils.isEmpty(url)
                ? "" : ConstantUtil.getBaseUrl() + icon;
        menuEntity.menuName = name;
        // Example: url "/charge" gives the base URL + the Vue index path + "?" + the
        // buildAccessTokenParams result + "#/charge", so the route sits in the hash fragment.
        menuEntity.targetUrl = TextUtils.isEmpty(url) ? "" :
                ConstantUtil.getBaseUrl() + ConstantUtil.getVueIndexPath() + "?"
                        + WebUrlHelper.buildAccessTokenParams(KingdeeApp.getContext()) + "#" + url;
        menuEntity.menuId = "";
        menuEntity.flag = TextUtils.isEmpty(url) ? "" : flag;
        menuEntity.count = "0";
        menuEntity.number = number;
        return menuEntity;
    }

}
