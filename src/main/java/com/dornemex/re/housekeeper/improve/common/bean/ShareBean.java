/*
 * Holds share content for a target chosen by type. The image can be given as a URL, as Base64 text
 * or as an in-memory Bitmap.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import android.graphics.Bitmap;

public class ShareBean {
    //1微信好友，2朋友圈,3 QQ
    public int type ;
    public String title;
    public String description;
    public String link;
    public String imgUrl;
    public String titleUrl;
    public String imgBase64Data;
    public Bitmap imgData;
}
