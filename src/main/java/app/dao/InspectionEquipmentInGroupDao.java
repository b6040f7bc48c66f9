/*
 * Keeps the equipment listed under an inspection group, per user, project and plan date, and
 * converts between that stored form and the list entity. fromEquipment and fromEquipmentList
 * attach a group id and name to list entries so saveAll can store them. toEquipment and
 * toEquipmentList drop the group data again. Reads use raw SQL mapped by fromCursor and are then
 * narrowed to the week of the plan date.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.InspectionEquipmentInGroupEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class InspectionEquipmentInGroupDao extends BaseDao<InspectionEquipmentInGroupEntity, Long> {

    public InspectionEquipmentInGroupDao() {
        super(HousekeeperDbHelper.getInstance(), "InspectionEquipmentInGroupEntity", InspectionEquipmentInGroupEntity.class);
    }
    /**
     * Needs a select * style result with every named column present. ecId is filled here, although
     * neither list conversion carries it.
     */
    public final InspectionEquipmentInGroupEntity fromCursor(Cursor cursor) {
        InspectionEquipmentInGroupEntity entity = new InspectionEquipmentInGroupEntity();
        entity.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.id = cursor.getString(cursor.getColumnIndex("id"));
        entity.name = cursor.getString(cursor.getColumnIndex("name"));
        entity.installAddress = cursor.getString(cursor.getColumnIndex("installAddress"));
        entity.level = cursor.getString(cursor.getColumnIndex("level"));
        entity.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
        entity.checkStatus = cursor.getString(cursor.getColumnIndex("checkStatus"));
        entity.status = cursor.getString(cursor.getColumnIndex("status"));
        entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
        entity.stu = cursor.getString(cursor.getColumnIndex("stu"));
        entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
        entity.number = cursor.getString(cursor.getColumnIndex("number"));
        entity.equTypeID = cursor.getString(cursor.getColumnIndex("equTypeID"));
        entity.equGroupName = cursor.getString(cursor.getColumnIndex("equGroupName"));
        entity.equGroupId = cursor.getString(cursor.getColumnIndex("equGroupId"));
        entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));

        return entity;
    }


    /**
     * ORMLite updateRaw runs the delete with bound arguments and removes the user's rows for the
     * whole project. A null argument becomes the text "null". Errors are only printed.
     */
    public void deleteByUserAndProject(String operatorId, String projectId) {
        String sql = "delete from InspectionEquipmentInGroupEntity where userId=? and projectId = ?";
        try {
            dao.updateRaw(sql, String.valueOf(operatorId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The SQL keeps only rows whose planDate equals the argument exactly. The loop then checks
     * each row's planDate against the week start and end derived from planDate. The week bounds
     * come back as strings and are reparsed with "yyyy-MM-dd", so all three compare at day
     * precision. Any exception, such as a parse failure, discards collected rows and returns an
     * empty list.
     */
    public ArrayList<InspectionEquipmentInGroupEntity> queryByGroupAndDate(String equGroupId,
                                                                           String operatorId,
                                                                           String operatorName,
                                                                           String projectId,
                                                                           String planDate) {
        try {
            String sql = "select distinct * from InspectionEquipmentInGroupEntity where " +
                    "equGroupId=?" +
                    " and userId = ? and " +
                    "projectId = ? and planDate = ?";
            SQLiteDatabase scoreDb = HousekeeperDbHelper.getInstance().getReadableDatabase();
            Cursor cursor = scoreDb.rawQuery(sql, new String[]{String.valueOf(equGroupId), String.valueOf(operatorId),
                    String.valueOf(projectId), String.valueOf(planDate)});
            if (cursor != null) {
                ArrayList<InspectionEquipmentInGroupEntity> result = new ArrayList<>();
                InspectionEquipmentInGroupEntity equipment;
                while (cursor.moveToNext()) {
                    // keep only entries whose plan date lies in the week of planDate
                    equipment = fromCursor(cursor);
                    Date searchDate = DateUtils.parseDate(planDate, "yyyy-MM-dd");
                    String searchDateWeekStart = DateUtils.getWeekStartDateString(searchDate);
                    String searchDateWeeKend = DateUtils.getWeekEndDateString(searchDate);
                    Date searchDateWeekStartDate = DateUtils.parseDate(searchDateWeekStart, "yyyy-MM-dd");
                    Date searchDateWeekEndDate = DateUtils.parseDate(searchDateWeeKend, "yyyy-MM-dd");
                    Date dateDateValue = DateUtils.parseDate(equipment.planDate, "yyyy-MM-dd");
                    // Only a compareDates result of -1 (before the week start) or 1 (after the
                    // week end) drops a row, so both boundary days are kept.
                    boolean isBiggerThanWeekStart = DateUtils.compareDates(dateDateValue,searchDateWeekStartDate)==-1 ? false : true;
                    boolean isSmallThanWeekEnd    =  DateUtils.compareDates(dateDateValue,searchDateWeekEndDate)==1  ? false : true;
                    if(isBiggerThanWeekStart && isSmallThanWeekEnd){
                        result.add(equipment);
                    }
                }
                if(result.size()>0){
                    return result;
                }
            }
        } catch (Exception e) {

        }

        return new ArrayList<InspectionEquipmentInGroupEntity>();
    }
    /**
     * Copies fourteen fields from the list entry and sets equGroupId from id and equGroupName from
     * name. Note that id comes before name. ecId keeps the new entity's default.
     */
    public InspectionEquipmentInGroupEntity fromEquipment(InspectionEquipmentListEntity.InspectionEquipmentEntity equipment,String id,String name){
        InspectionEquipmentInGroupEntity result = new InspectionEquipmentInGroupEntity();
        result.id = equipment.id;
        result.idAddPlanDate = equipment.idAddPlanDate;
        result.name = equipment.name;
        result.installAddress = equipment.installAddress;
        result.level = equipment.level;
        result.planDate = equipment.planDate;
        result.checkStatus = equipment.checkStatus;
        result.status = equipment.status;
        result.userId = equipment.userId;
        result.userName = equipment.userName;
        result.stu = equipment.stu;
        result.projectId = equipment.projectId;
        result.number = equipment.number;
        result.equTypeID = equipment.equTypeID;
        result.equGroupName = name;
        result.equGroupId = id;
        return result;
    }

    /**
     * Preserves input order and gives every entry the same group. A null list throws
     * NullPointerException in the for-each loop.
     */
    public ArrayList<InspectionEquipmentInGroupEntity> fromEquipmentList(ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> equipmentArrayList,String id,String name) {
        ArrayList<InspectionEquipmentInGroupEntity> result = new ArrayList<>();
        for (InspectionEquipmentListEntity.InspectionEquipmentEntity s : equipmentArrayList) {
            result.add(fromEquipment(s,id,name));
        }

        return result;
    }
    /**
     * Each entity is written separately with createOrUpdate, so one failure is printed and the
     * remaining entities are still saved.
     */
    public void saveAll(ArrayList<InspectionEquipmentInGroupEntity> equipments) {
        if (equipments == null)
            return;

        for (int i = 0; i < equipments.size(); i++) {
            try {
                dao.createOrUpdate(equipments.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies back the same fourteen fields fromEquipment sets, dropping group id, group name and
     * ecId. A round trip therefore keeps the equipment data but loses the group.
     */
    public InspectionEquipmentListEntity.InspectionEquipmentEntity toEquipment(InspectionEquipmentInGroupEntity entity){
        InspectionEquipmentListEntity.InspectionEquipmentEntity equipment = new InspectionEquipmentListEntity.InspectionEquipmentEntity();
        equipment.id = entity.id;
        equipment.idAddPlanDate = entity.idAddPlanDate;
        equipment.name = entity.name;
        equipment.installAddress = entity.installAddress;
        equipment.level = entity.level;
        equipment.planDate = entity.planDate;
        equipment.checkStatus = entity.checkStatus;
        equipment.status = entity.status;
        equipment.userId = entity.userId;
        equipment.userName = entity.userName;
        equipment.stu = entity.stu;
        equipment.projectId = entity.projectId;
        equipment.number = entity.number;
        equipment.equTypeID = entity.equTypeID;
        return equipment;


    }

    /**
     * Keeps input order. A null list throws NullPointerException from the for-each loop.
     */
    public ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> toEquipmentList(ArrayList<InspectionEquipmentInGroupEntity> entityList){
         ArrayList<InspectionEquipmentListEntity.InspectionEquipmentEntity> result = new ArrayList<>();
        for (InspectionEquipmentInGroupEntity s : entityList) {
            result.add(toEquipment(s));
        }

        return result;

    }
}
