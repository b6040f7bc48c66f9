/*
 * Single flag kept as text.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 巡更是否需要拍照
 */
public class PhotoConfigBean {
    public String needTakePhoto;
}
