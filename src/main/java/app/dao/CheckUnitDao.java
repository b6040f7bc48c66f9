package app.dao;

import android.database.Cursor;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Cached unit check rows, always filtered by batch, building, user, project and type. The ID type
 * is Long.
 */
public class CheckUnitDao extends BaseDao<CheckUnitEntity, Long> {
    public CheckUnitDao() {
        super(HousekeeperDbHelper.getInstance(), "CheckUnitEntity", CheckUnitEntity.class);
    }

    /**
     * 将游标信息转换为实体
     * @param cursor 游标信息
     * @return 实体
     */
    public final CheckUnitEntity cursorToEntity(Cursor cursor) {
        // Reads every column, including _id, as a string. The query methods below share this
        // mapping.
        CheckUnitEntity item = new CheckUnitEntity();
        item.checkBatchID = cursor.getString(cursor.getColumnIndex("checkBatchID"));
        item.buildUnitID = cursor.getString(cursor.getColumnIndex("buildUnitID"));
        item.buildUnit = cursor.getString(cursor.getColumnIndex("buildUnit"));
        item.status = cursor.getString(cursor.getColumnIndex("status"));
        item.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
        item.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
        item.userId = cursor.getString(cursor.getColumnIndex("userId"));
        item.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        item.type = cursor.getString(cursor.getColumnIndex("type"));
        item._id = cursor.getString(cursor.getColumnIndex("_id"));
        item.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
        item.isPos = cursor.getString(cursor.getColumnIndex("isPos"));
        return item;
    }
    /**
     * 删除缓存的已检查数据
     */
    public void deleteByPos(String isPos, String checkBatchID, String buildingId, String userId, String projectId, String type) {
        // Every argument goes through String.valueOf, so a null argument binds the text "null". It
        // then matches only rows holding that text, not SQL NULL.
        String sql = "delete from CheckUnitEntity where isPos = ?"
                + " and userId = ? and checkBatchID = ? and buildingId = ? and " +
                "projectId = ? and type = ?";
        try {
            // The bind order follows the SQL, not the parameter list: isPos, userId, checkBatchID,
            // buildingId, projectId, type.
            dao.executeRaw(sql, String.valueOf(isPos), String.valueOf(userId), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除缓存的已检查数据
     */
    public void deleteByStatus(String status, String checkBatchID, String buildingId, String userId, String projectId, String type) {
        String sql = "delete from CheckUnitEntity where status = ?"
                + " and userId = ? and checkBatchID = ? " +
                "and buildingId = ? and projectId = ? and type = ?";
        try {
            // The bind order follows the SQL: status, userId, checkBatchID, buildingId, projectId,
            // type.
            dao.executeRaw(sql, String.valueOf(status), String.valueOf(userId), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(projectId), String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询缓存的已检查数据
     */
    public ArrayList<CheckUnitEntity> queryByStatus(String status, String checkBatchID, String buildingId, String unitId, String userId, String userName, String projectId, String type) {
        try {
            // Returns rows for all units of the building. When nothing matches or an error occurs,
            // it returns a new empty list, never null.
            String sql = "select distinct * from CheckUnitEntity where status = ? " +
                    "and checkBatchID = ? and buildingId = ? " +
                    "and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{status, checkBatchID, buildingId, userId, projectId, type});
            if(cursor != null) {
                ArrayList<CheckUnitEntity> unitList = new ArrayList<CheckUnitEntity>();
                try {
                    while (cursor.moveToNext()) {
                        unitList.add(cursorToEntity(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if(unitList.size() > 0) return unitList;
            }
        } catch (Exception e) {
        }
        return new ArrayList<CheckUnitEntity>();
    }

    /**
     * 查询缓存未提交的已检查数据
     */
    public ArrayList<CheckUnitEntity> queryUnsubmitted(String status, String checkBatchID, String buildingId, String unitId, String userId, String userName, String projectId, String type) {
        try {
            // The isPos != '2' test also drops rows whose isPos is NULL, because a comparison with
            // NULL is never true in SQL.
            String sql = "select distinct * from CheckUnitEntity where status = ? and isPos != '2' " +
                    "and checkBatchID = ? and buildingId = ? " +
                    "and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{status, checkBatchID, buildingId, userId, projectId, type});
            if(cursor != null) {
                ArrayList<CheckUnitEntity> unitList = new ArrayList<CheckUnitEntity>();
                try {
                    while (cursor.moveToNext()) {
                        unitList.add(cursorToEntity(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if(unitList.size() > 0) return unitList;
            }
        } catch (Exception e) {
        }
        return new ArrayList<CheckUnitEntity>();
    }

    /**
     * 查询单体信息
     */
    public CheckUnitEntity queryUnit(String status, String checkBatchID, String buildingId, String unitId, String buildUnit, String userId, String userName, String projectId, String type) {
        try {
            // Narrows the match to one unit by buildUnitID and uses only the first row. With no
            // match it returns an empty CheckUnitEntity, never null.
            String sql = "select distinct * from CheckUnitEntity where status = ? " +
                    "and checkBatchID = ? and buildingId = ? " +
                    "and buildUnitID = ? and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{status, checkBatchID, buildingId, unitId, userId, projectId, type});
            if(cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        return cursorToEntity(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return new CheckUnitEntity();
    }

    /**
     * 保存实体的暂存数据
     */
    public void save(CheckUnitEntity entity) {
        // A null entity is ignored without touching the database.
        if (entity == null) {
            return;
        }
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存实体的暂存数据
     */
    public void saveAll(ArrayList<CheckUnitEntity> units) {
        if (units != null) {
            // Each unit is saved on its own, with no transaction. A failing row is printed and
            // skipped, while the rest are still saved, so the result can be a partial save.
            for (int i = 0; i < units.size(); i++) {
                try {
                    dao.createOrUpdate(units.get(i));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 删除缓存的已检查数据
     */
    public void deleteByType(String checkBatchID, String buildingId, String userId, String projectId, String type) {
        // Removes every row of this type for the batch and building, whatever its status or isPos.
        String sql = "delete from CheckUnitEntity where type = ?" +
                " and userId = ? and checkBatchID = ? and buildingId = ? and " +
                "projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(type), String.valueOf(userId), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除缓存的已检查数据
     */
    public void deleteByStatusAndUnit(String status, String checkBatchID, String buildingId, String unitId, String userId, String projectId, String type) {
        // Same as deleteByStatus, limited to the single unit given by buildUnitID.
        String sql = "delete from CheckUnitEntity where status = ?" +
                " and userId = ? and checkBatchID = ?" +
                " and buildingId = ? and buildUnitID = ?"
                + " and projectId = ? and type = ?";
        try {
            dao.executeRaw(sql, String.valueOf(status), String.valueOf(userId), String.valueOf(checkBatchID),
                    String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(projectId),
                    String.valueOf(type));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询缓存的已检查数据
     */
    public ArrayList<CheckUnitEntity> queryByPos(String isPos, String checkBatchID, String buildingId, String unitId, String userId, String userName, String projectId, String type) {
        try {
            // Filters on isPos instead of status. It also returns an empty list rather than null
            // when nothing matches.
            String sql = "select distinct * from CheckUnitEntity where isPos = ? " +
                    "and checkBatchID = ? and buildingId = ? " +
                    "and userId = ? and projectId = ? and type = ?";
            Cursor cursor = HousekeeperDbHelper.getInstance().getReadableDatabase().rawQuery(sql,
                    new String[]{isPos, checkBatchID, buildingId, userId, projectId, type});
            if(cursor != null) {
                ArrayList<CheckUnitEntity> unitList = new ArrayList<CheckUnitEntity>();
                try {
                    while (cursor.moveToNext()) {
                        unitList.add(cursorToEntity(cursor));
                    }
                } finally {
                    cursor.close();
                }
                if(unitList.size() > 0) return unitList;
            }
        } catch (Exception e) {
        }
        return new ArrayList<CheckUnitEntity>();
    }
}
