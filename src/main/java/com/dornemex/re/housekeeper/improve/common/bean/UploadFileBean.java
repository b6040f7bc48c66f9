/*
 * Serializable upload reply, so it can be written to disk as is.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

import java.io.Serializable;

/**
 * 文件上传结果 (ApiService.uploadFile): data describes the stored file; with no data, errcode and
 * description say why. Serializable because ImageUploader keeps it in its disk cache.
 */
public class UploadFileBean implements Serializable {

    /**
     * Null when the upload failed; errcode and description then hold the reason.
     */
    public DataBean data;
    public String errcode;
    public String description;

    /**
     * Every field, size included, is text exactly as the server sends it.
     */
    public static class DataBean implements Serializable {
        public String file_id;
        public String ext;
        public String folder_id;
        public String size;
        public String skey;
        public String name;
    }
}
