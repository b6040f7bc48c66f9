/*
 * Holds downloaded quality-check settings and content: upload and location rules as strings, the
 * inspection types, and task lists grouped under string keys.
 */
package com.dornemex.re.housekeeper.improve.quality.bean;

import java.util.List;
import java.util.Map;

public class QualityDownloadBean {

    public String isUploadPhoto;            //是否允许上传照片
    public String forceUploadPhotoNum;      //强制必须上传多少张照片
    public String isPhotographOnly;         //是否只允许拍照
    public String writeCheckPlace;          //是否填写检查地点

    public List<QualityTypeBean> qualityItemList;
    public Map<String, List<QualityTaskBean>> qualityItemMap;

}
