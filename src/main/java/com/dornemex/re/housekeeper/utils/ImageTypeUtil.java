/*
 * Maps the extension of a file name, compared case-insensitively, to a short image type or a MIME
 * type. Anything unrecognised falls back to JPEG.
 */
package com.dornemex.re.housekeeper.utils;

public class ImageTypeUtil {

    public static String getImageExtension(String fileName) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
        // is used: "photo" falls to the jpg default, and "a.JPEG" gives "jpg".
        String endName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        String endNameTemp = endName.toLowerCase();
        if (endNameTemp.equals("jpg") || endNameTemp.equals("jpeg")) {
            return "jpg";
        } else if (endNameTemp.equals("png")) {
            return "png";
        } else if (endNameTemp.equals("gif")) {
            return "gif";
        } else {
            return "jpg";
        }
    }

    public static String getImageMimeType(String fileName) {
        // Uses the same extension rule as getImageExtension: "x.PNG" gives image/png, and "x.webp"
        // gives image/jpeg.
        String endName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        String endNameTemp = endName.toLowerCase();
        //1.传递值之一JPG/JPEG
        if (endNameTemp.equals("jpg") || endNameTemp.equals("jpeg")) {
            return "image/jpeg";
        }
        //2.传递值之二PNG
        else if (endNameTemp.equals("png")) {
            return "image/png";
        }
        //3.传递值之三GIF
        else if (endNameTemp.equals("gif")) {
            return "image/gif";
        } else {
            return "image/jpeg";
        }
    }
}
