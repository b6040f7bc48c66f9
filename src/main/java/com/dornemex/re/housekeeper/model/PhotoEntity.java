/*
 * Plain holder that is neither a BaseEntity nor stored. url stays null until it is set.
 */
package com.dornemex.re.housekeeper.model;

/**
 * 设备照片 (InspectEquipmentEntity.equPhotoList); only its address is read.
 */
public class PhotoEntity {
    public String url;
}
