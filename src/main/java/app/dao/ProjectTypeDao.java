/*
 * Keeps type records per user and project in the ProjectTypeEntity table. They are saved through
 * the inherited ORMLite dao and read back by name with raw SQL on the HousekeeperDbHelper
 * database. Deleting by user and project clears every record of that pair in one statement.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.re.housekeeper.model.ProjectTypeEntity;

import app.db.HousekeeperDbHelper;

import java.sql.SQLException;

public class ProjectTypeDao extends BaseDao<ProjectTypeEntity,Long> {

    public ProjectTypeDao() {
        super(HousekeeperDbHelper.getInstance(),"ProjectTypeEntity",ProjectTypeEntity.class);
    }

    /**
     * Copies the current row's columns into a new entity as strings. The cursor must be positioned
     * on a row and stays open for the caller to close.
     */
    public final ProjectTypeEntity toModel(Cursor cursor) {
        ProjectTypeEntity projectType = new ProjectTypeEntity();
        projectType._id = cursor.getString(cursor.getColumnIndex("_id"));
        projectType.ecId=cursor.getString(cursor.getColumnIndex("ecId"));
        projectType.userId=cursor.getString(cursor.getColumnIndex("userId"));
        projectType.userName=cursor.getString(cursor.getColumnIndex("userName"));
        projectType.projectId=cursor.getString(cursor.getColumnIndex("projectId"));
        projectType.userId=cursor.getString(cursor.getColumnIndex("userId"));
        projectType.bookZipState=cursor.getString(cursor.getColumnIndex("bookZipState"));
        projectType.processInfo=cursor.getString(cursor.getColumnIndex("processInfo"));
        return projectType;
    }

    public void deleteByUserProject(String userId, String projectId) {
        String sql = "delete from ProjectTypeEntity where userId=?" + " and projectId = ?";
        try {
            dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches userId, projectId and name exactly. It returns the first match, or a new empty
     * entity when nothing matches or the query fails, so the result is never null.
     */
    public ProjectTypeEntity findByName(String ecId, String userId, String lastUpdateTime, String projectId, String name) {
        Cursor cursor = null;
        try {
            String sql = "select distinct * from ProjectTypeEntity where userId=?" + " and projectId = ?" + " and name = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(projectId),
                    String.valueOf(name)});
            while (cursor != null && cursor.moveToNext()) {
                return toModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ProjectTypeEntity();
    }


    /**
     * createOrUpdate adds the record if its id is new and updates it otherwise. Errors are
     * printed, not thrown.
     */
    public void saveType(ProjectTypeEntity projectType){
        try {
            dao.createOrUpdate(projectType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
