/*
 * Stores and queries the links between suppliers and a check batch, building, user, project and
 * type, in the table named after SupplierRelationEntity. queryRelations feeds
 * SupplierDao.filterSuppliers, which resolves each link's supplierID into a supplier row. Reads
 * use raw cursors on the readable database of the HousekeeperDbHelper singleton; deletes and saves
 * go through the inherited dao.
 */
package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.SupplierRelationEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class SupplierRelationDao extends BaseDao<SupplierRelationEntity, Long> {

    public SupplierRelationDao() {
        super(HousekeeperDbHelper.getInstance(), SupplierRelationEntity.class.getSimpleName(), SupplierRelationEntity.class);
    }

    /**
     * Maps the eight columns of the cursor's current row onto a new entity; the cursor must
     * already sit on a row.
     */
    public final SupplierRelationEntity cursortoSupplierRelation(Cursor c) {
        SupplierRelationEntity entity = new SupplierRelationEntity();
        entity._id = c.getString(c.getColumnIndex("_id"));
        entity.checkBatchID = c.getString(c.getColumnIndex("checkBatchID"));
        entity.checkBuildingID = c.getString(c.getColumnIndex("checkBuildingID"));
        entity.supplierID = c.getString(c.getColumnIndex("supplierID"));
        entity.type = c.getString(c.getColumnIndex("type"));
        entity.projectId = c.getString(c.getColumnIndex("projectId"));
        entity.ecId = c.getString(c.getColumnIndex("ecId"));
        entity.userId = c.getString(c.getColumnIndex("userId"));
        return entity;
    }

    /**
     * workId fills checkBatchID and checkbuildId fills the building column; arguments bind
     * positionally, so their order must follow the placeholders: type, userId, batch, building,
     * project.
     */
    public void deleteRelations(String workId,String checkbuildId,String userId,String projectId,String type){

        String sqlDeleteObject = "delete from "
                + SupplierRelationEntity.class.getSimpleName() + " where "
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
     * All five bound values must match exactly; the result is always a fresh list, empty when
     * nothing matches or the query throws.
     */
    public ArrayList<SupplierRelationEntity> queryRelations(String workId,String checkbuildId,String ecId,String userId,String partId,String projectId,String type) {
        try {
            String sql = "select distinct * from SupplierRelationEntity where checkBatchID=? and checkBuildingID = ? and userId = ? and projectId = ? and type = ?";
            Cursor c = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(workId), String.valueOf(checkbuildId), String.valueOf(userId),
                            String.valueOf(projectId), String.valueOf(type)});
            if (c != null) {
                ArrayList<SupplierRelationEntity> alis = new ArrayList<>();
                try {
                    while (c.moveToNext()) {
                        SupplierRelationEntity job = cursortoSupplierRelation(c);
                        alis.add(job);
                    }
                } finally {
                    c.close();
                }
                // The filled list is returned only when it has rows; otherwise control falls
                // through to a new empty list, so null never reaches callers.
                if(alis.size()>0){
                    return alis;
                }
            }
            return new ArrayList<>();
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    public void save(SupplierRelationEntity relation){
        try {
            dao.createOrUpdate(relation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list saves nothing; each relation is saved on its own, so one failure doesn't stop
     * the others.
     */
    public void saveAll(ArrayList<SupplierRelationEntity> relations){
        if(relations!=null) for(int i=0;i<relations.size();i++){
            try {
                dao.createOrUpdate(relations.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
