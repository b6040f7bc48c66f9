/*
 * Groups one upload job: a task and its rectification items under one ID, with a status code and a
 * failure message.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import java.util.List;

public class QualityUploadBean {

    public String id;
    public List<QualityUploadRectifyBean> rectifyList;
    public QualityUploadTaskBean taskBean;

    public int uploadStatus;//上传状态
    public String failMsg;




    /**
     * taskBean prints in the default Object form, since QualityUploadTaskBean has no toString of
     * its own.
     */
    @Override
    public String toString() {
        return "QualityUploadBean{" +
                "id='" + id + '\'' +
                ", rectifyList=" + rectifyList +
                ", taskBean=" + taskBean +
                ", uploadStatus=" + uploadStatus +
                ", failMsg='" + failMsg + '\'' +
                '}';
    }
}
