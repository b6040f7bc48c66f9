/*
 * Mutable public fields with no checks: commentType, circleItem and the reply fields are null, and
 * both positions are 0, until the caller assigns them.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

/**
 * 评论配置: which post (and, for a reply, which comment and user) the comment box writes to.
 * circlePosition/commentPosition are list positions used to scroll the post above the keyboard.
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public CircleItem circleItem;
    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public String replyUserId;
    public String replyUserName;
}
