/*
 * Stores links between a supplier and a build unit for a check batch and building in the
 * SupplierBuildUnitRelationEntity table. Lookups run raw SQL and map the first row with mapCursor,
 * while deletes and saves go through the inherited dao. Write errors are printed, lookup errors
 * are swallowed, and a failed or empty lookup yields a blank entity instead of null.
 */
package app.dao;

import android.database.Cursor;

import com.dornemex.re.housekeeper.model.SupplierBuildUnitRelationEntity;

import java.sql.SQLException;
import java.util.ArrayList;

import app.db.HousekeeperDbHelper;

public class SupplierBuildUnitRelationDao extends BaseDao<SupplierBuildUnitRelationEntity, Long> {

    public SupplierBuildUnitRelationDao() {
        super(HousekeeperDbHelper.getInstance(), "SupplierBuildUnitRelationEntity", SupplierBuildUnitRelationEntity.class);
    }

    public final SupplierBuildUnitRelationEntity mapCursor(Cursor cursor) {
        SupplierBuildUnitRelationEntity mpr = new SupplierBuildUnitRelationEntity();
        // Reads the ten listed columns of the current row as strings by name; the select * in
        // findRelation supplies all of them.
        mpr._id = cursor.getString(cursor.getColumnIndex("_id"));
        mpr.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        mpr.checkBuildingID = cursor.getString(cursor.getColumnIndex("checkBuildingID"));
        mpr.supplierID = cursor.getString(cursor.getColumnIndex("supplierID"));
        mpr.type = cursor.getString(cursor.getColumnIndex("type"));
        mpr.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        mpr.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        mpr.userId = cursor.getString(cursor.getColumnIndex("userId"));
        mpr.partID = cursor.getString(cursor.getColumnIndex("partID"));
        mpr.buildUnitID = cursor.getString(cursor.getColumnIndex("buildUnitID"));
        return mpr;
    }

    // null 按字符串 "null" 绑定
    private static String[] toArgs(String... values) {
        // Values keep their order, so callers list them in the order of the ? marks.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Removes every relation of one batch and building for the user, project and type, across all
     * units, parts and suppliers.
     */
    public void deleteRelations(String batchID, String buildingID, String userid, String projectId, String type) {

        // SQLite matches column names regardless of case, so checkbuildingID names the same column
        // that mapCursor reads as checkBuildingID; values are bound as type, userid, batchID,
        // buildingID, projectId.
        String sql = "delete from SupplierBuildUnitRelationEntity where type = ? and userId = ? and checkBatchID = ?"
                + " and checkbuildingID = ? and projectId = ?";

        try {
            dao.executeRaw(sql, toArgs(type, userid, batchID, buildingID, projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the relation for one unit and part in a batch and building, matching batch,
     * building, unit, part, user and project.
     */
    public SupplierBuildUnitRelationEntity findRelation(String checkBatchID, String checkBuildingID, String buildUnitID, String partID, String supplierId, String userid, String ecId, String projectID, String type) {
        try {
            String sql = "select distinct * from SupplierBuildUnitRelationEntity where checkBatchID = ?"
                    + " and checkBuildingID = ? and buildUnitID = ?"
                    + " and partID = ? and userId = ? and projectId = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    toArgs(checkBatchID, checkBuildingID, buildUnitID, partID, userid, projectID));
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Only the first matching row is mapped; the finally closes the cursor
                        // before the entity is returned.
                        return mapCursor(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        // A blank entity marks both no match and any error, including a column missing from the
        // row.
        return new SupplierBuildUnitRelationEntity();
    }

    public void save(SupplierBuildUnitRelationEntity relation) {
        try {
            dao.createOrUpdate(relation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each relation is saved on its own, so a SQLException on one is printed and the rest are
     * still written.
     */
    public void saveAll(ArrayList<SupplierBuildUnitRelationEntity> relations) {
        if (relations != null) {
            for (int i = 0; i < relations.size(); i++) {
                try {
                    dao.createOrUpdate(relations.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
