/*
 * Keeps one named SharedPreferences set mirrored in a second store under a directory on external
 * storage, and reconciles the two copies when it is built. The constructor reads the storage
 * state, opens the external store and copies the whole content in one direction, chosen by
 * comparing the TIMESTAMP_KEY values or, in strict mode, the SYNC_KEY values. The put, remove and
 * clear methods queue changes on both editors, which beginEdit opens lazily, and commit persists
 * them, stamps the time and reopens both stores. The getters prefer the internal store and use the
 * external one only when no internal store exists.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.util.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * Keeps a SharedPreferences file mirrored to a copy on external storage.
 */
public class EventBusHelper {

    /**
     * Holds the last commit time. The put and remove methods refuse this key, so only commit,
     * clear and whole-store copies ever write it.
     */
    public static final String TIMESTAMP_KEY = "t";
    /**
     * Written by the constructor to mark a sync. In strict mode it chooses the copy direction,
     * both in the constructor and when commit opens the external store late.
     */
    public static final String SYNC_KEY = "t2";

    /**
     * Both flags are set once in the constructor from the storage state; externalWritable later
     * decides whether beginEdit opens an external editor.
     */
    public boolean externalReadable = false;
    public boolean externalWritable = false;

    public SharedPreferences internalPrefs = null;
    public Preferences externalPrefs = null;
    /**
     * The editors are created lazily by beginEdit and reused across puts and commits. Only the
     * late-open path in commit replaces externalEditor.
     */
    public SharedPreferences.Editor internalEditor = null;
    public Preferences.Editor externalEditor = null;

    public String prefsName;
    public String fileName;
    public Context context;
    public ExternalStore externalStore = null;
    public boolean autoSync, strictSync;

    /**
     * The constructor cannot fail on external storage problems, because any exception during
     * reconciliation is swallowed. The object is then left with whatever stores were opened.
     */
    public EventBusHelper(Context context, String fileName, String prefsName, boolean autoSync, boolean strictSync) {
        this.autoSync = autoSync;
        this.strictSync = strictSync;
        long internalStored = 0;
        this.prefsName = prefsName;
        this.fileName = fileName;
        this.context = context;

        // With a null context, internalPrefs stays null and internalStored is 0, so every getter
        // falls through to the external store.
        if (context != null) {
            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            internalStored = internalPrefs.getLong(TIMESTAMP_KEY, 0);
        }
        long externalStored = 0;

        // MOUNTED allows read and write, MOUNTED_READ_ONLY allows read only, and any other or
        // empty state allows neither.
        String state = Environment.getExternalStorageState();
        if (StringUtils.isEmpty(state)) {
            externalReadable = false;
            externalWritable = false;
        } else if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalReadable = true;
            externalWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalReadable = true;
            externalWritable = false;
        } else {
            externalReadable = false;
            externalWritable = false;
        }

        // A null context also blocks the external store, so without a context the helper holds no
        // store at all.
        if ((externalReadable || externalWritable) && (context != null) && (!StringUtils.isEmpty(fileName))) {

            externalStore = openExternalStore(fileName);
            if (externalStore != null) {
                try {
                    externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    externalStored = externalPrefs.getLong(TIMESTAMP_KEY, 0);


                    //first,read external data to internal if external data is new
                    //second,read internal data to external if internal data is new
                    if (!strictSync) {
                        // The newer TIMESTAMP_KEY wins. For example, internal 2000 and external
                        // 1500 copies internal over external, and a tie also copies internal out.
                        if (internalStored > externalStored) {
                            copyToExternal(internalPrefs, externalPrefs);
                            // The store is reopened after the copy so that the field reads the
                            // content just committed.
                            externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        } else if (internalStored < externalStored) {
                            copyFromExternal(externalPrefs, internalPrefs);
                            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        } else if (internalStored == externalStored) {
                            copyToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        }
                    } else {
                        // The comparison now uses SYNC_KEY, and the store with the smaller nonzero
                        // stamp is the source. For example, internal 1000 and external 3000 copies
                        // internal out, and internal 0 with external 3000 copies external in.
                        internalStored = internalPrefs.getLong(SYNC_KEY, 0);
                        externalStored = externalPrefs.getLong(SYNC_KEY, 0);


                        if (internalStored < externalStored && internalStored > 0) {
                            copyToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

                        } else if (internalStored > externalStored && externalStored > 0) {
                            copyFromExternal(externalPrefs, internalPrefs);
                            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        } else if (internalStored == 0 && externalStored > 0) {
                            copyFromExternal(externalPrefs, internalPrefs);
                            internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        } else if (externalStored == 0 && internalStored > 0) {
                            copyToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        } else if (internalStored == externalStored) {
                            // This branch also handles the case where both stamps are 0, which
                            // copies internal to external.
                            copyToExternal(internalPrefs, externalPrefs);
                            externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        }
                    }

                } catch (Exception e) {
                }
            }
        }

        //record a fresh sync time when the stores disagree or are both new

        if ((internalStored != externalStored) || ((internalStored == 0) && (externalStored == 0))) {
            // In strict mode the two values are SYNC_KEY stamps; otherwise they are TIMESTAMP_KEY
            // stamps. After a non-strict copy the two still differ, so a fresh SYNC_KEY is
            // written.
            final long now = System.currentTimeMillis();

            // The condition reduces to: not strict, or both stamps are 0. In strict mode only a
            // first run with no stamps on either side records a sync time.
            if (!strictSync || (strictSync && ((internalStored == 0) && (externalStored == 0)))) {
                if (internalPrefs != null) {
                    final SharedPreferences.Editor i = internalPrefs.edit();
                    i.putLong(SYNC_KEY, now);
                    i.commit();
                }
                try {
                    if (externalPrefs != null) {
                        final Preferences.Editor editor = externalPrefs.edit();
                        editor.putLong(SYNC_KEY, now);
                        editor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }

    }


    /**
     * Each getter first calls ensureOpen, which may commit pending edits. Missing keys return
     * 0.0f.
     */
    public float getFloat(String key) {
        ensureOpen();
        if (internalPrefs != null) {
            return internalPrefs.getFloat(key, 0.0f);
        } else if (externalPrefs != null) {
            return externalPrefs.getFloat(key, 0.0f);
        } else {
            return 0.0f;
        }
    }

    /**
     * Replaces the whole destination. It clears the destination, copies every entry of the five
     * supported types, and commits once, so values of any other type are dropped. The stamp keys
     * travel with the data because they are longs.
     */
    public final void copyFromExternal(final Preferences source, final SharedPreferences destination) {

        if ((source != null) && (destination != null)) {

            final SharedPreferences.Editor e = destination.edit();
            if (e != null) {

                e.clear();

                final Map<String, ?> data = source.getAll();
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    if (value instanceof String) {
                        e.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        e.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        e.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        e.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        e.putBoolean(key, (Boolean) value);
                    }
                }

                e.commit();
            }
        }
    }


    /**
     * Internal wins whenever it exists; the external store is read only when there is no internal
     * store.
     */
    public int getInt(String key) {
        ensureOpen();
        if (internalPrefs != null) {
            return internalPrefs.getInt(key, 0);
        } else if (externalPrefs != null) {
            return externalPrefs.getInt(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * Same lookup order as getInt, with a default of 0.
     */
    public long getLong2(String key) {
        ensureOpen();

        if (internalPrefs != null) {
            return internalPrefs.getLong(key, 0);
        } else if (externalPrefs != null) {
            return externalPrefs.getLong(key, 0);
        } else {
            return 0;
        }
    }

    /**
     * Builds the path as the storage root, a separator and then name. The result of mkdirs is
     * ignored, so the returned File may not exist; the result is null only when the storage root
     * is null.
     */
    public final File getOrCreateDir(String name) {
        File dir = Environment.getExternalStorageDirectory();
        if (dir != null) {
            String fullPath = String.format("%s%s%s", dir.getAbsolutePath(), File.separator, name);
            dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Mirror of copyFromExternal in the other direction: it clears the external store, copies the
     * five supported types and commits once.
     */
    public final void copyToExternal(final SharedPreferences source, final Preferences destination) {

        if ((source != null) && (destination != null)) {

            final Preferences.Editor e = destination.edit();

            if (e != null) {
                e.clear();

                final Map<String, ?> data = source.getAll();
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    if (value instanceof String) {
                        e.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        e.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        e.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        e.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        e.putBoolean(key, (Boolean) value);
                    }
                }
                e.commit();
            }
        }
    }

    /**
     * Unlike the other getters, an empty internal string falls through to the external store. For
     * example, internal "" and external "abc" returns "abc".
     */
    public String getString(String key) {
        ensureOpen();
        if (internalPrefs != null) {
            String str = internalPrefs.getString(key, "");
            if (!StringUtils.isEmpty(str)) {
                return str;
            }
        }
        if (externalPrefs != null) {
            return externalPrefs.getString(key, "");
        }
        return "";
    }

    /**
     * Returns true only when an external store is open and empty. When it holds data, all pending
     * edits are committed, so every getter call and every beginEdit flushes earlier puts.
     */
    public final boolean ensureOpen() {
        boolean result = false;
        if (externalPrefs != null) {
            result = externalPrefs.isEmpty();
            if (!result) {
                commit();
            }

        }
        return result;
    }


    /**
     * Returns null only when neither store is open.
     */
    public Map<String, ?> getAll() {
        ensureOpen();
        if (internalPrefs != null) {
            return internalPrefs.getAll();
        } else if (externalPrefs != null) {
            return externalPrefs.getAll();
        }
        return null;
    }

    public void putFloat(String key, float value) {
        // Empty keys and TIMESTAMP_KEY are ignored. Because beginEdit may commit before this put,
        // the new value itself stays pending until the next commit.
        if (!StringUtils.isEmpty(key) && !key.equals(TIMESTAMP_KEY)) {
            beginEdit();
            if (internalEditor != null) {
                internalEditor.putFloat(key, value);
            }
            if (externalEditor != null) {
                externalEditor.putFloat(key, value);
            }
        }
    }

    public void putInt(String key, int value) {
        if (!StringUtils.isEmpty(key) && !key.equals(TIMESTAMP_KEY)) {
            beginEdit();
            if (internalEditor != null) {
                internalEditor.putInt(key, value);
            }
            if (externalEditor != null) {
                externalEditor.putInt(key, value);
            }
        }
    }

    /**
     * Wipes both stores, including SYNC_KEY, and stamps TIMESTAMP_KEY. Nothing is persisted until
     * commit.
     */
    public void clear() {
        beginEdit();
        final long millis = System.currentTimeMillis();
        if (internalEditor != null) {
            internalEditor.clear();
            internalEditor.putLong(TIMESTAMP_KEY, millis);
        }
        if (externalEditor != null) {
            externalEditor.clear();
            externalEditor.putLong(TIMESTAMP_KEY, millis);
        }
    }

    public void putLong(String key, long value) {
        if (!StringUtils.isEmpty(key) && !key.equals(TIMESTAMP_KEY)) {
            beginEdit();
            if (internalEditor != null) {
                internalEditor.putLong(key, value);
            }
            if (externalEditor != null) {
                externalEditor.putLong(key, value);
            }
        }
    }

    public void putString(String key, String value) {
        if (!StringUtils.isEmpty(key) && !key.equals(TIMESTAMP_KEY)) {
            beginEdit();
            if (internalEditor != null) {
                internalEditor.putString(key, value);
            }
            if (externalEditor != null) {
                externalEditor.putString(key, value);
            }
        }
    }

    /**
     * Reopens the stores without committing. The external store is reopened when storage is
     * mounted, or when it is read-only and was already open.
     */
    public void refresh() {

        if (internalPrefs != null) {
            if (context != null) {
                internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
        }

        String state = Environment.getExternalStorageState();
        if (!StringUtils.isEmpty(state)) {
            // An external store never opened is not created here; only commit opens one late.
            if ((Environment.MEDIA_MOUNTED.equals(state)) || ((Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) && (externalPrefs != null))) {
                try {
                    if (externalStore != null) {
                        externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Also assigns the externalStore field as a side effect, so the late-open path in commit
     * updates the field despite its local variable.
     */
    public final ExternalStore openExternalStore(String alias) {
        File dir = getOrCreateDir(alias);
        if (dir != null) {
            externalStore = new ExternalStore(dir.getAbsolutePath());
            return externalStore;
        }

        return null;
    }


    /**
     * The removal is queued on both editors and takes effect at commit.
     */
    public void remove(String key) {
        if (!StringUtils.isEmpty(key) && !key.equals(TIMESTAMP_KEY)) {
            beginEdit();

            if (internalEditor != null) {
                internalEditor.remove(key);
            }
            if (externalEditor != null) {
                externalEditor.remove(key);
            }
        }
    }

    /**
     * Missing keys return false.
     */
    public boolean getBoolean(String key) {
        ensureOpen();
        if (internalPrefs != null) {
            return internalPrefs.getBoolean(key, false);
        } else if (externalPrefs != null) {
            return externalPrefs.getBoolean(key, false);
        } else {
            return false;
        }
    }

    /**
     * The external editor is opened only if the storage was writable at construction time. The
     * trailing ensureOpen may commit earlier pending edits.
     */
    public final void beginEdit() {
        if (internalEditor == null) {
            if (internalPrefs != null) {
                internalEditor = internalPrefs.edit();
            }
        }
        if (externalWritable && (externalEditor == null)) {
            if (externalPrefs != null) {
                externalEditor = externalPrefs.edit();
            }
        }
        ensureOpen();
    }

    /**
     * Returns false if either editor's commit fails. A store that is skipped counts as success.
     */
    public boolean commit() {

        boolean internalSuccess = true;
        boolean externalSuccess = true;

        final long millis = System.currentTimeMillis();

        if (internalEditor != null) {
            // In strict mode TIMESTAMP_KEY is never updated, so only SYNC_KEY tracks state.
            if (!strictSync && (internalPrefs != null)) {
                internalEditor.putLong(TIMESTAMP_KEY, millis);
            }
            internalSuccess = internalEditor.commit();
        }

        // Reopens the internal store so that later reads see the committed data.
        if (internalPrefs != null) {
            if (context != null) {
                internalPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            }
        }

        String state = Environment.getExternalStorageState();
        if (!StringUtils.isEmpty(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Storage has become writable since construction. In non-strict mode internal is
                // copied out. In strict mode external is copied in, unless its SYNC_KEY is unset.
                if (externalPrefs == null) {
                    ExternalStore externalStore = openExternalStore(fileName);
                    if (externalStore != null) {
                        externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        if (!strictSync || externalPrefs.getLong(SYNC_KEY, 0) == 0) {
                            copyToExternal(internalPrefs, externalPrefs);
                        } else {
                            copyFromExternal(externalPrefs, internalPrefs);
                        }
                        // This fresh editor is not committed in this call; it only holds later
                        // puts.
                        externalEditor = externalPrefs.edit();
                    }
                } else {
                    // External edits are committed only while storage is mounted writable.
                    // Otherwise they stay pending in the editor.
                    if (externalEditor != null) {
                        externalSuccess = externalEditor.commit();
                    }
                }
            }

            // Reopens the external store after committing, under the same condition as refresh.
            if ((state.equals(Environment.MEDIA_MOUNTED)) || ((state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) && (externalPrefs != null))) {
                try {
                    if (externalStore != null) {
                        externalPrefs = externalStore.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                }
            }
        }
        return (internalSuccess && externalSuccess);
    }

    /**
     * Same key rules as the other put methods.
     */
    public void putBoolean(String key, boolean value) {
        if (!StringUtils.isEmpty(key) && !key.equals(TIMESTAMP_KEY)) {
            beginEdit();
            if (internalEditor != null) {
                internalEditor.putBoolean(key, value);
            }
            if (externalEditor != null) {
                externalEditor.putBoolean(key, value);
            }
        }
    }
}
