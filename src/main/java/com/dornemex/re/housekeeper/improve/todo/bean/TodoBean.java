/*
 * Holds one to-do entry, filled from JSON by Gson, where @SerializedName maps the keys name, desc,
 * count and iconUrlLeft onto differently named fields. The right and centre actions are kept as
 * three flat fields each, and getAction1 and getAction2 assemble them into ActionBean objects on
 * first request.
 */
package com.dornemex.re.housekeeper.improve.todo.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodoBean implements Serializable {

    @SerializedName("name")
    public String title;//	标题
    @SerializedName("desc")
    public String todoDesc;//待办描述
    @SerializedName("count")
    public String todoCount;//  待办数量
    public String remainingText;
    public String remainingValue;
    public String progressText;
    public String progressValue;
    @SerializedName("iconUrlLeft")
    public String iconUrl;//	待办的图标链接


    public String url;//	待办的跳转地址
    public String type;
    public int defineType;

    private String actionNameRitht;//右侧操作
    private String urlRitht;// 右侧 url 链接
    private String iconUrlRitht;//右侧图标 url 链接
    private String animType;//图标的动画
    private ActionBean action1;

    private String actionNameCenter;// 中间操作
    private String urlCenter;// 中间 url 链接
    private String iconUrlCenter;// 中间图标 url 链接
    private ActionBean action2;

    /**
     * Defaults to 1, the H5 page, when the source gives no value.
     */
    public int isH5 = 1; //1 h5 0 原生页面
    public int drawableId;


    /**
     * Builds action1 only when the right URL, name and icon are all non-empty, then caches it, so
     * later changes to those fields do not reach the cached object. When any of the three is
     * empty, an action set through setAction1 is returned, otherwise null.
     */
    public ActionBean getAction1() {
        if (!TextUtils.isEmpty(urlRitht) && !TextUtils.isEmpty(actionNameRitht) && !TextUtils.isEmpty(iconUrlRitht)) {
            if (action1 == null) {
                action1 = new ActionBean();
                action1.iconUrl = iconUrlRitht;
                action1.url = urlRitht;
                action1.actionName = actionNameRitht;
                action1.animType = animType;
            }
            return action1;
        } else if (action1 != null) {
            return action1;
        }
        return null;
    }

    /**
     * Same rule as getAction1 for the centre fields, except that no animation type is copied.
     */
    public ActionBean getAction2() {
        if (!TextUtils.isEmpty(urlCenter) && !TextUtils.isEmpty(actionNameCenter) && !TextUtils.isEmpty(iconUrlCenter)) {
            if (action2 == null) {
                action2 = new ActionBean();
                action2.iconUrl = iconUrlCenter;
                action2.url = urlCenter;
                action2.actionName = actionNameCenter;
            }
            return action2;
        } else if (action2 != null) {
            return action2;
        }
        return null;
    }

    public void setAction1(ActionBean action1) {
        this.action1 = action1;
    }

    public void setAction2(ActionBean action2) {
        this.action2 = action2;
    }

    /**
     * ActionBean does not implement Serializable, unlike its enclosing class.
     */
    public static class ActionBean {
        public String iconUrl;
        public String actionName;
        public String url;
        public String animType; //动画
        public int drawableId;
        /**
         * Every new action starts in the IDLE animation state.
         */
        public AnimStatus animStatus = AnimStatus.IDLE;

    }
}
