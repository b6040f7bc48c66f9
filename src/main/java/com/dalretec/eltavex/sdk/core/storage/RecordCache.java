/*
 * Keeps a set of string keys in the private "records_cache" SharedPreferences file, storing each
 * with the int 0 so only the key's presence matters. addRecord refuses duplicates and a full
 * store, removeRecord drops a key, and keysAsQuotedList and getKeys read back the current set.
 */
package com.dalretec.eltavex.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;

import java.util.Set;

/**
 * 以 SharedPreferences 保存记录的 key；已存在的 key 或记录数超过 100 时不再添加。
 */
public class RecordCache {
    private SharedPreferences prefs;

    public RecordCache(Context context) {
        this.prefs=context.getSharedPreferences("records_cache", Context.MODE_PRIVATE);
    }

    public boolean addRecord(String key) {
        if (prefs.contains(key)) {
            MiaodLogger.debug("MDVirtualKey", "open time there");
            return false;
        }
        // Rejects only when more than 100 keys are stored, so a store holding exactly 100 accepts
        // one more and can reach 101.
        if (prefs.getAll().size()>100) {
            MiaodLogger.debug("MDVirtualKey","Record size " + prefs.getAll().size());
            return false;
        }

        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt(key, 0);
        editor.commit();
        return true;
    }

    public void removeRecord(String key){
        SharedPreferences.Editor editor=prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public String keysAsQuotedList() {
        StringBuilder result=new StringBuilder();

        for (String key : prefs.getAll().keySet()) {
            result.append("'");
            result.append(key);
            result.append("'");
            result.append(",");
        }

        // A trailing comma exists only if at least one key was appended; e.g. keys a and b give
        // "'a','b'", while no keys give an empty string.
        if (result.toString().endsWith(",")) {
            result = new StringBuilder(result.toString().substring(0, result.toString().length() - 1));
        } else {
            return "";
        }

        return(result.toString());
    }

    public Set<String> getKeys() {
        return prefs.getAll().keySet();
    }

}
