/*
 * Serializable so the whole record can be put into an Intent.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

import java.io.Serializable;

/**
 * 巡更异常反馈 of a patrol line: missed and extra sign counts, whether a picture is required
 * ("1"), and the line it belongs to. Travels as an Intent extra to PatrolFeedBackActivity.
 */
public class FeedbackBean implements Serializable {
    /**
     * Missed and extra sign-ins, each 0 when absent.
     */
    public int missingCount;
    public int additionCount;
    /**
     * Text flag; "1" means a picture must be attached.
     */
    public String isPictureUpload;
    public String patrolLineID;
    public String patrolLineTableID;
}
