/*
 * Stores problem-number records for inspections in SQLite, using the inherited ORMLite dao for
 * writes and deletes and a raw readable database for lookups. Lookups run SELECT queries through
 * HousekeeperDbHelper's singleton, map each row with fromCursor and return a list. Deletes and
 * queries limit rows by user and project, and each value is bound as text through String.valueOf.
 * Bulk saving inserts or updates records one at a time, so one failed record does not stop the
 * rest.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;

import com.dornemex.re.housekeeper.model.CheckProblemNumberEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class CheckProblemNumberDao extends BaseDao<CheckProblemNumberEntity,String> {

	/**
	 * Binds to the singleton helper, so the Dao comes from whatever database
	 * HousekeeperDbHelper.getInstance returns at construction.
	 */
	public CheckProblemNumberDao() {
		super(HousekeeperDbHelper.getInstance(),
				"CheckProblemNumberEntity",CheckProblemNumberEntity.class);
	}
	
	/**
	 * Copies each column by name into the field of the same name. The cursor must already be
	 * positioned on a row, and every column is read as text except _index, which is read as a
	 * long.
	 */
	public final CheckProblemNumberEntity fromCursor(Cursor c) {
		CheckProblemNumberEntity problemNumberEntity = new CheckProblemNumberEntity();
		problemNumberEntity.id = c.getString(c.getColumnIndex("id"));
		problemNumberEntity.checkRoomID = c.getString(c.getColumnIndex("checkRoomID"));
		problemNumberEntity.questionID = c.getString(c.getColumnIndex("questionID"));
		problemNumberEntity.questionName = c.getString(c.getColumnIndex("questionName"));
		problemNumberEntity.description = c.getString(c.getColumnIndex("description"));
		problemNumberEntity.status = c.getString(c.getColumnIndex("status"));
		problemNumberEntity.checkPartID = c.getString(c.getColumnIndex("checkPartID"));
		problemNumberEntity.checkPartName = c.getString(c.getColumnIndex("checkPartName"));
		problemNumberEntity.checkItemID = c.getString(c.getColumnIndex("checkItemID"));
		problemNumberEntity.checkItemName = c.getString(c.getColumnIndex("checkItemName"));
		problemNumberEntity.remade = c.getString(c.getColumnIndex("remade"));
		problemNumberEntity.number = c.getString(c.getColumnIndex("number"));
		problemNumberEntity.rectificationTime = c.getString(c.getColumnIndex("rectificationTime"));
		problemNumberEntity.recheckResult = c.getString(c.getColumnIndex("recheckResult"));
		problemNumberEntity.projectId = c.getString(c.getColumnIndex("projectId"));
		problemNumberEntity.ecId = c.getString(c.getColumnIndex("ecId"));
		problemNumberEntity.userId = c.getString(c.getColumnIndex("userId"));
		problemNumberEntity.imgDataList = c.getString(c.getColumnIndex("imgDataList"));
		problemNumberEntity.imgPathList = c.getString(c.getColumnIndex("imgPathList"));
		problemNumberEntity.urlList = c.getString(c.getColumnIndex("urlList"));
		problemNumberEntity.checkProblemId = c.getString(c.getColumnIndex("checkProblemId"));
		problemNumberEntity.checkBatchID = c.getString(c.getColumnIndex("checkBatchID"));
		problemNumberEntity.checkBuildingId = c.getString(c.getColumnIndex("checkBuildingId"));
		problemNumberEntity.roomId = c.getString(c.getColumnIndex("roomId"));
		problemNumberEntity.type = c.getString(c.getColumnIndex("type"));
		problemNumberEntity.checkItemDescriptionName = c.getString(c.getColumnIndex("checkItemDescriptionName"));
		problemNumberEntity._id = c.getString(c.getColumnIndex("_id"));
		problemNumberEntity._index = c.getLong(c.getColumnIndex("_index"));
		problemNumberEntity.buildingId = c.getString(c.getColumnIndex("buildingId"));
		return problemNumberEntity;
	}
	
	public void deleteByUserAndProject(String checkProblemId, String userId, String projectId){
		String sql="delete from CheckProblemNumberEntity where checkProblemId=?"
				+ " and userId = ?"
				+ " and projectId = ?";
			try {
				// String.valueOf binds a null value as the text "null"
				dao.executeRaw(sql, String.valueOf(checkProblemId), String.valueOf(userId), String.valueOf(projectId));
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * A null list is ignored. Each entity is inserted or updated by its id, and a failing entity
	 * is printed and skipped, so earlier and later ones still save.
	 */
	public void saveAll(ArrayList<CheckProblemNumberEntity> list){
		if(list != null){
			for (int i = 0; i < list.size(); ++i) {
				try {
					dao.createOrUpdate(list.get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void deleteByBatch(String checkBatchID, String buildingId, String userId, String projectId, String checkAreaId){
		String sql="delete from CheckProblemNumberEntity where userId=?"
				+ " and checkBatchID = ?"
				+ " and buildingId = ?"
				+ " and projectId = ?";
			try {
				// Arguments follow the order of the placeholders, so userId comes first even
				// though checkBatchID is the first parameter. Reordering the SQL requires
				// reordering these arguments.
				dao.executeRaw(sql, String.valueOf(userId), String.valueOf(checkBatchID), String.valueOf(buildingId), String.valueOf(projectId));
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	
public ArrayList<CheckProblemNumberEntity> queryByProblem(String checkProblemId, String typeId, String userId, String checkBuildingId , String projectId){
		
		try {
			// DISTINCT * drops a row only when every column matches another row.
			String sql = "select distinct * from CheckProblemNumberEntity where checkProblemId=?"
					+ " and userId = ? and projectId = ?";
			SQLiteDatabase databaseRe = HousekeeperDbHelper
					.getInstance().getReadableDatabase();
			Cursor c = databaseRe.rawQuery(sql, new String[]{String.valueOf(checkProblemId), String.valueOf(userId), String.valueOf(projectId)});
			
			if (c != null) {
				ArrayList<CheckProblemNumberEntity> array = new ArrayList<CheckProblemNumberEntity>();
				try {
					// The finally block closes the cursor even if fromCursor throws, and the outer
					// catch then swallows that exception.
					while (c.moveToNext()) {
						CheckProblemNumberEntity problemNumberEntity = fromCursor(c);
						array.add(problemNumberEntity);
					}
				} finally {
					c.close();
				}
				if(array.size() > 0){
					return array;
				}
			}
		} catch (Exception e) {
		}
		// Callers always receive a list, never null: the list is empty when nothing matches, when
		// the cursor is null, or after any exception.
		return new ArrayList<CheckProblemNumberEntity>();
	}
}
