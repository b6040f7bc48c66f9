/*
 * Plain holder for one user who liked a post: an id and a display name, both null until their
 * setters are called.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

/**
 * 点赞用户
 */
public class User {

    private String userId;
    private String userName;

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
}
