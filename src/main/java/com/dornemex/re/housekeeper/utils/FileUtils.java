/*
 * Deletes one regular file given by path and reports success as a boolean, printing the outcome to
 * standard output. A null or empty path, a missing path and a directory all give false.
 */
package com.dornemex.re.housekeeper.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {

    /**
     * 删除单个文件
     *
     * @param filePath
     *            被删除文件的绝对路径
     * @return 删除成功返回true
     */
    public static boolean deleteSingleFile(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;

        }

        File file = new File(filePath);

        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // delete() returns false rather than throwing on an ordinary failure such as missing
            // permission. That result is the only failure signal here.
            if (file.delete()) {

                System.out.println("删除单个文件" + filePath + "成功！");

                return true;

            } else {

                System.out.println("删除单个文件" + filePath + "失败！");

                return false;
            }
        } else {

            System.out.println("删除单个文件失败：" + filePath + "不存在！");

            return false;
        }
    }

}
