/*
 * Read-only holder for one notification in the circle message list; only getters exist, so every
 * field comes from the parsed reply.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

/**
 * 圈子消息: msgType 1 is a comment (message holds its text); timeLineType 1 is a text post
 * (timeLineContent), otherwise multimediaUrl shows the post's picture.
 */
public class CircleMessage {

    private String userHeadPhoto;
    private String userName;
    /**
     * int rather than Integer, so a missing msgType or timeLineType reads as 0. By the rules
     * above, that value is not a comment, and a post of type 0 is shown by its picture.
     */
    private int msgType;
    private String message;
    private int timeLineType;
    private String timeLineContent;
    private String multimediaUrl;
    private String commentTime;
    private String timeLineId;

    public String getUserHeadPhoto() {
        return userHeadPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMessage() {
        return message;
    }

    public int getTimeLineType() {
        return timeLineType;
    }

    public String getTimeLineContent() {
        return timeLineContent;
    }

    public String getMultimediaUrl() {
        return multimediaUrl;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getTimeLineId() {
        return timeLineId;
    }
}
