/*
 * Declares generic list, find, create, update and delete operations for an entity type T keyed by
 * ID, plus table and DAO names.
 */
package app.dao;

import java.util.List;

/**
 * Generic data access operations for an entity type.
 */
public interface KeyDispatcher<T, ID> {

    public String getTableName();

    public String getDaoName();

    public List<T> listAll();

    public T findById(ID keyValue);

    public T update(T entity);

    public void deleteById(ID keyValue);

    public void delete(T entity);

    public T createEntity(T entity);

    public List<T> findAll(String querySql);
}
