/*
 * Stores and reads equipment inspection records in the InspectionRecordEntity table. Deletes and
 * saves go through the inherited ORM dao. queryByEquipment and queryByEquipmentAndDate run raw SQL
 * on a readable database and map rows through cursorToEntity. queryLatestPerProject cuts
 * queryByEquipment's rows down to one per inspection item. queryByEquipmentForCurrentUser builds
 * an ORM query from the current user and project instead of taking explicit ids.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import log.LogUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.InspectionRecordEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionRecordDao extends BaseDao<InspectionRecordEntity, Long> {

	public InspectionRecordDao() {
		super(HousekeeperDbHelper.getInstance(), "InspectionRecordEntity", InspectionRecordEntity.class);
	}
	
	/**
     * 
     * 删除指定人指定项目的InspectionRecordEntity
     * @param userId
     * @param projectId
     */
    public void deleteByUserAndProject(String userId, String projectId){
   	 
		 // This table's project column is spelled projectID, unlike projectId in the other tables,
		 // and raw SQL must use that exact spelling.
		 String sql = "delete from InspectionRecordEntity where userId = ? and projectID = ?";
		 try {
			// A failed delete is only printed and the rows remain.
			dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
   }
	
    /**
     * 
     * 通过设备ID，获取设备巡检记录
     * @param equItemsId
     * @param customerId
     * @param projectId
     * @return
     */
    public ArrayList<InspectionRecordEntity> queryByEquipment(String equItemsId, String customerId, String projectId){
    	
    	try {
			
    		// customerId binds to userId. "distinct *" removes only rows that are identical in
    		// every column.
    		String sql = "select distinct * from InspectionRecordEntity where equID = ? and userId = ?"
    				+ " and projectID = ?";
    		
    		SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equItemsId), String.valueOf(customerId),
					String.valueOf(projectId)});
			InspectionRecordEntity temp;
			
			if (cursor != null) {
				ArrayList<InspectionRecordEntity> result = new ArrayList<InspectionRecordEntity>();
				// The finally closes the cursor even when mapping throws. The outer catch then
				// returns an empty list and drops any rows already read.
				try {
					while (cursor.moveToNext()) {
						temp = cursorToEntity(cursor);
						result.add(temp);
					}
				} finally {
					cursor.close();
				}
				if (result.size() > 0) {
					return result;
				}
			}
			
		} catch (Exception e) {
			// 查询失败时返回空列表
		}
    	
    	return new ArrayList<InspectionRecordEntity>();
    }
    
    /**
     * Reads the user and project from DeviceInfoUtils through the application context. Rows are ordered
     * by planDate descending, which compares the stored text. Only SQLException is caught, and it
     * yields an empty list.
     */
    public List<InspectionRecordEntity> queryByEquipmentForCurrentUser(String equItemsId) {
        try {
            String customerId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
            String projectId = DeviceInfoUtils.getProjectId(KingdeeApp.getContext());
            // Passing false to orderBy sorts descending. This builder has no distinct, so
            // identical rows can repeat here, unlike in queryByEquipment.
            QueryBuilder<InspectionRecordEntity, Long> queryBuilder =
                    dao.queryBuilder()
                            .orderBy("planDate", false);
            return queryBuilder.where()
                    .eq("equID", equItemsId).and().eq("userId", customerId).and().eq("projectID", projectId)
                    .query();
        } catch (SQLException e) {
            LogUtils.e("\u8bbe\u5907\u5de1\u67e5,\u5de1\u68c0\u6570\u636e", e);
        }
        return new ArrayList<>();
    }
    
    public ArrayList<InspectionRecordEntity> queryByEquipmentAndDate(String equItemsId, String customerId, String projectId, String month, String equProId){
    	
    	try {
			
    		// The month filter is a substring match on planDate, and equProID narrows the result
    		// to a single inspection item.
    		String sql = "select distinct * from InspectionRecordEntity where equID = ? and userId = ?"
    				+ " and planDate like ? and projectID = ? and equProID = ?";
    		
    		SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			// month is wrapped without String.valueOf: for month text "X" the pattern is "%X%",
			// which matches any planDate containing X. A null month gives "%null%".
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(equItemsId), String.valueOf(customerId),
					"%" + month + "%", String.valueOf(projectId), String.valueOf(equProId)});
			InspectionRecordEntity temp;
			
			if (cursor != null) {
				ArrayList<InspectionRecordEntity> result = new ArrayList<InspectionRecordEntity>();
				// The cursor is closed in finally whether or not mapping succeeds.
				try {
					while (cursor.moveToNext()) {
						temp = cursorToEntity(cursor);
						result.add(temp);
					}
				} finally {
					cursor.close();
				}
				if (result.size() > 0) {
					return result;
				}
			}
			
		} catch (Exception e) {
			// 查询失败时返回空列表
		}
    	
    	return new ArrayList<InspectionRecordEntity>();
    }
    
    /**
     * 每个巡检项只保留执行时间最新的一条记录（忽略状态为 2 的记录），按首次出现的顺序返回
     */
    public ArrayList<InspectionRecordEntity> queryLatestPerProject(String equItemsId, String customerId, String projectId) {
		// Starts from every stored row for this equipment, user and project. An empty or failed
		// query gives an empty result.
		ArrayList<InspectionRecordEntity> temp = queryByEquipment(equItemsId, customerId, projectId);
		ArrayList<String> strings = new ArrayList<String>();
		Map<String, InspectionRecordEntity> map = new HashMap<String, InspectionRecordEntity>();
		InspectionRecordEntity inspectionRecordEntity;
		for (InspectionRecordEntity entity : temp) {
			// Rows with status "2" are skipped before reaching the map or the order list, so an
			// item whose rows all have status 2 is missing from the result.
			if (entity.status.equals("2")) {
				continue;
			}
			if (map.containsKey(entity.equProID)) {
				// Both performDate values are parsed with the pattern "yyyy-MM-dd HH:mm:ss". The
				// stored entry is replaced only when the new time is strictly later, so among
				// equal times the first row seen wins.
				long oldTime = DateUtils.parseDate(map.get(entity.equProID).performDate, "yyyy-MM-dd HH:mm:ss").getTime();
				long nowTime = DateUtils.parseDate(entity.performDate, "yyyy-MM-dd HH:mm:ss").getTime();
				if (oldTime < nowTime) {
					map.put(entity.equProID, entity);
				}
			} else {
				map.put(entity.equProID, entity);
			}
			// strings keeps each equProID once in first-seen order, because HashMap iteration
			// order is unspecified. For rows p1 at 10:00, p2 at 09:00 and p1 at 11:00, it becomes
			// [p1, p2] while the map holds p1 at 11:00 and p2 at 09:00.
			if (!strings.contains(entity.equProID)) {
				strings.add(entity.equProID);
			}
		}
		
		ArrayList<InspectionRecordEntity> inspectionRecordEntityList = new ArrayList<>();
		// Walking strings in first-seen order gives the example result [p1 at 11:00, p2 at 09:00].
		for (String id : strings){
			if (map.containsKey(id)){
				inspectionRecordEntity = map.get(id);
				inspectionRecordEntityList.add(inspectionRecordEntity);
			}
		}
			
		return inspectionRecordEntityList;
	}
    
    public void saveOrUpdate(InspectionRecordEntity entity) {
    	// A null entity returns early and is never passed to the dao.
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
	 * 
	 * 批量保存设备巡检记录
	 * @param inspectionRecordEntities
	 */
	public void  saveOrUpdateAll(ArrayList<InspectionRecordEntity> inspectionRecordEntities) {
		if(inspectionRecordEntities !=null){
			// Each record is saved on its own. A failure is printed, the loop moves on, and
			// nothing wraps the batch in a transaction.
			for (int i = 0; i < inspectionRecordEntities.size(); i++) {
				try {
					dao.createOrUpdate(inspectionRecordEntities.get(i));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Fields are read by exact column name, including the capitalised equProID, equID and
	 * projectID, which must match the table.
	 */
	public final InspectionRecordEntity  cursorToEntity (Cursor cursor) {
		InspectionRecordEntity temp = new InspectionRecordEntity();
		
		temp.equProID = cursor.getString(cursor.getColumnIndex("equProID"));
		temp.idAddPlanDate = cursor.getString(cursor.getColumnIndex("idAddPlanDate"));
		temp.planDate = cursor.getString(cursor.getColumnIndex("planDate"));
		temp.performDate = cursor.getString(cursor.getColumnIndex("performDate"));
		temp.status = cursor.getString(cursor.getColumnIndex("status"));
		temp.description = cursor.getString(cursor.getColumnIndex("description"));
		temp.insEmpName = cursor.getString(cursor.getColumnIndex("insEmpName"));
		temp.insCycle = cursor.getString(cursor.getColumnIndex("insCycle"));
		temp.equProName = cursor.getString(cursor.getColumnIndex("equProName"));
		temp.equName = cursor.getString(cursor.getColumnIndex("equName"));
		temp.equID = cursor.getString(cursor.getColumnIndex("equID"));
		temp.userId = cursor.getString(cursor.getColumnIndex("userId"));
		temp.projectID = cursor.getString(cursor.getColumnIndex("projectID"));
		temp.imgDataList = cursor.getString(cursor.getColumnIndex("imgDataList"));
		temp.imgPathList = cursor.getString(cursor.getColumnIndex("imgPathList"));
		temp.urlList = cursor.getString(cursor.getColumnIndex("urlList"));
		
		return temp;
	}

}
