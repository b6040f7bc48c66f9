package com.dornemex.re.housekeeper.improve.quality.bean;

/**
 * 项目图片保存相关配置
 */
public class PhotoSaveConfig {

    /**
     * 图片保存时间，单位为天
     */
    public String photoAvailableDay;

}
