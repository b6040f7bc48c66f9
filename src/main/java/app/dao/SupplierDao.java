/*
 * Reads and writes supplier rows in the table named after SupplierEntity, using the
 * HousekeeperDbHelper singleton. Writes go through the inherited dao, while reads open raw cursors
 * on the readable database and map each row with cursortoSupplier. filterSuppliers joins tables in
 * code: it asks SupplierRelationDao for matching relation rows, then resolves each supplierID with
 * findById. The read methods swallow exceptions and return an empty list or an empty
 * SupplierEntity, so callers test for an empty id rather than null.
 */
package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.model.SupplierRelationEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;

public class SupplierDao extends BaseDao<SupplierEntity, Long> {

    /**
     * Table name and entity class both come from SupplierEntity, so renaming the class changes the
     * table that the hard-coded SQL below must still match.
     */
    public SupplierDao() {
        super(HousekeeperDbHelper.getInstance(), SupplierEntity.class.getSimpleName(), SupplierEntity.class);
    }

    /**
     * Copies the five columns of the cursor's current row into a new entity; the caller must
     * already have moved the cursor onto a row.
     */
    public final SupplierEntity cursortoSupplier(Cursor c) {
        SupplierEntity entity = new SupplierEntity();
        entity.id = c.getString(c.getColumnIndex("id"));
        entity.name = c.getString(c.getColumnIndex("name"));
        entity.projectId = c.getString(c.getColumnIndex("projectId"));
        entity.ecId = c.getString(c.getColumnIndex("ecId"));
        entity.userId = c.getString(c.getColumnIndex("userId"));


        return entity;
    }

    /**
     * Binding is positional, so userId goes first and ecid second, following the placeholders;
     * String.valueOf turns a null argument into the text "null", which matches no SQL NULL.
     */
    public void deleteByEcAndUser(String ecid,String userId){
        String sqlDeleteObject = "delete from "
                + SupplierEntity.class.getSimpleName() + " where "
                + "userId" + "=" + "?" +" and "+"ecId"+" = "+"?";
        try {

            dao.executeRaw(sqlDeleteObject, String.valueOf(userId), String.valueOf(ecid));

        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<SupplierEntity> filterSuppliers(String checkBatchID,String checkbuildingId,String ecId,String userId,String partId,
                                                     String projectId, String type,String filterKey){
        ArrayList<SupplierEntity> suppliers = new ArrayList<>();
        SupplierRelationDao sdao = new SupplierRelationDao();
        ArrayList<SupplierRelationEntity> relations = sdao.queryRelations(checkBatchID, checkbuildingId, ecId,userId, partId, projectId, type);
        for(SupplierRelationEntity relation: relations){
            // findById returns an empty entity when nothing matches, so the empty-id checks below
            // drop relations whose supplier row is missing.
            SupplierEntity item = findById(relation.supplierID, ecId, userId, partId);
            // With a key, the name test is String.contains and so case-sensitive: key "Steel"
            // keeps "Steel Co" but not "steel co".
            if(!MaxLengthWatcher.isEmptyValue(filterKey)){
                if(!MaxLengthWatcher.isEmptyValue(item.id)&&item.name.contains(filterKey))suppliers.add(item);
            }else{
                if(!MaxLengthWatcher.isEmptyValue(item.id)) suppliers.add(item);
            }

        }
        return suppliers;
    }

    /**
     * Each entity is saved separately, so one SQLException is printed and the rest are still
     * saved.
     */
    public void saveAll(ArrayList<SupplierEntity> suppliers){
        if(suppliers!=null)for(int i=0;i<suppliers.size();i++){
            try {
                dao.createOrUpdate(suppliers.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<SupplierEntity> queryByUser(String checkBatchID,String checkbuildingId,String ecId,String userId,String partId,String projectId,String filterKey){
        try {
            String sql = "";
            String[] args;
            // The key is wrapped in percent signs, so "pipe" matches any name containing it.
            if (!MaxLengthWatcher.isEmptyValue(filterKey)) {
                sql = "select distinct * from SupplierEntity where userId=? and name like ?";
                args = new String[]{String.valueOf(userId), "%" + filterKey + "%"};
            } else {
                sql = "select distinct * from SupplierEntity where userId=?";
                args = new String[]{String.valueOf(userId)};
            }
            Cursor c = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
            ArrayList<SupplierEntity> alis = new ArrayList<>();
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        SupplierEntity item = cursortoSupplier(c);

                        alis.add(item);
                    }
                } finally {
                    // Closed in finally so the cursor is released even when mapping a row throws.
                    c.close();
                }
                if (alis.size() > 0) {
                    return alis;
                }
            }
        } catch (Exception ex) {
        }
        // Reached on any exception or when no row came back, so callers get a list and never null.
        return new ArrayList<>();
    }

    public SupplierEntity findById(String supplierID,String ecId,String userId,String projectId) {
        try {
            String sql = "select distinct * from SupplierEntity where id=? and userId = ?";
            Cursor c = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{String.valueOf(supplierID), String.valueOf(userId)});
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        SupplierEntity supplier = cursortoSupplier(c);
                        // Skips rows with an empty id and returns the first one that has an id.
                        if(!MaxLengthWatcher.isEmptyValue(supplier.id))return supplier;
                    }
                } finally {
                    c.close();
                }
            }
            // An empty entity, not null, marks not-found; filterSuppliers relies on its empty id.
            return new SupplierEntity();
        } catch (Exception ex) {
            return new SupplierEntity();
        }
    }

    /**
     * Inserts or updates one supplier; an SQLException is printed, not rethrown.
     */
    public void save(SupplierEntity supplier) {
        try {
            dao.createOrUpdate(supplier);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
