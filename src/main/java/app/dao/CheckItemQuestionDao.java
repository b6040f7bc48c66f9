/*
 * Stores and reads inspection question rows in the CheckItemQuestionEntity table. Deletes by user,
 * or by user and project, run raw SQL through the inherited dao. The check-item lookup opens a
 * readable database and maps rows through cursorToEntity. Inserts and saves loop over the
 * inherited dao one entity at a time, printing and skipping any that fail.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;

import java.sql.SQLException;
import java.util.ArrayList;

public class CheckItemQuestionDao extends BaseDao<CheckItemQuestionEntity,Long>{

	public CheckItemQuestionDao() {
		super(HousekeeperDbHelper.getInstance(),"CheckItemQuestionEntity",CheckItemQuestionEntity.class);
	}
	
	/**
	 * 
	 * 删除指定人指定项目的CheckItemQuestionEntity
	 * @param userId
	 * @param projectId
	 */
	public void deleteByUserAndProject(String userId, String projectId){
		
		String sql = "delete from CheckItemQuestionEntity where userId = ? and projectId = ?";
		
		try {
			// The DELETE runs through executeRaw with bound string arguments. A null id becomes the
			// text "null" and matches only rows storing that text.
			dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 删除指定人的CheckItemQuestionEntity
	 * @param userId
	 */
	public void deleteByUser(String userId){
		
		// This removes the user's rows across every project, which is wider than
		// deleteByUserAndProject.
		String sql = "delete from CheckItemQuestionEntity where userId = ?";
		
		try {
			dao.executeRaw(sql, String.valueOf(userId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 查询巡检项下的巡检问题
	 * @param checkBatchName 巡检项ID
	 * @param projectId 项目ID（未使用）
	 * @param customerId 用户ID
	 * @return
	 */
	public ArrayList<CheckItemQuestionEntity> queryByCheckItem(String checkBatchName, String projectId, String customerId, String equipCheckId){
		
	    try {
	    	
	    	// The first argument binds to checkItemID and customerId binds to userId; these two
	    	// columns form the whole filter.
	    	String sql = "select distinct * from CheckItemQuestionEntity where checkItemID = ? and userId = ?";
			
	    	SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
	    	Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(checkBatchName), String.valueOf(customerId)});
			CheckItemQuestionEntity temp;

			if (cursor != null) {
				ArrayList<CheckItemQuestionEntity> result = new ArrayList<CheckItemQuestionEntity>();
				// The inner finally closes the cursor even when mapping a row throws. The
				// exception then reaches the outer catch and yields an empty list.
				try {
					while (cursor.moveToNext()) {
						temp = cursorToEntity(cursor);
						result.add(temp);
					}
				} finally {
					cursor.close();
				}
				// With no matching rows the method falls through and returns a fresh empty list,
				// never null.
				if (result.size() > 0) {
					return result;
				}
			}

		} catch (Exception e) {
			// 查询失败时返回空列表
		}

		return new ArrayList<CheckItemQuestionEntity>();
	}

	
	/**
	 * 
	 * 批量插入巡检问题
	 * @param items
	 */
	public void  insertAll(ArrayList<CheckItemQuestionEntity> items) {
		// create always inserts, so an entity whose key is already stored makes it throw. The
		// error is printed and the loop continues; saveOrUpdateAll below updates such rows
		// instead.
		if(items !=null){
			for (int i = 0; i < items.size(); i++) {
				try {
					dao.create(items.get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Each item is written on its own by createOrUpdate, with no transaction around the batch.
	 */
	public void saveOrUpdateAll(ArrayList<CheckItemQuestionEntity> items){
		
		if(items !=null){
			for (int i = 0; i < items.size(); i++) {
				try {
					dao.createOrUpdate(items.get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Both id and _id are read, so the table must have a column under each exact name.
	 */
	public final CheckItemQuestionEntity cursorToEntity(Cursor cursor) {
		CheckItemQuestionEntity temp = new CheckItemQuestionEntity();
		
		temp.id = cursor.getString(cursor.getColumnIndex("id"));
		temp.name = cursor.getString(cursor.getColumnIndex("name"));
		temp.checkItemID = cursor.getString(cursor.getColumnIndex("checkItemID"));
		temp.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
		temp.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
		temp.userId = cursor.getString(cursor.getColumnIndex("userId"));
		temp._id = cursor.getString(cursor.getColumnIndex("_id"));
		
		return temp;
	}

}
