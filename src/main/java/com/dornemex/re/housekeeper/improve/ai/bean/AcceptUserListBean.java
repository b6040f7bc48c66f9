/*
 * Wraps a list of AcceptUser under acceptUserList; the getter returns the stored list itself,
 * which is null until set.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

import java.util.List;

public class AcceptUserListBean {

    private List<AcceptUser> acceptUserList;

    public List<AcceptUser> getAcceptUserList() {
        return acceptUserList;
    }

    public void setAcceptUserList(List<AcceptUser> acceptUserList) {
        this.acceptUserList = acceptUserList;
    }
}
