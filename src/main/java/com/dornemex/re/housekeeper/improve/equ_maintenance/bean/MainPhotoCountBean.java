package com.dornemex.re.housekeeper.improve.equ_maintenance.bean;

/**
 * 维保图片最多上传张数
 */
public class MainPhotoCountBean {
    //    维保图片最大可上传数量
    public String maiPlanImgMaxCount;
}
