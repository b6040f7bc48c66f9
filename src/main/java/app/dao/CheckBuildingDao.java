/*
 * Stores and reads check-building rows in the CheckBuildingEntity table, scoped by batch, user,
 * project and sometimes type. Writes go through the dao field inherited from BaseDao
 * (createOrUpdate, updateRaw). Reads use raw SQL on the helper's readable database and turn each
 * row into an entity with fromCursor. Every query method closes its cursor, swallows errors and
 * returns an empty list or a blank entity instead of null. All SQL values are bound as parameters
 * after String.valueOf, so a null argument is matched as the literal text "null".
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;

import app.db.HousekeeperDbHelper;

/**
 * Typed by the entity class and a Long id; the write methods here rely on the ORMLite dao
 * inherited from BaseDao, while the read methods open the database directly.
 */
public class CheckBuildingDao extends BaseDao<CheckBuildingEntity, Long> {

    public CheckBuildingDao() {
        // Binds this DAO to the shared helper instance and to the table name; the raw SQL in this
        // class also names that table directly, so both must stay in step.
        super(HousekeeperDbHelper.getInstance(), "CheckBuildingEntity",
                CheckBuildingEntity.class);
    }
    /**
     * Copies one row into a new entity, reading every field as a string. Columns are found by
     * name, so their order in the table does not matter. The cursor must already be on a row, and
     * this method neither moves nor closes it.
     */
    public final CheckBuildingEntity fromCursor(Cursor cursor) {
        CheckBuildingEntity entity = new CheckBuildingEntity();

        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        entity.buildingName = cursor.getString(cursor.getColumnIndex("buildingName"));
        entity.rooms = cursor.getString(cursor.getColumnIndex("rooms"));
        entity.bookZipState = cursor.getString(cursor.getColumnIndex("bookZipState"));
        entity.processInfo = cursor.getString(cursor.getColumnIndex("processInfo"));
        entity.checkBatchId = cursor.getString(cursor.getColumnIndex("checkBatchId"));
        entity.checkBatchName = cursor.getString(cursor.getColumnIndex("checkBatchName"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.type = cursor.getString(cursor.getColumnIndex("type"));
        entity._id = cursor.getString(cursor.getColumnIndex("_id"));
        entity.updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
        entity.downloadType = cursor.getString(cursor.getColumnIndex("downloadType"));
        return entity;
    }

    public void deleteByBatch(String batchId, String userId, String projectId, String type) {
        // Deletes every building row of one batch for the given user, project and type; rows of
        // other types in the same batch are kept.
        String sql = "delete from CheckBuildingEntity where checkBatchId=? and userId = ? and projectId = ? and type = ?";
        try {
            // updateRaw runs the delete as an update statement and returns a row count, which is
            // ignored. String.valueOf turns a null argument into the text "null", so such a call
            // matches only rows holding that text.
            dao.updateRaw(sql, String.valueOf(batchId), String.valueOf(userId), String.valueOf(projectId),
                    String.valueOf(type));
        } catch (SQLException e) {
            // A failed delete is only printed, so the caller cannot tell whether any rows were
            // removed.
            e.printStackTrace();
        }
    }

    /**
     * Returns the distinct rows for the batch, user, project and type in the order SQLite yields
     * them, since there is no ORDER BY. No rows, a null cursor or any exception gives a fresh
     * empty list.
     */
    public ArrayList<CheckBuildingEntity> queryByBatchFilter(String batchId, String ecId
            , String userId, String filterCondition, String projectId, String type) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from CheckBuildingEntity where checkBatchId=? and userId = ? and projectId = ? and type = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(batchId), String.valueOf(userId),
                    String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                ArrayList<CheckBuildingEntity> entities = new ArrayList<>();
                // Each row is mapped with fromCursor before the cursor moves, because the mapper
                // reads from the cursor's current position.
                while (cursor.moveToNext()) {
                    entities.add(fromCursor(cursor));
                }
                // An empty result falls through to the new empty list at the end, the same path
                // taken after an error.
                if (entities.size() > 0) {
                    return entities;
                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block runs after the return inside try has built its list, so all rows
            // are read before the cursor is closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return new ArrayList<>();
    }

    public void save(CheckBuildingEntity building) {
        try {
            // ORMLite inserts the entity when no row has its id and updates that row otherwise; an
            // SQL error is only printed.
            dao.createOrUpdate(building);

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored. Each entity is written separately with no enclosing transaction, so
     * one failure is printed and the remaining entities are still saved.
     */
    public void saveAll(ArrayList<CheckBuildingEntity> buildings) {
        if (buildings != null) {
            for (int i=0; i < buildings.size(); i ++) {
                try {
                    dao.createOrUpdate(buildings.get(i));
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as queryByBatchFilter but without the type condition, so rows of every type in the
     * batch come back together.
     */
    public ArrayList<CheckBuildingEntity> queryByBatch(String batchId, String ecId, String userId, String filterCondition,
                                                       String projectId) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from CheckBuildingEntity where checkBatchId=? and userId = ? and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(batchId), String.valueOf(userId),
                    String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<CheckBuildingEntity> entities = new ArrayList<>();
                while (cursor.moveToNext()) {
                    entities.add(fromCursor(cursor));
                }
                if (entities.size() > 0) {
                    return entities;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Returns all distinct building rows for the user and project across every batch and type, or
     * an empty list.
     */
    public ArrayList<CheckBuildingEntity> queryByUser(String userId, String projectId) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from CheckBuildingEntity where userId=? and projectId = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<CheckBuildingEntity> entities = new ArrayList<>();
                while (cursor.moveToNext()) {
                    entities.add(fromCursor(cursor));
                }
                if (entities.size() > 0) {
                    return entities;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Returns the first matching row with a non-empty id, or an empty entity.
     */
    public CheckBuildingEntity findBuilding(String batchId, String buildingId, String ecId, String userId,
                                            String filterCondition, String projectId, String type) {
        Cursor cursor = null;
        try {
            // The SQL binds buildingId first and batchId second, the reverse of the parameter
            // order, and the argument array follows the SQL order.
            String sql = "select distinct * from CheckBuildingEntity where buildingId=? and checkBatchId = ? and userId = ? and projectId = ? and type = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(buildingId), String.valueOf(batchId),
                    String.valueOf(userId), String.valueOf(projectId), String.valueOf(type)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CheckBuildingEntity entity = fromCursor(cursor);
                    // A row whose id is empty is skipped and the loop keeps going, so a later
                    // matching row that has an id can still be returned.
                    if (!MaxLengthWatcher.isEmptyValue(entity.id)) {
                        return entity;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Callers get a blank entity rather than null, so they must check its fields to learn that
        // nothing matched.
        return new CheckBuildingEntity();
    }

}
