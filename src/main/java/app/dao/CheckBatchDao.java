/*
 * Stores and reads inspection batch rows in the CheckBatchEntity table of the shared database
 * helper. Deletion and batch saving go through the inherited ORM dao. The two queries instead open
 * a readable database, run raw SQL with bound string arguments and map each row through
 * cursorToEntity. A failed query is swallowed and returns an empty list, so callers never get
 * null.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class CheckBatchDao  extends BaseDao<CheckBatchEntity, Long> {

	public CheckBatchDao() {
		// The raw SQL below names the same table literally, so the two must change together.
		super(HousekeeperDbHelper.getInstance(),"CheckBatchEntity",CheckBatchEntity.class);
	}
	
	/**
	 * 
	 * 删除指定人指定项目的CheckBatchEntity
	 * @param type 巡检类型
	 * @param userId
	 * @param projectId
	 */
	public void deleteByTypeAndUserAndProject(String type, String userId, String projectId){
		
		// The type, userId and projectId columns must all match for a row to be removed; rows of
		// other types for the same user and project stay.
		String sql = "delete from CheckBatchEntity where type = ? and userId = ? and projectId = ?";
		
		try {
			// A failed delete is only printed, so the caller gets no signal and the old rows
			// remain.
			dao.executeRaw(sql, String.valueOf(type), String.valueOf(userId), String.valueOf(projectId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param type 巡检类型
	 * @param ecId
	 * @param userId
	 * @param checkBatchId
	 * @param projectId
	 * @return
	 */
	public ArrayList<CheckBatchEntity> queryByTypeAndProject(String type, String ecId, String userId, String checkBatchId, String projectId){
		Cursor cursor = null;
		
	    try {
	    	
	    	// "distinct *" drops only rows that are equal in every column; the filter is type,
	    	// userId and projectId.
	    	String sql = "select distinct * from CheckBatchEntity where type = ? and userId = ? and projectId = ?";
			
	    	SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
	    	// Each argument goes through String.valueOf, so a null id binds as the text "null"
	    	// rather than matching NULL columns.
	    	cursor = db.rawQuery(sql, new String[]{String.valueOf(type), String.valueOf(userId),
	    			String.valueOf(projectId)});
			CheckBatchEntity temp;

			if (cursor != null) {
				ArrayList<CheckBatchEntity> result = new ArrayList<CheckBatchEntity>();
				// Each row becomes a new entity through cursorToEntity. If mapping throws, control
				// jumps to the catch and the rows read so far are dropped.
				while (cursor.moveToNext()) {
					temp = cursorToEntity(cursor);
					result.add(temp);
				}
				// An empty result falls through to the final return, which hands back a fresh
				// empty list.
				if (result.size() > 0) {
					return result;
				}
			}

		} catch (Exception e) {
			// 查询失败时返回空列表
		} finally {
			// Closing in finally covers the early return as well as any exception.
			if (cursor != null) {
				cursor.close();
			}
		}

		return new ArrayList<CheckBatchEntity>();
	}
	
	/**
	 * 
	 * @param type 巡检类型
	 * @param userId
	 * @param ecId
	 * @param projectId
	 * @return
	 */
	public ArrayList<CheckBatchEntity> queryByUserAndProject(String type, String userId, String ecId, String projectId){
		Cursor cursor = null;
		
	    try {
	    	
	    	// This filter has no type condition, so batches of every type for that user and
	    	// project come back.
	    	String sql = "select distinct * from CheckBatchEntity where userId = ? and projectId = ?";
			
	    	SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
	    	cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(projectId)});
			CheckBatchEntity temp;

			if (cursor != null) {
				ArrayList<CheckBatchEntity> result = new ArrayList<CheckBatchEntity>();
				while (cursor.moveToNext()) {
					temp = cursorToEntity(cursor);
					result.add(temp);
				}
				if (result.size() > 0) {
					return result;
				}
			}

		} catch (Exception e) {
			// 查询失败时返回空列表
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return new ArrayList<CheckBatchEntity>();
	}
	
	/**
	 * 
	 * 批量存储巡检批次
	 * @param items
	 */
	public void saveOrUpdateAll(ArrayList<CheckBatchEntity> items){
		
		if(items !=null){
			// Items are saved one at a time without a transaction. A failing item is printed and
			// skipped, and the rest are still written.
			for (int i = 0; i < items.size(); i++) {
				try {
					// createOrUpdate updates the row with the same id when one exists and inserts
					// otherwise.
					dao.createOrUpdate(items.get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Columns are looked up by exact name on every row, so these names must match the table's
	 * columns.
	 */
	public final CheckBatchEntity cursorToEntity(Cursor cursor) {
		CheckBatchEntity temp = new CheckBatchEntity();
		
		temp.id = cursor.getString(cursor.getColumnIndex("id"));
		temp.name = cursor.getString(cursor.getColumnIndex("name"));
		temp.planTimeStr = cursor.getString(cursor.getColumnIndex("planTimeStr"));
		temp.projectName = cursor.getString(cursor.getColumnIndex("projectName"));
		temp.type = cursor.getString(cursor.getColumnIndex("type"));
		temp.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
		temp.userId = cursor.getString(cursor.getColumnIndex("userId"));
		temp.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
		
		return temp;
	}

}
