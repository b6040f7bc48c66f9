/*
 * Holds the fields of one push message, all kept as strings. This includes the isToDetail flag,
 * which the sample shows as "Y".
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class PushContentBean {

    /**
     * id : 11000623532
     * isToDetail : Y
     * type : 1
     * toUrl : B
     * title : 工单待认领
     * sound : 1
     */

    public String id;
    public String isToDetail;
    public String type;
    public String url;
    public String toUrl;
    public String title;
    public String notice_content;
    public String sound;

    @Override
    public String toString() {
        // Lists every field in declaration order, each inside single quotes, and a null field
        // prints as 'null'.
        return "PushContentBean{" +
                "id='" + id + '\'' +
                ", isToDetail='" + isToDetail + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", toUrl='" + toUrl + '\'' +
                ", title='" + title + '\'' +
                ", notice_content='" + notice_content + '\'' +
                ", sound='" + sound + '\'' +
                '}';
    }
}
