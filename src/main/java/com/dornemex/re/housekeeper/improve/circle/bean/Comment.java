/*
 * Plain holder for one comment. Every field has a getter and a setter, so a comment can be parsed
 * from a reply or assembled in code.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

/**
 * 圈子评论; replyUserId/replyUserName are set when the comment answers another user.
 */
public class Comment {

    private String userId;
    private String userName;
    /**
     * Null on a plain comment, since nothing in this class gives it a default; userId and userName
     * identify the writer in either case.
     */
    private String replyUserId;
    private String replyUserName;
    private String commentContent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
