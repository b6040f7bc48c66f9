/*
 * Caches open-door records in the SharedPreferences file "msg" under key "msg", as Base64 of
 * '#'-terminated records. Each call refreshes device info through DeviceInfoReader, wraps the
 * message, appends it to the cache, and passes records through KeeloqCipher, logging the results.
 * After a reset the cache holds only the new record, so it grows from one to three records and the
 * fourth call starts it over.
 */
package com.talvelio.api.device;

import android.content.Context;
import android.util.Base64;

import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.storage.PrefsCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * 用于缓存用户开门记录
 */
public class OpenDoorLogger{

    private URL logUrl = null;
    private DeviceBean deviceInfo = null;
    private DeviceInfoReader deviceInfoReader = null;
    private Context context = null;
    @SuppressWarnings("unused")
    private static boolean sent = false;
    private PrefsCache cachePrefs;



    private static OpenDoorLogger instance = null;

    /**
     * 初始化开门记录类实例
     * @return 开门记录类实例
     */
    public static OpenDoorLogger getInstance(Context context) {
        if (instance == null) {
            if(context!=null){
            	 synchronized (OpenDoorLogger.class) {
                     if (instance == null&&context!=null) {
                         instance = new OpenDoorLogger(context);
                     }
                 }
            }
           
        }

        return instance;
    }

    @SuppressWarnings("static-access")
	public void logOpenDoor(String messageStr){

        // A static call made through the field; it returns the shared reader for this Context,
        // whose collected data is stored in deviceInfo.
        deviceInfoReader = deviceInfoReader.getInstance(context);
        deviceInfo = deviceInfoReader.collectDeviceInfo();
        String baseMessage = "";
        // messageStr is expected to end with a comma, e.g. "\"door\":\"1\"," gives
        // {"door":"1","plat":"Android"}.
        baseMessage = "{"+messageStr+"\"plat\":\"Android\"}";
        cachePrefs = new PrefsCache(this.context,"msg");
        String cacheMsg1 = cachePrefs.getString("msg", "");


        // First record: it is stored alone with its '#' terminator and encrypted once.
        if (cacheMsg1.isEmpty()){
            //初始化存储的字符串
            cacheMsg1 = baseMessage+"#";
            String unionEncry = Base64.encodeToString(cacheMsg1.getBytes(), Base64.DEFAULT);
            cachePrefs.putString("msg", unionEncry);
            Logger.infoTagged("DoorLog", "缓存为空发送的消息："+ KeeloqCipher.getInstance(context,baseMessage).getKey());
        }else{
            byte[] decryMsg1 = Base64.decode(cachePrefs.getString("msg", ""),Base64.DEFAULT);
            // The decoded cache already ends with '#', so appending keeps each record terminated.
            String unionStr = new String(decryMsg1) + baseMessage + "#";
            //将新的记录存储
            String base64Encry = Base64.encodeToString(unionStr.getBytes(), Base64.DEFAULT);//转成64编码
            cachePrefs.putString("msg", base64Encry);
            // split drops the trailing empty string, so "a#b#" gives two records; a '#' inside
            // messageStr would split a record in two.
            List<String> messageList = Arrays.asList(unionStr.split("#"));
            // With three cached records, the new one makes four; only the new record is kept, and
            // it alone is encrypted.
            if (messageList.size() > 3){
                Logger.infoTagged("DoorLog", "缓存消息过大");
                String unionEncry = Base64.encodeToString((baseMessage + "#").getBytes(), Base64.DEFAULT);
                cachePrefs.putString("msg", unionEncry);
                KeeloqCipher.getInstance(context,baseMessage).getKey();
            }else{
                if (!messageList.isEmpty()){
                    // Every cached record, including the new one, is encrypted again, and each
                    // call replaces KeeloqCipher's shared instance.
                    for (int i = 0; i < messageList.size(); i++) {
                        Logger.infoTagged("DoorLog", "发送的消息："+ messageList.get(i) + " index:" +i);
                        Logger.infoTagged("DoorLog","发送的消息："+ KeeloqCipher.getInstance(context,messageList.get(i)).getKey());
                    }
                }
            }

        }

    }

    public OpenDoorLogger(Context context) {
        this.context = context;
        try
        {
            // A MalformedURLException leaves logUrl null.
            this.logUrl = new URL("http://203.0.113.15:8080/service/cgi-bin/openDoorLog/saveOpenDoorLog/TOKEN_PLACEHOLDER");
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

}
