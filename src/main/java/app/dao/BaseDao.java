/*
 * Wraps an ORMLite Dao for one entity class and offers create, read, update and delete calls plus
 * raw SQL execution. The constructor gets the Dao from the supplied helper, and every other method
 * goes through that shared dao field. Each method catches SQLException and prints it, so callers
 * see a failure only as a null return or a silent no-op.
 */
package app.dao;

import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class BaseDao<T,ID> implements KeyDispatcher<T,ID>  {
	public Dao<T, ID> dao;
	public String className;

	public String tableName;
	/**
	 * A null helper returns early and leaves dao, tableName and className null. A failed getDao
	 * still records className but leaves dao null, so any later data call throws
	 * NullPointerException.
	 */
	public BaseDao(OrmLiteSqliteOpenHelper databaseHelper, String tableName, Class<T> _class) {
		if (databaseHelper == null){
			return;
		}
		this.tableName = tableName;
		try {
			this.dao = (Dao<T, ID>) databaseHelper.getDao(_class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		this.className = _class.getName();
	}
	@Override
	public String getTableName() {
		return tableName;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	@Override
	public void delete(T model){
		try {
			dao.delete(model);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteById(ID id) {
		try {
			dao.deleteById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public T findById(ID id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getDaoName() {
		return className;
	}

	@Override
	public List<T> findAll(String order) {
		// The order text goes verbatim into ORDER BY, for example "name DESC". Null is returned
		// when the query throws.
		QueryBuilder<T, ID> qb = dao.queryBuilder();
		qb.orderByRaw(order);
		try {
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public T createEntity(final T entity) {
		try {
			int nStatus = dao.create(entity);
			// The entity itself is returned on success, and null when create throws or reports -1.
			if (nStatus != -1) {
				return entity;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void deleteAllFrom(String tableName){
		try {
			String sql = "delete from "+tableName;
			dao.executeRaw(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public List<T> listAll() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public T update(final T entity) {
		try {
			int status = dao.update(entity);
			if (status != -1) {
				return entity;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void executeSql(String sql, String...params){
		try {
			dao.executeRaw(sql, params);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public List<T> queryWhereOrdered(String condition, String value,
			String sort) {
		QueryBuilder<T, ID> qb = dao.queryBuilder();
		try {
			qb.where().eq(condition, value);
			// Ordering is skipped for a null or empty sort. If building the where clause throws,
			// the query below still runs with whatever was built.
			if (!TextUtils.isEmpty(sort))
				qb.orderByRaw(sort);
		} catch (SQLException e) {

			e.printStackTrace();
		}

		try {
			return qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
