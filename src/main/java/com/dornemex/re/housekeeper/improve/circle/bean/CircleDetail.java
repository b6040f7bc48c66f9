/*
 * Wraps one CircleItem, the timeline post whose comment and like details are described, behind a
 * plain getter and setter.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

/**
 * 朋友圈评论点赞详情
 */
public class CircleDetail {
    private CircleItem timeLineDetail;

    public CircleItem getTimeLineDetail() {
        return timeLineDetail;
    }

    public void setTimeLineDetail(CircleItem timeLineDetail) {
        this.timeLineDetail = timeLineDetail;
    }
}
