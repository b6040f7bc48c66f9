/*
 * Category with parsed seq and name, plus an icon and a bill type that are set later on the
 * device.
 */
package com.dornemex.re.housekeeper.improve.message.bean;

/**
 * 消息分类(getGroupPermission). icon and searchBillType are filled on the device from seq.
 */
public class MessageCategoryEntity {

    private int seq;
    private String name;
    /**
     * Resource id; it stays 0 until setIcon is called, so it must be set before the icon is drawn.
     */
    private int icon;
    /**
     * Null until setSearchBillType fills it.
     */
    private String searchBillType;

    public int getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSearchBillType() {
        return searchBillType;
    }

    public void setSearchBillType(String searchBillType) {
        this.searchBillType = searchBillType;
    }
}
