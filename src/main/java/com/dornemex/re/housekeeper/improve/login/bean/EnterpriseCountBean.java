/*
 * Plain holder for a single integer enterprise count, kept in one public field.
 */
package com.dornemex.re.housekeeper.improve.login.bean;

public class EnterpriseCountBean {

    public int enterpriseCount;
}
