/*
 * Stores and looks up inspection-equipment rows in the InspectEquipmentInfoEntity table, always
 * scoped by user and project. Saves and the bulk delete go through the inherited dao helper. The
 * three lookups run the same raw select on the helper's readable database and convert rows with
 * inspectEquipmentInfoEntity. They differ only in what they keep: every matching row, the rows
 * whose planDate falls in the month of a given date, or just the first row. Failures never
 * propagate: SQL errors are printed, lookup exceptions are discarded, and lookups fall back to an
 * empty list or a blank entity.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.InspectEquipmentInfoEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class InspectEquipmentDao2 extends BaseDao<InspectEquipmentInfoEntity, Long> {
    /**
     * Hands the shared helper instance, the table name and the entity class to the base class.
     */
    public InspectEquipmentDao2() {
        super(HousekeeperDbHelper.getInstance(), "InspectEquipmentInfoEntity", InspectEquipmentInfoEntity.class);
    }

    /**
     * Builds an entity from the cursor's current row by column name without moving the cursor.
     * Every field, planDate included, is read as text, which is why queryByEquipmentAndDate has to
     * parse planDate itself.
     */
    public final InspectEquipmentInfoEntity inspectEquipmentInfoEntity(Cursor cursor) {
        InspectEquipmentInfoEntity entity = new InspectEquipmentInfoEntity();
        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.insEmpName = cursor.getString(cursor.getColumnIndex("insEmpName"));
        entity.maiEmpName = cursor.getString(cursor.getColumnIndex("maiEmpName"));
        entity.level = cursor.getString(cursor.getColumnIndex("level"));
        entity.equNumber = cursor.getString(cursor.getColumnIndex("equNumber"));
        entity.installAddress = cursor.getString(cursor.getColumnIndex("installAddress"));
        entity.equName = cursor.getString(cursor.getColumnIndex("equName"));
        entity.specification = cursor.getString(cursor.getColumnIndex("specification"));
        entity.equID = cursor.getString(cursor.getColumnIndex("equID"));
        entity.equSubareaName = cursor.getString(cursor.getColumnIndex("equSubareaName"));
        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.projectID = cursor.getString(cursor.getColumnIndex("projectID"));
        entity.pID = cursor.getString(cursor.getColumnIndex("pID"));
        entity.isLockStr = cursor.getString(cursor.getColumnIndex("isLockStr"));
        entity.typeStr = cursor.getString(cursor.getColumnIndex("typeStr"));

        entity.maiUnit = cursor.getString(cursor.getColumnIndex("maiUnit"));
        entity.customer = cursor.getString(cursor.getColumnIndex("customer"));
        entity.factoryTime = cursor.getString(cursor.getColumnIndex("factoryTime"));
        entity.purDate = cursor.getString(cursor.getColumnIndex("purDate"));
        entity.installDate = cursor.getString(cursor.getColumnIndex("installDate"));

        return entity;
    }

    /**
     * Clears every row for the user and project pair. Because of String.valueOf, a null id becomes
     * the text "null" and only matches rows that hold that text.
     */
    public void deleteByUserAndProject(String userId, String projectId) {
        String sql = "delete from InspectEquipmentInfoEntity where userId=? and projectID = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists all rows for one equipment id within the user and project. The bind array follows the
     * placeholder order userId, equID, projectID, not the parameter order. An empty list comes
     * back when nothing matches or anything throws. The finally block closes the cursor on every
     * path, including the early return.
     */
    public ArrayList<InspectEquipmentInfoEntity> queryByEquipment(String equipmentId, String userId, String projectId) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from InspectEquipmentInfoEntity where userId=? and equID = ? and projectID = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(equipmentId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<InspectEquipmentInfoEntity> entityList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InspectEquipmentInfoEntity entity = inspectEquipmentInfoEntity(cursor);
                    entityList.add(entity);
                }
                if (entityList.size() > 0) {
                    return entityList;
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
     * Each item is written on its own. A failed item is printed and skipped, so the rest are still
     * saved, and a null list does nothing.
     */
    public void saveAll(ArrayList<InspectEquipmentInfoEntity> list) {
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                try {
                    dao.createOrUpdate(list.get(j));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the same query as queryByEquipment, then filters in Java by planDate. The month bounds
     * come from the date argument, which is parsed with the yyyy-MM-dd pattern; they are worked
     * out again for each row, although they depend only on date.
     */
    public ArrayList<InspectEquipmentInfoEntity> queryByEquipmentAndDate(String equipmentId, String userId, String projectId, String date) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from InspectEquipmentInfoEntity where userId=? and equID = ? and projectID = ?";

            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(equipmentId), String.valueOf(projectId)});
            if (cursor != null) {
                ArrayList<InspectEquipmentInfoEntity> entityList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    InspectEquipmentInfoEntity entity = inspectEquipmentInfoEntity(cursor);
                    Date curDate = DateUtils.parseDate(date, "yyyy-MM-dd");
                    Date monthStart = DateUtils.getMonthStartDate(curDate);
                    Date monthEnd = DateUtils.getMonthEndDate(curDate);

                    // The row's planDate is parsed with the same pattern. If any step in this loop
                    // throws, the outer catch drops the whole result, not just this row, and an
                    // empty list is returned.
                    Date planDate = DateUtils.parseDate(entity.planDate, "yyyy-MM-dd");

                    // keep only entries whose plan date lies within the period around the given date
                    if (DateUtils.compareDates(planDate, monthStart) != -1 && DateUtils.compareDates(planDate, monthEnd) != 1) {
                        // The checks reject only -1 against the month start and 1 against the
                        // month end. A comparison result of 0 at either bound therefore still
                        // keeps the row.
                        entityList.add(entity);
                    }
                }

                if (entityList.size() > 0) {
                    return entityList;
                }
            }
        } catch (Exception ee) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns only the first matching row, because the loop returns on its first pass; the finally
     * block still closes the cursor. With no match or on any exception it returns a new blank
     * entity instead of null, so a null check cannot detect a miss. Its parameter order (userId,
     * projectId, equipmentId) differs from that of queryByEquipment.
     */
    public InspectEquipmentInfoEntity findOne(String userId, String projectId, String equipmentId) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from InspectEquipmentInfoEntity where userId=? and equID = ? and projectID = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(equipmentId), String.valueOf(projectId)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    return inspectEquipmentInfoEntity(cursor);
                }
            }
        } catch (Exception ee) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new InspectEquipmentInfoEntity();
    }

    /**
     * A null item is ignored. Otherwise a SQL failure is printed and not rethrown, so the caller
     * gets no sign that the write failed.
     */
    public void save(InspectEquipmentInfoEntity item) {
        if (item == null) {
            return;
        }
        try {
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
