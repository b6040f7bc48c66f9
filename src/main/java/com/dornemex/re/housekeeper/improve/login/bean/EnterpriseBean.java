/*
 * Plain data holder for one enterprise record, with text fields and two integer codes.
 */
package com.dornemex.re.housekeeper.improve.login.bean;

public class EnterpriseBean {

    public String id;
    public String logoUrl;
    public String name;
    public String slogan;
    public String registerTime;
    public String type;
    public int product;
    public int status;
}
