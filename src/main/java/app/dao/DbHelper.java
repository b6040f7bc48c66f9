package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens its own SQLite file, separate from HousekeeperDbHelper, which holds only the
 * eltavex_key_list table.
 */
public class DbHelper {

    public static final String DB_NAME = "user_eltavex_key.db";
    public static final int DB_VERSION = 1;

    public Context context;
    public SQLiteDatabase database;
    public DbOpenHelper dbHelper;

    /**
     * _id is the autoincrement row key. id is a separate text column.
     */
    public static final String CREATE_TABLE_SQL =
            "create table eltavex_key_list ("
                    + "_id integer primary key autoincrement, "
                    + "userId text, "
                    + "community text, "
                    + "id text, "
                    + "keyName text, "
                    + "keyId text"
                    + ");";

    public DbHelper(Context context) {
        this.context = context;
        this.dbHelper = new DbOpenHelper(context);
        // The database is opened at construction, which runs onCreate on first use and may do disk
        // I/O.
        this.database = dbHelper.getWritableDatabase();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * Pair this with endTransaction in a finally block. Without setTransactionSuccessful first,
     * endTransaction rolls the work back.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * SQL errors are printed and swallowed, so callers cannot detect a failed statement.
     */
    public void execSql(String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any error here is swallowed silently.
     */
    public void execSqlWithArgs(String sql, Object[] bindArgs) {
        try {
            database.execSQL(sql, bindArgs);
        } catch (Exception e) {

        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        database.close();
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public class DbOpenHelper extends SQLiteOpenHelper {
        public DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DB_VERSION drops eltavex_key_list and discards all stored keys.
            String sql = "DROP TABLE IF EXISTS eltavex_key_list";
            db.execSQL(sql);
            onCreate(db);
        }
    }
}
