/*
 * Keeps inspection parameter rows in the t_ins_check_params table through ORMLite builders on the
 * inherited dao. Rows are saved one at a time and fetched or removed as a group that shares an
 * equipID value.
 */
package app.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;

import app.db.HousekeeperDbHelper;
import log.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class InsCheckParamsDao extends BaseDao<InsCheckParamsEntity,String> {
    public InsCheckParamsDao() {
        super(HousekeeperDbHelper.getInstance(),
                "t_ins_check_params", InsCheckParamsEntity.class);
    }


    public void saveParams(InsCheckParamsEntity params){
        try {
            dao.createOrUpdate(params);
        } catch (SQLException e) {
            e.printStackTrace();
            // Besides the printed trace, the stack frames also go to the app log.
            LogUtils.logStackTrace(e.getStackTrace());
        }
    }
    public void deleteByEquipId(String equipID){
        try {
            DeleteBuilder<InsCheckParamsEntity,String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("equipID",equipID);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all rows whose equipID equals the argument, an empty list when none match, and null
     * only if the query throws.
     */
    public List<InsCheckParamsEntity> findByEquipId(String equipID){
        try {
            QueryBuilder<InsCheckParamsEntity,String> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("equipID",equipID);
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
