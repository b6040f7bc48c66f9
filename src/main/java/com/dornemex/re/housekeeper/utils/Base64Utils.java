/*
 * Converts strings to and from UTF-8 Base64 with the Android encoder, and pulls a payload out of
 * decoded text laid out as payload, separator, tokenFormat text. extractPayload relies on
 * decodeBase64 and reads the two public static strings, which any caller can reassign.
 */
package com.dornemex.re.housekeeper.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Base64;

public class Base64Utils {

    public static String tokenFormat = "yyyy/MM-dd%HH:mm|ss|mmm";
    public static String separator = "_examplevendor_";

    public static String encodeBase64(String source) {

        byte[] bs = null;
        try {
            bs = source.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (bs == null) {
            return null;
        }

        // The DEFAULT flag wraps long output and ends it with a newline, so the result is not a
        // single unbroken line.
        return android.util.Base64.encodeToString(bs, android.util.Base64.DEFAULT);

    }

    public static String decodeBase64(String source) {
        if (source != null) {

            try {
                byte[] b = android.util.Base64.decode(source, android.util.Base64.DEFAULT);
                return new String(b, "utf-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }

        return null;
    }

    public static String extractPayload(String source){
        String base64Json = Base64Utils.decodeBase64(source);
        // split reads the separator as a regular expression. Decoded text "abc" + separator +
        // tokenFormat splits into {"abc", tokenFormat} and returns "abc". Pieces after index 1 are
        // ignored, and a missing or different second piece yields null.
        String strArray[] = base64Json.split(separator);
        String realPayload = null;
        if(strArray.length > 1){
            if(strArray[1].equals(tokenFormat)) {
                realPayload = strArray[0];
            }
        }
        return realPayload;
    }

    public static void printEncodedAccount(String args[]) {

        String account = "YOUR_ACCOUNT";
        String password = "YOUR_PASSWORD";
        String userString = account + ":" + password;
        String encodedString;
        try {
            // Unlike encodeBase64, this uses java.util.Base64, whose basic encoder adds no line
            // breaks.
            encodedString = Base64.getEncoder().encodeToString(userString.getBytes(Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            encodedString = null;
        }
        System.out.println(encodedString);
    }
}
