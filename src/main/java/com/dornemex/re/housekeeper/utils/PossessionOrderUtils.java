/*
 * Fills a PossessionOrderEntity from a room submission, or sets its image paths, and saves it
 * through a new PossessionOrderDao on each call.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;

import app.dao.PossessionOrderDao;

import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;

/**
 * 承接查验单工具类
 */
public class PossessionOrderUtils {

    /**
     * 从提交实体中获取信息,赋值给PossessionOrderEntity，进行保存
     */
    public static void fillAndSubmitPossession(Activity context, PossessionOrderEntity entity, DealRoomSubmitEntity cache, String batchId, String checkBuildingId) {
        // Only the key, room, customer, description and meter fields come from cache. Batch and
        // building come from the arguments, and every other field keeps its value.
        entity.keyNumber = cache.keyNumber;
        entity.checkBatchID = batchId;
        entity.buildingId = checkBuildingId;
        entity.roomID = cache.roomId;
        entity.customerID = cache.customerID;
        entity.customerName = cache.customerName;
        entity.customerPhone = cache.customerPhone;
        entity.description = cache.description;
        entity.waterNumber = cache.waterNumber;
        entity.waterDegree = cache.waterDegree;
        entity.electricNumber = cache.electricNumber;
        entity.electricDegree = cache.electricDegree;
        entity.gasNumber = cache.gasNumber;
        entity.gasDegree = cache.gasDegree;

        PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        possessionOrderDao.saveOrder(entity);
    }

    /**
     * 图片提交时保存图片路径
     */
    public static void submitPossessionImages(Activity context, PossessionOrderEntity entity, String imgPath) {
        // Replaces any earlier imgPathList and then saves the whole entity, so any other unsaved
        // changes to it are written as well.
        entity.imgPathList = imgPath;
        PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        possessionOrderDao.saveOrder(entity);
    }
}
