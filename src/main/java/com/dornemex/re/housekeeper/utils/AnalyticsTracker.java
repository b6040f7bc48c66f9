/*
 * Reports named usage events to the Umeng analytics SDK through MobclickAgent. Callers pass one of
 * the event id constants as eventString and a readable description, and trackEvent sends that
 * description as the event's single "name" attribute.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 埋点统计工具类，用于在APP中上报各种功能埋点的统计
 * 
 */
public class AnalyticsTracker {

    /**
     * 进入AI维修单页面统计事件
     */
    public static final String EVENT_ENTER_AI_REPAIR = "enterAIRepair";
    /**
     * AI维修单聊天统计事件
     */
    public static final String EVENT_AI_REPAIR_CHAT = "AIRepairChat";
    /**
     * 提交AI维修单统计事件
     */
    public static final String EVENT_SUBMIT_AI_REPAIR = "submitAIRepair";
    /**
     * 进入AI维修单列表页面
     */
    public static final String EVENT_ENTER_AI_REPAIR_ORDER_MANAGE = "enterAIRepairOrderManage";
    /**
     * 进入AI维修单转派页面
     */
    public static final String EVENT_ENTER_AI_REPAIR_ORDER_APPOINT = "enterAIRepairOrderAppoint";
    /**
     * 进入社区首页
     */
    public static final String EVENT_ENTER_CIRCLE_INDEX = "enterCircleIndex";
    /**
     * 社区关注点赞
     */
    public static final String EVENT_CIRCLE_FAVORITE = "circleFavorite";
    /**
     * 社区评论
     */
    public static final String EVENT_CIRCLE_ADD_COMMENT = "circleAddComment";
    /**
     * 进入发布页面
     */
    public static final String EVENT_ENTER_CIRCLE_SEND = "enterCircleSend";
    /**
     * 发布动态
     */
    public static final String EVENT_SEND_CIRCLE = "sendCircle";
    /**
     * 进入社区互动
     */
    public static final String EVENT_ENTER_CIRCLE_MESSAGE = "enterCircleMessage";
    /**
     * 进入社区我的
     */
    public static final String EVENT_ENTER_CIRCLE_PERSON = "enterCirclePerson";
    
    /**
     * These three event ids carry no description comment. Their string values are sent to the
     * analytics SDK exactly as written.
     */
    public static final String EVENT_ANDROID_CLUB = "android_club";
    
    public static final String EVENT_ANDROID_GUIDE = "android_guide";
    
    public static final String EVENT_ANDROID_QUESTION = "android_question";

    /**
     * 发送页面埋点统计事件
     * 
     * @param context 页面上下文
     * @param description 事件埋点的说明
     * @param eventString 埋点事件常量，在AnalyticsTracker中定义为常量
     */
    public static void trackEvent(Context context, String description, String eventString) {
        // A new map is built on each call and holds only the "name" entry. HashMap accepts a null
        // description, so null is stored as it is.
        HashMap<String, String> kvs = new HashMap<String, String>();
        kvs.put("name", description);
        // The event id is eventString. The description travels only inside the attribute map, so
        // two calls with the same id but different descriptions count as one event with different
        // "name" values.
        MobclickAgent.onEvent(context, eventString, kvs);
    }
}
