/*
 * Stores each key as its own file in a private app directory, written and read with Java
 * serialization. put and get both go through fileOf, so a key always maps to the same file. When a
 * value is null or a write fails, the file is removed, so get then returns null.
 */
package app.activity.stack;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects under a key, in files of the app's private folder, so they outlive the
 * process. get returns null when nothing was stored or the file can't be read.
 */
public class ObjectCache {

    private static File fileOf(String key) {
        // getDir creates the directory when it is missing, so put never has to create it.
        File dir = KingdeeApp.getContext().getDir("object_cache", Context.MODE_PRIVATE);
        return new File(dir, key);
    }

    public static Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            // A half-written file would not deserialize later, so it is removed and the key reads
            // as absent.
            file.delete();
        }
    }
}
