/*
 * Caches room model images in the RoomModelImageEntity table, grouped by check batch, room or
 * building, user, project and type. saveAll writes images through ORMLite one at a time, and the
 * two delete methods clear a room's or a building's images. queryImages and queryImage read rows
 * back through raw SQL and readEntity. SQL errors are printed or swallowed, so reads fall back to
 * an empty list or a blank entity.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class RoomModelImageDao extends BaseDao<RoomModelImageEntity, Long> {

    public RoomModelImageDao() {
        super(HousekeeperDbHelper.getInstance(), "RoomModelImageEntity", RoomModelImageEntity.class);
    }

    /**
     * Reads every column as a string except _index, which is read with getLong and is the sort key
     * for queryImages. Each named column must exist, since getColumnIndex returns -1 for an
     * unknown name.
     */
    public final RoomModelImageEntity readEntity(Cursor cursor) {
        RoomModelImageEntity entity = new RoomModelImageEntity();
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.roomModelId = cursor.getString(cursor.getColumnIndex("roomModelId"));
        entity.url = cursor.getString(cursor.getColumnIndex("url"));
        entity.height = cursor.getString(cursor.getColumnIndex("height"));
        entity.width = cursor.getString(cursor.getColumnIndex("width"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        entity.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        entity.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        entity.type = cursor.getString(cursor.getColumnIndex("type"));
        entity._id = cursor.getString(cursor.getColumnIndex("_id"));
        entity._index = cursor.getLong(cursor.getColumnIndex("_index"));
        entity.roomModelName = cursor.getString(cursor.getColumnIndex("roomModelName"));
        entity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        return entity;
    }

    /**
     * updateRaw runs the raw delete statement. Rows are matched by room here, while
     * deleteByBuilding matches the same batch, user, project and type by building instead.
     */
    public void deleteByBatch(String checkBatchId, String roomId, String userId, String projectId, String type) {
        String dellRaw = "delete from RoomModelImageEntity where checkBatchID=? and roomId = ? and userId = ? and projectId = ? and type = ?";
        try {
            this.dao.updateRaw(dellRaw, String.valueOf(checkBatchId), String.valueOf(roomId), String.valueOf(userId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every image of one building in one batch for the given user, project and type. A
     * failure is printed and ignored.
     */
    public void deleteByBuilding(String checkBatchId, String buildingId, String userId, String projectId, String type){
        String dellRaw = "delete from RoomModelImageEntity where userId=? and checkBatchID = ? and buildingId = ? and projectId = ? and type = ?";
        try {
            this.dao.updateRaw(dellRaw, String.valueOf(userId), String.valueOf(checkBatchId), String.valueOf(buildingId),
                    String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the room's images sorted by _index ascending, with rows identical in every column
     * collapsed by distinct. No rows, a null cursor or an exception all give a new empty list.
     */
    public ArrayList<RoomModelImageEntity> queryImages(String checkBatchId, String roomId, String buildingId, String userId, String ecId, String projectId, String type) {
        try {
            String queryRaw = "select distinct * from RoomModelImageEntity where checkBatchID=? and roomId = ? and userId = ?"
                    + " and projectId = ? and type = ? order by _index asc";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(queryRaw, new String[]{String.valueOf(checkBatchId), String.valueOf(roomId),
                    String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                ArrayList<RoomModelImageEntity> entityList = new ArrayList<>();
                // The inner finally closes the cursor even when readEntity throws. That exception
                // then reaches the outer catch, and the empty list is returned.
                try {
                    while(cursor.moveToNext()) {
                        RoomModelImageEntity dealRoomEntity = readEntity(cursor);
                        entityList.add(dealRoomEntity);
                    }
                } finally {
                    cursor.close();
                }
                if (entityList.size() > 0) {
                    return entityList;
                }
            }
        } catch (Exception ex) {

        }

        return new ArrayList<>() ;
    }

    /**
     * Matches only id, userId and projectId. The first matching row is returned; otherwise this
     * blank entity is returned, so callers never get null.
     */
    public RoomModelImageEntity queryImage(String id, String type, String userId, String ecId, String projectId) {
        RoomModelImageEntity dealRoomEntity = new RoomModelImageEntity();
        SQLiteDatabase db = null;
        try {
            String queryRaw = "select distinct * from RoomModelImageEntity where id=? and userId = ? and projectId = ?";
            db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery(queryRaw, new String[]{String.valueOf(id), String.valueOf(userId),
                    String.valueOf(projectId)});
            if (cursor != null) {
                try {
                    while(cursor.moveToNext()) {
                        dealRoomEntity = readEntity(cursor);
                        return dealRoomEntity;
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {

        }
        return dealRoomEntity;
    }

    /**
     * Saves each image separately with createOrUpdate, outside any transaction. A failed item is
     * printed and the rest are still saved, and a null list does nothing.
     */
    public void saveAll(ArrayList<RoomModelImageEntity> roomList) {
        if (roomList != null) {
            for (int i = 0; i < roomList.size(); i++) {
                try {
                    this.dao.createOrUpdate(roomList.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
