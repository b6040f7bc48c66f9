/*
 * Persists supplier assignments down to room level, adding part, build unit and room ids to the
 * batch, building, user, project and type keys, in the table named after
 * SupplierRoomRelationEntity. findRoomRelation looks up one assignment through a raw cursor on the
 * HousekeeperDbHelper singleton's readable database and maps it with cursortoSupplierRoomRelation.
 * Deletes and saves go through the inherited dao.
 */
package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.SupplierRoomRelationEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class SupplierRoomRelationDao extends BaseDao<SupplierRoomRelationEntity, Long> {

    public SupplierRoomRelationDao() {
        super(HousekeeperDbHelper.getInstance(), SupplierRoomRelationEntity.class.getSimpleName(), SupplierRoomRelationEntity.class);
    }

    /**
     * Reads eleven columns from the current row; the cursor must already be positioned on a row.
     */
    public final SupplierRoomRelationEntity cursortoSupplierRoomRelation(Cursor c) {
        SupplierRoomRelationEntity entity = new SupplierRoomRelationEntity();
        entity._id = c.getString(c.getColumnIndex("_id"));
        entity.checkBatchID = c.getString(c.getColumnIndex("checkBatchID"));
        entity.checkBuildingID = c.getString(c.getColumnIndex("checkBuildingID"));
        entity.supplierID = c.getString(c.getColumnIndex("supplierID"));
        entity.type = c.getString(c.getColumnIndex("type"));
        entity.projectId = c.getString(c.getColumnIndex("projectId"));
        entity.ecId = c.getString(c.getColumnIndex("ecId"));
        entity.userId = c.getString(c.getColumnIndex("userId"));
        entity.partID = c.getString(c.getColumnIndex("partID"));
        entity.buildUnitID = c.getString(c.getColumnIndex("buildUnitID"));
        entity.roomID = c.getString(c.getColumnIndex("roomID"));
        return entity;
    }

    /**
     * Clears the room links for one batch, building, user, project and type across every room and
     * part; arguments bind in placeholder order: type, userId, workId, checkbuildId, projectId.
     */
    public void deleteRoomRelations(String workId,String checkbuildId,String userId,String projectId,String type){

        String sqlDeleteObject = "delete from "
                + SupplierRoomRelationEntity.class.getSimpleName() + " where "
                + "type" + "=" + "?" + " and "
                + "userId" + " = " + "?" + " and "
                + "checkBatchID" + " = " + "?" + " and "
                + "checkbuildingID" + " = " + "?" + " and "
                + "projectId" + " = " + "?";
        try {
            dao.executeRaw(sqlDeleteObject, String.valueOf(type), String.valueOf(userId), String.valueOf(workId),
                    String.valueOf(checkbuildId), String.valueOf(projectId));
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }




    /**
     * Matches on batch, building, room, part, user and project; when several rows match, only the
     * first one the cursor yields is returned.
     */
    public SupplierRoomRelationEntity findRoomRelation(String checkBatchId,String checkBuildingId,String roomID,String partID,String buildUnitID,String userID,String ecID,String projectID,String type) {
        try {
            String sql = "select distinct * from SupplierRoomRelationEntity where checkBatchID=? and checkBuildingID = ? and roomID = ? and partID = ? and userId = ? and projectId = ?";
            Cursor c = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(checkBatchId), String.valueOf(checkBuildingId), String.valueOf(roomID),
                            String.valueOf(partID), String.valueOf(userID), String.valueOf(projectID)});
            if (c != null) {
                try {
                    // A single row is enough here, and finally still closes the cursor after the
                    // early return.
                    if (c.moveToNext()) {
                        SupplierRoomRelationEntity job = cursortoSupplierRoomRelation(c);
                        return job;
                    }
                } finally {
                    c.close();
                }
            }
            // An empty entity rather than null signals no match or a failed query, so callers test
            // its fields instead of checking for null.
            return new SupplierRoomRelationEntity();
        } catch (Exception ex) {
            return new SupplierRoomRelationEntity();
        }
    }

    public void save(SupplierRoomRelationEntity relation){
        try {
            dao.createOrUpdate(relation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored; each save failure is printed and the loop goes on.
     */
    public void saveAll(ArrayList<SupplierRoomRelationEntity> relations){
        if(relations!=null) for(int i=0;i<relations.size();i++){
            try {
                dao.createOrUpdate(relations.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
