/*
 * Public fields for a stored file; thumbUrl is separate from url and may be missing.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

/**
 * 上传后保存的文件: id、地址和缩略图地址
 */
public class SaveFileBean {
    public String id;
    public String url;
    public String thumbUrl;
}
