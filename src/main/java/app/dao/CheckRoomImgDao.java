package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.HousekeeperDbHelper;
import com.dornemex.re.housekeeper.model.CheckRoomImgByBuildingEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Image rows keyed by check batch, building, type and the user and project they belong to.
 */
public class CheckRoomImgDao extends
        BaseDao<CheckRoomImgByBuildingEntity, Long> {

    public CheckRoomImgDao() {
        super(HousekeeperDbHelper.getInstance(), "CheckRoomImgByBuildingEntity",
                CheckRoomImgByBuildingEntity.class);
    }

    public final CheckRoomImgByBuildingEntity fromCursor(Cursor cr) {
        CheckRoomImgByBuildingEntity obj = new CheckRoomImgByBuildingEntity();
        obj.projectId = cr.getString(cr.getColumnIndex("projectId"));
        obj.ecId = cr.getString(cr.getColumnIndex("ecId"));
        obj.userId = cr.getString(cr.getColumnIndex("userId"));
        obj.checkBatchID = cr.getString(cr.getColumnIndex("checkBatchID"));
        obj.buildingId = cr.getString(cr.getColumnIndex("buildingId"));
        obj.type = cr.getString(cr.getColumnIndex("type"));
        obj.url = cr.getString(cr.getColumnIndex("url"));
        return obj;
    }

    /**
     * billId is matched against checkBatchID and rId against buildingId. Returns an empty list,
     * never null, when nothing matches or the query fails.
     */
    public ArrayList<CheckRoomImgByBuildingEntity> queryImages(String billId, String rId, String ecId,
                                                               String uId, String cName,
                                                               String pjId, String type) {
        ArrayList<CheckRoomImgByBuildingEntity> alist = new ArrayList<CheckRoomImgByBuildingEntity>();
        try {
            String sql = "select distinct * from CheckRoomImgByBuildingEntity where checkBatchID=?"
                    + " and buildingId = ? and userId = ? and projectId = ?"
                    + " and type = ?";
            SQLiteDatabase db = HousekeeperDbHelper.getInstance()
                    .getReadableDatabase();
            // The order must follow the placeholders: batch, building, user, project, type.
            Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(billId), String.valueOf(rId),
                    String.valueOf(uId), String.valueOf(pjId), String.valueOf(type)});
            if (cr != null) {
                try {
                    while (cr.moveToNext()) {
                        CheckRoomImgByBuildingEntity mDetail = fromCursor(cr);
                        alist.add(mDetail);
                    }
                } finally {
                    cr.close();
                }

                if (alist.size() > 0) {
                    return alist;
                }
            }
        } catch (Exception e) {

        }

        return new ArrayList<CheckRoomImgByBuildingEntity>();
    }


    /**
     * A null argument is ignored. createOrUpdate inserts the row or replaces the one with the same
     * id.
     */
    public void save(CheckRoomImgByBuildingEntity obj) {
        if (obj == null)
            return;

        try {
            this.dao.createOrUpdate(obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the same set of rows that queryImages returns, with roomId matched against
     * buildingId. Here the placeholders start with userId, so the argument order differs from
     * queryImages.
     */
    public void deleteByBatch(String billId, String roomId, String uId, String pjId, String type) {
        try {
            String str = "delete from CheckRoomImgByBuildingEntity where userId=?"
                    + " and checkBatchID = ? and buildingId = ? and projectId = ? and type = ?";
            this.dao.executeRaw(str, String.valueOf(uId), String.valueOf(billId), String.valueOf(roomId),
                    String.valueOf(pjId), String.valueOf(type));
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

}
