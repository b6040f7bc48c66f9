/*
 * Keeps fault-type records for equipment inspection in SQLite, limited by user and project.
 * Writes, deletes and the current-user query go through the inherited ORMLite dao. queryByUser and
 * findByIdForUser run raw SELECTs on the singleton helper's readable database and map rows with
 * fromCursor. Read failures come back as empty results rather than exceptions, except in
 * queryAllForCurrentUser.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The inherited id-based methods such as findById and deleteById take a Long id.
 */
public class EquHitchTypeDao extends BaseDao<InspectionEquipmentTypeListEntity.EquHitchTypeEntity,Long> {

	public EquHitchTypeDao() {
		super(HousekeeperDbHelper.getInstance(),
				"EquHitchTypeEntity", InspectionEquipmentTypeListEntity.EquHitchTypeEntity.class);
	}
	
	/**
	 * Reads six columns by name from the current row, so the cursor must be positioned on a row
	 * before this is called.
	 */
	public final InspectionEquipmentTypeListEntity.EquHitchTypeEntity fromCursor(Cursor c) {
		InspectionEquipmentTypeListEntity.EquHitchTypeEntity equHitchTypeEntity = new InspectionEquipmentTypeListEntity.EquHitchTypeEntity();
		equHitchTypeEntity.id = c.getString(c.getColumnIndex("id"));
		equHitchTypeEntity.name = c.getString(c.getColumnIndex("name"));
		equHitchTypeEntity.ecId = c.getString(c.getColumnIndex("ecId"));
		equHitchTypeEntity.userId = c.getString(c.getColumnIndex("userId"));
		equHitchTypeEntity.userName = c.getString(c.getColumnIndex("userName"));
		equHitchTypeEntity.projectId = c.getString(c.getColumnIndex("projectId"));
		return equHitchTypeEntity;
	}
	

	public void deleteByUser(String userId, String projectId){
		
		String sql="delete from EquHitchTypeEntity where userId=?"
				+ " and projectId = ?";
			try {
				// String.valueOf binds a null value as the text "null"
				dao.executeRaw(sql, String.valueOf(userId), String.valueOf(projectId));
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	
	public void clearAll(){
		// Removes every row of the table whatever its user or project, unlike deleteByUser.
		this.deleteAllFrom("EquHitchTypeEntity");
	}
	
	/**
	 * A null list is a no-op. Each entity is saved on its own with createOrUpdate, so an
	 * SQLException is printed and the loop moves on.
	 */
	public void saveAll(List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> list){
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
	
	/**
	 * userId is matched against the customer id from DeviceInfoUtils. This returns null on
	 * SQLException, whereas queryByUser returns an empty list.
	 */
	public List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> queryAllForCurrentUser() {
		try {
			// Both ids are read from the application context at call time, so the result follows
			// whichever customer and project are current then.
			String customerId = DeviceInfoUtils.getCustomerId(KingdeeApp.getContext());
			String projectId = DeviceInfoUtils.getProjectId( KingdeeApp.getContext());
			return this.dao.queryBuilder().where()
					.eq("userId", customerId)
					.and().eq("projectId", projectId)
					.query();
		} catch (SQLException e) {
			LogUtils.logError("设备巡查,查询所有故障类型",e);
		}
		return null;
	}

public ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> queryByUser(String cmmunitId, String userId, String equPointId, String projectId){


	try {
		String sql = "select distinct * from EquHitchTypeEntity where userId=?"
				+ " and projectId = ?";
		SQLiteDatabase databaseRe =HousekeeperDbHelper
				.getInstance().getReadableDatabase();
		// Rows are filtered by userId and projectId alone. The finally block below closes the
		// cursor even if mapping a row throws.
		Cursor c = databaseRe.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(projectId)});
		
		if (c != null) {
			ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> array = new ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity>();
			try {
				while (c.moveToNext()) {
					InspectionEquipmentTypeListEntity.EquHitchTypeEntity equHitchTypeEntity = fromCursor(c);
					array.add(equHitchTypeEntity);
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
	// An empty list, never null, is returned when nothing matches or when any exception occurs.
	return new ArrayList<InspectionEquipmentTypeListEntity.EquHitchTypeEntity>();
}

public InspectionEquipmentTypeListEntity.EquHitchTypeEntity findByIdForUser(String equHitchTypeId, String cmmunitId, String userId, String equPointId, String projectId){
	
	
	try {
		String sql = "select distinct * from EquHitchTypeEntity where id=?"
				+ " and userId = ? and projectId = ?";
		SQLiteDatabase databaseRe =HousekeeperDbHelper
				.getInstance().getReadableDatabase();
		Cursor c = databaseRe.rawQuery(sql, new String[]{String.valueOf(equHitchTypeId), String.valueOf(userId), String.valueOf(projectId)});
		
		if (c != null) {
			// first row with a non-empty id wins
			try {
				while (c.moveToNext()) {
					InspectionEquipmentTypeListEntity.EquHitchTypeEntity equHitchTypeEntity = fromCursor(c);
					if(!MaxLengthWatcher.isEmptyValue(equHitchTypeEntity.id)){
						return equHitchTypeEntity;
					}
				}
			} finally {
				c.close();
			}
		}
	} catch (Exception e) {
	}
	// When no usable row is found or any exception occurs, a new empty entity is returned instead
	// of null, so callers should check its fields rather than test for null.
	return new InspectionEquipmentTypeListEntity.EquHitchTypeEntity();
}

	public void save(InspectionEquipmentTypeListEntity.EquHitchTypeEntity equHitchTypeEntity){
		try {
			// createOrUpdate inserts the entity when its id is not yet stored and updates the
			// existing row otherwise.
			dao.createOrUpdate(equHitchTypeEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}
