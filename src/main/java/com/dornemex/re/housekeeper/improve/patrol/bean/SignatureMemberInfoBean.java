/*
 * Ranking entry with avatar address, name and count.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 签到排名(getSignInRanking)
 */
public class SignatureMemberInfoBean {

    private String userUrl;
    private String name;
    private int count;

    public String getUserUrl() {
        return userUrl;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count as shown in the top-three row.
     */
    public String getCountString() {
        // For example, a count of 7 becomes "7", ready for a text view without another conversion.
        return String.valueOf(count);
    }
}
