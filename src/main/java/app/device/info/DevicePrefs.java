/*
 * Wraps one private SharedPreferences file for storing strings and reading back a JSON list of
 * DeviceMapping objects through Gson. getInstance must be called with a Context before any other
 * method, because only it sets the static prefs and editor the methods use. The key constants name
 * entries callers keep here.
 */
package app.device.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceMapping;

public class DevicePrefs {

    public static final String KEY_DEVICES = "guosim-devices";
    public static final String KEY_APP_TOKEN = "guosim-appToken";
    public static final String KEY_UNLOCK_RECORD = "unlock-record";
    public static final String KEY_IS_THIRD_APP = "is_thire_app";

    /**
     * Set only inside getInstance; until then they are null and each instance method throws
     * NullPointerException.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static DevicePrefs instance;

    public static DevicePrefs getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DevicePrefs.class) {
                if(instance == null) {
                    prefs = ctx.getSharedPreferences("witsystem.com",
                            Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    instance = new DevicePrefs();
                }
            }
        }
        return instance;
    }

    public void putString(String key ,String value){
        editor.putString(key, value);
        // commit writes synchronously and blocks until the change is stored.
        editor.commit();
    }

    public String getString(String key){
        return prefs.getString(key,"");
    }

    public void remove(String key){
        prefs.edit().remove(key).commit();
    }

   public void remove3(String key){
        // clear is applied on commit after the remove, so this deletes every entry in the file,
        // not only the given key.
        prefs.edit().remove(key).clear().commit();
   }


    public List<DeviceMapping> getList(String listname){
        // A missing key yields the empty-string default and so an empty list; otherwise the text
        // must be a JSON array of DeviceMapping objects.
        String jsonlist = prefs.getString(listname,"");
        if (jsonlist==null){
            return new ArrayList<>();
        }else if("".equals(jsonlist))
            return new ArrayList<>();

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DeviceMapping objects rather than generic maps.
        return gson.fromJson(jsonlist,new TypeToken<List<DeviceMapping>>(){}.getType());
    }
}
