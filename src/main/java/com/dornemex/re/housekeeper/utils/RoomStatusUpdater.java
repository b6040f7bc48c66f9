/*
 * Changes the status of one stored room record: CheckRoomModelDao looks the record up by the
 * entity's batch, id, ecId, user, project and type, the new status is set on it, and the record is
 * saved back.
 */
package com.dornemex.re.housekeeper.utils;

import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;

import app.dao.CheckRoomModelDao;

/*
 * 房间工具类
 */
public class RoomStatusUpdater {

    /**
     *修改房间状态
     * @param entity
     * @param status
     */
    public void updateRoomStatus(final CheckRoomEntity entity, String status) {
        CheckRoomModelDao roomModelDao=new CheckRoomModelDao();
        CheckRoomModelEntity checkRoomModelEntity= roomModelDao.findOne(entity.checkBatchID, entity.id,entity.ecId,entity.userId,"userName", entity.projectId, entity.type);
        checkRoomModelEntity.status=status;
        roomModelDao.saveRoom(checkRoomModelEntity);
    }
}
