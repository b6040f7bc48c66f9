/*
 * Read-only message record; every field comes from parsing.
 */
package com.dornemex.re.housekeeper.improve.message.bean;

/**
 * 一条消息. status 1 means read; context holds the HTML text; url is the page to open.
 */
public class MessageCenterEntity {

    private String title;
    private String sendTime;
    /**
     * A missing value leaves the default 0, which counts as unread.
     */
    private int status;
    /**
     * The text is kept as HTML and still has to be rendered.
     */
    private String context;
    private String url;
    private String billType;

    public String getTitle() {
        return title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getStatus() {
        return status;
    }

    public String getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getBillType() {
        return billType;
    }
}
