/*
 * Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml.model.object): the answer to
 * an upload; eTag is the stored object's ETag header.
 */
package com.tencent.cos.xml.model.object;

public class BasePutObjectResult {
    public int httpCode;
    public String eTag;
}
