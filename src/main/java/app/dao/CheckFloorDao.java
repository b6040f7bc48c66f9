/*
 * Stores and fetches CheckFloorEntity rows, each keyed by user, project, check batch, building,
 * unit, floor and type, with status and isPos used as extra filters. Writes go through the
 * inherited dao (createOrUpdate and executeRaw). Finds open the helper's readable database
 * directly and map each cursor row with readEntity. Every find filters on the key set, orders by
 * floor number descending, and returns an empty list or empty entity instead of null. SQL errors
 * are printed or dropped rather than thrown, so callers see a failure only as missing data.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.re.housekeeper.model.CheckFloorEntity;

import java.sql.SQLException;
import java.util.ArrayList;

import app.db.HousekeeperDbHelper;

public class CheckFloorDao extends BaseDao<CheckFloorEntity, Long> {

	public CheckFloorDao() {
		// Every raw SQL string in this class names this table directly, so renaming it means
		// changing the strings as well as this argument.
		super(HousekeeperDbHelper.getInstance(), "CheckFloorEntity", CheckFloorEntity.class);
	}

	/**
	 * Copies one cursor row into a new entity by column name, so the cursor must carry every
	 * column read here, as the select * queries in this class do; _index is the only column read
	 * as a long, all others as strings.
	 */
	public final CheckFloorEntity readEntity(Cursor cursor) {
		CheckFloorEntity entity = new CheckFloorEntity();
		entity.floor = cursor.getString(cursor.getColumnIndex("floor"));
		entity.status = cursor.getString(cursor.getColumnIndex("status"));
		entity.checkBatchId = cursor.getString(cursor.getColumnIndex("checkBatchId"));
		entity.checkBuildingId = cursor.getString(cursor.getColumnIndex("checkBuildingId"));
		entity.buildUnitId = cursor.getString(cursor.getColumnIndex("buildUnitId"));
		entity.ecId = cursor.getString(cursor.getColumnIndex("ecId"));
		entity.userId = cursor.getString(cursor.getColumnIndex("userId"));
		entity.projectId = cursor.getString(cursor.getColumnIndex("projectId"));
		entity.id = cursor.getString(cursor.getColumnIndex("id"));
		entity.type = cursor.getString(cursor.getColumnIndex("type"));
		entity._id = cursor.getString(cursor.getColumnIndex("_id"));
		entity._index = cursor.getLong(cursor.getColumnIndex("_index"));
		entity.buildingId = cursor.getString(cursor.getColumnIndex("buildingId"));
		entity.isPos = cursor.getString(cursor.getColumnIndex("isPos"));
		return entity;
	}

	public void deleteByIsPos(String isPos, String checkBatchId, String buildingId, String unitId,
	                          String userID, String projectID, String type) {
		// Placeholders bind in this order: isPos, userId, checkBatchId, buildingId, buildUnitId
		// (from unitId), projectId, type; the argument list below follows it.
		String sql = "delete from CheckFloorEntity where isPos=? and userId = ?"
				+ " and checkBatchId = ? and buildingId = ?"
				+ " and buildUnitId = ? and projectId = ?"
				+ " and type = ?";
		try {
			// String.valueOf on a null String yields the text "null", so a null argument matches
			// only rows holding that literal, never SQL NULL. An SQLException is printed and
			// swallowed, so the caller cannot tell the delete failed.
			dao.executeRaw(sql, String.valueOf(isPos), String.valueOf(userID), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(projectID),
					String.valueOf(type));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteByStatus(String status, String checkBatchId, String buildingId, String unitId,
	                           String userID, String projectID, String type) {
		// Same filter set as deleteByIsPos with status in place of isPos; the argument order below
		// must stay aligned with these placeholders.
		String sql = "delete from CheckFloorEntity where status=? and userId = ?"
				+ " and checkBatchId = ? and buildingId = ?"
				+ " and buildUnitId = ? and projectId = ?"
				+ " and type = ?";
		try {
			dao.executeRaw(sql, String.valueOf(status), String.valueOf(userID), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(projectID),
					String.valueOf(type));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<CheckFloorEntity> findByStatus(String status, String checkBatchId, String
			buildingId, String unitId, String ecId, String userID, String userName, String projectID,
	                                                String type) {

		Cursor cursor = null;
		try {
			// CAST to UNSIGNED gives NUMERIC affinity in SQLite, so floors sort as numbers: "2",
			// "10", "9" come out 10, 9, 2, whereas a plain descending text sort would give "9",
			// "2", "10".
			String sql = "select distinct * from CheckFloorEntity where status=? and checkBatchId = ? and buildingId = ? and buildUnitId = ? and userId = ? and projectId = ? and type = ? order by CAST(floor as UNSIGNED) desc";
			SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{String.valueOf(status), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(userID),
					String.valueOf(projectID), String.valueOf(type)});

			if (null != cursor) {
				ArrayList<CheckFloorEntity> roomData = new ArrayList<CheckFloorEntity>();
				while (cursor.moveToNext()) {
					CheckFloorEntity entity = readEntity(cursor);
					roomData.add(entity);
				}
				// The empty-list return at the end covers both "no rows" and any exception, which
				// the catch drops silently, so callers cannot tell a failed query from an empty
				// one.
				if (roomData.size() > 0) {
					return roomData;
				}
			}
		} catch (Exception e) {
		} finally {
			// The finally block runs on the early return inside the try and on the fall-through
			// alike, so every path closes the cursor.
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<CheckFloorEntity>();
	}

	public ArrayList<CheckFloorEntity> findNotPosted(String status, String checkBatchId, String
			buildingId, String unitId, String ecId, String userID, String userName, String projectID,
	                                                 String type) {
		Cursor cursor = null;
		try {
			// isPos != '2' also drops rows whose isPos is NULL, because a comparison with NULL is
			// not true in SQL; rows with any other isPos value, including empty text, pass.
			String sql = "select distinct * from CheckFloorEntity where status=? and isPos != '2' and " +
					"checkBatchId = ? and buildingId = ? and" +
					" buildUnitId = ? and userId = ? and projectId = ? and " +
					"type = ? order by CAST(floor as UNSIGNED)" +
					" desc";
			SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{String.valueOf(status), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(userID),
					String.valueOf(projectID), String.valueOf(type)});

			if (null != cursor) {
				ArrayList<CheckFloorEntity> roomData = new ArrayList<CheckFloorEntity>();
				while (cursor.moveToNext()) {
					CheckFloorEntity entity = readEntity(cursor);
					roomData.add(entity);
				}
				if (roomData.size() > 0) {
					return roomData;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<CheckFloorEntity>();
	}

	public ArrayList<CheckFloorEntity> findByIsPos(String status, String checkBatchId, String
			buildingId, String unitId, String ecId, String userID, String userName, String projectID,
	                                               String type) {

		Cursor cursor = null;
		try {
			// The first parameter, though named status, is bound to the isPos column; ordering and
			// the empty-list fallback are the same as in findByStatus.
			String sql = "select distinct * from CheckFloorEntity where isPos=? and checkBatchId = ? and buildingId = ? and buildUnitId = ? and userId = ? and projectId = ? and type = ? order by CAST(floor as UNSIGNED) desc";
			SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{String.valueOf(status), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(userID),
					String.valueOf(projectID), String.valueOf(type)});

			if (null != cursor) {
				ArrayList<CheckFloorEntity> roomData = new ArrayList<CheckFloorEntity>();
				while (cursor.moveToNext()) {
					CheckFloorEntity entity = readEntity(cursor);
					roomData.add(entity);
				}
				if (roomData.size() > 0) {
					return roomData;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<CheckFloorEntity>();
	}

	public CheckFloorEntity findFloor(String status, String checkBatchId, String buildingId, String
			unitId, String floor, String ecId, String userID, String userName, String projectID,
	                                  String type) {
		Cursor cursor = null;
		try {
			// Adds floor to the findByStatus filters, and only the first matching row is read.
			String sql = "select distinct * from CheckFloorEntity where status=? and checkBatchId = ? and buildingId = ? and buildUnitId = ? and floor = ? and userId = ? and projectId = ? and type = ? order by CAST(floor as UNSIGNED) desc";
			SQLiteDatabase db = HousekeeperDbHelper.getInstance().getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{String.valueOf(status), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(floor),
					String.valueOf(userID), String.valueOf(projectID), String.valueOf(type)});

			if (null != cursor && cursor.moveToNext()) {
				CheckFloorEntity entity = readEntity(cursor);
				return entity;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A miss or a swallowed error returns a new, empty entity rather than null, so callers
		// must test its fields, not the reference, to know whether the floor was found.
		return new CheckFloorEntity();
	}

	public void save(CheckFloorEntity checkFloor) {
		if (checkFloor == null) {
			return;
		}
		try {
			// createOrUpdate inserts the row, or updates it in place when its id already exists; a
			// null entity is ignored above and SQL errors are only printed.
			dao.createOrUpdate(checkFloor);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAll(ArrayList<CheckFloorEntity> checkFloorData) {
		if (checkFloorData != null) {
			// Each entity is saved on its own with no surrounding transaction: a failure is
			// printed and the loop goes on, so a partly saved list can remain.
			for (int i = 0; i < checkFloorData.size(); i++) {
				try {
					dao.createOrUpdate(checkFloorData.get(i));
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}

	}

	public void deleteBatch(String checkBatch, String buildingId, String userId, String
			projectId, String type) {
		// Unlike the other deletes, this one has no buildUnitId or status filter, so it clears
		// every unit and floor of the building for that batch, user, project and type.
		String sql = "delete from CheckFloorEntity where userId=? and checkBatchId = ? and buildingId = ? and projectId = ? and type = ?";
		try {
			dao.executeRaw(sql, String.valueOf(userId), String.valueOf(checkBatch), String.valueOf(buildingId),
					String.valueOf(projectId), String.valueOf(type));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteFloor(String status, String checkBatchId, String buildingId, String unitId,
	                        String floor, String userID, String projectID, String type) {
		// The narrowest delete here: all eight filters, down to one floor with one status.
		String sql = "delete from CheckFloorEntity  where status=? and userId = ? and checkBatchId = ? and buildingId = ? and buildUnitId = ? and floor = ? and projectId = ? and type = ?";
		try {
			dao.executeRaw(sql, String.valueOf(status), String.valueOf(userID), String.valueOf(checkBatchId),
					String.valueOf(buildingId), String.valueOf(unitId), String.valueOf(floor),
					String.valueOf(projectID), String.valueOf(type));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
