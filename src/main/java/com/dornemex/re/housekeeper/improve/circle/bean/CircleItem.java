/*
 * Carries one circle post between the server JSON and the list screens. Getters serve rendering,
 * while setters let publishing code fill a new post. The setters on the list fields also let a
 * shown post's likes and comments be replaced in place.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

import java.util.List;

/**
 * 圈子动态. Read from the timeline list and detail replies; AddCirclePresenter fills one and sends
 * it as the publish JSON, so fields left null are not sent. expand is view state only.
 */
public class CircleItem {

    /**
     * Has no setter, and nothing in this class assigns it, so it stays null on a post built in
     * code.
     */
    private String id;
    private String type;
    private String userId;
    private String userName;
    private String headPhoto;
    private String content;
    private String address;
    private String createDateStr;
    private String h5Title;
    private String h5URL;
    /**
     * Boxed types, so an unset position or visibility stays null. The setters take primitives and
     * autobox, so once a value is set it cannot be cleared back to null through them.
     */
    private Double latitude;
    private Double longitude;
    private Integer visitorvisible;
    /**
     * Only a setter exists, so this list is set for sending and never read back through this
     * class.
     */
    private List<String> fileIdList;
    /**
     * These lists stay null, not empty, when never set or absent from a reply, so callers check
     * for null before iterating.
     */
    private List<String> bigPicList;
    private List<String> smallPicList;
    private List<Comment> commentVoList;
    private List<User> thumbUpList;
    /**
     * transient keeps expand out of Gson and Java serialization, so it never travels in either
     * direction and starts false on every parsed post.
     */
    private transient boolean expand;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getH5Title() {
        return h5Title;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public String getH5URL() {
        return h5URL;
    }

    public void setH5URL(String h5URL) {
        this.h5URL = h5URL;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setVisitorvisible(int visitorvisible) {
        this.visitorvisible = visitorvisible;
    }

    public void setFileIdList(List<String> fileIdList) {
        this.fileIdList = fileIdList;
    }

    public List<String> getBigPicList() {
        return bigPicList;
    }

    public void setBigPicList(List<String> bigPicList) {
        this.bigPicList = bigPicList;
    }

    public List<String> getSmallPicList() {
        return smallPicList;
    }

    public void setSmallPicList(List<String> smallPicList) {
        this.smallPicList = smallPicList;
    }

    public List<Comment> getCommentVoList() {
        return commentVoList;
    }

    public void setCommentVoList(List<Comment> commentVoList) {
        this.commentVoList = commentVoList;
    }

    public List<User> getThumbUpList() {
        return thumbUpList;
    }

    public void setThumbUpList(List<User> thumbUpList) {
        this.thumbUpList = thumbUpList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
