/*
 * Holds mini-program share data: title, page path, image URL, origin id and Base64 image.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class ShareMicroprogramBean {
    public String title;
    public String path;
    public String imageUrl;
    public String originID;
    public String imgBase64Data;
}
