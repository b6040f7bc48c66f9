/*
 * Immutable value: the constructor sets all four fields once, and callers can read back only the
 * id and the URL.
 */
package com.garravik.aiworkorder.models;

/**
 * 图片上传结果（/api/file/uploadFiles 返回的第一项）
 */
public class UploadResult {

    private final String id;
    private final String url;
    private final String name;
    private final int size;

    /**
     * Stores the arguments as given, with no checks, so null values pass straight through.
     */
    public UploadResult(String id, String url, String name, int size) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.size = size;
    }

    public String getId() { return id; }

    public String getUrl() { return url; }
}
