/*
 * Encrypts one message string for upload. The constructor pads the message with '0' characters to
 * a multiple of eight and runs LKeeloqUtils.encrypt with a constant key. It then keeps the output
 * as a string, and getKey returns that string with the same constant appended. getInstance builds
 * a fresh instance on every call with a non-null Context, so the shared instance always holds the
 * latest message.
 */
package com.talvelio.api.device;

import android.content.Context;

import com.talvelio.api.lling.utils.Logger;
import com.talvelio.ddkm.LKeeloq.LKeeloqUtils;

/**
 * Keeloq加密，用于加密上传消息
 */
public class KeeloqCipher {
    //Context
    private Context context = null;
    private String cipherText = "";

    private static KeeloqCipher instance = null;

    /**
     * Output area for encrypt; only the first encrypt_length bytes become cipherText, decoded with
     * the default charset.
     */
    byte[] buffer=new byte[1024];

    public KeeloqCipher(Context mContext,String struct) {
        this.context = mContext;
        String baseMessage = padToBlock(struct);
        int encrypt_length = LKeeloqUtils.encrypt(baseMessage.getBytes(), baseMessage.length(), "12345678".getBytes(), buffer);
        cipherText = new String(buffer, 0, encrypt_length);

    }



    /**
     * 获取密钥
     */
    public String getKey(){
        return cipherText+"12345678";
    }

    /**
     * 把字符串的长度变为8的倍数
     */
    private String padToBlock(String message){
        String outPutStr = message;
        // Example: a 13-character message gives 13 % 8 = 5, so "000" is added to reach 16; lengths
        // already a multiple of eight, including zero, are left unchanged.
        switch (outPutStr.length() % 8)
        {
            default:
                break;
            case 1:
                outPutStr = outPutStr + "0000000";
                break;
            case 2:
                outPutStr = outPutStr + "000000";
                break;
            case 3:
                outPutStr = outPutStr + "00000";
                break;
            case 4:
                outPutStr = outPutStr + "0000";
                break;
            case 5:
                outPutStr = outPutStr + "000";
                break;
            case 6:
                outPutStr = outPutStr + "00";
                break;
            case 7:
                outPutStr = outPutStr + "0";
        }
        Logger.infoTagged("DoorLogPad", "适配长度后: "+ outPutStr );
        return outPutStr;
    }

    /**
     * 初始化加密类实例
     * @return 加密类实例
     */
    public static KeeloqCipher getInstance(Context context,String struct) {
        // Every call with a non-null Context replaces the shared instance; a null Context returns
        // the previous instance, or null if none exists.
        if (context != null) {
            synchronized (KeeloqCipher.class) {
                instance = new KeeloqCipher(context,struct);
                return instance;
            }
        }

        return instance;
    }

}
