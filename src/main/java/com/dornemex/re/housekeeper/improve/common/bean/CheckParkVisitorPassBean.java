/*
 * Plain field holder for one visitor's details: name, company, visit reason, followers and phone.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 *扫一扫，访客领取审核通过后，查询该访客的详细信息，页面展示基本信息供业主查看。
 */
public class CheckParkVisitorPassBean {
    public String name;
    public String cusCompany;
    public String visitReason;
    public String followers;
    public String phone;
}
