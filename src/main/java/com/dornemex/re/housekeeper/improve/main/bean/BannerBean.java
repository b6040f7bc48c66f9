/*
 * Plain data holder with thirteen public String fields and no logic, so every value, including
 * isShowCancelButton, is held as text.
 */
package com.dornemex.re.housekeeper.improve.main.bean;

public class BannerBean {
    public String id;
    public String title;
    public String appType;
    public String type;
    public String url;
    public String showType;
    public String imageUrl;
    public String textPrompt;
    public String isShowCancelButton;
    public String confirmButtonText;
    public String targetID;
    public String productShelfId;
    public String billID;
}
