/*
 * Null-safe helpers for lists: pipe-joined strings, file-existence filters, size checks and a deep
 * copy through Java serialization. isEmpty treats null and empty alike, and the other methods
 * build on it.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {

    /**
     * 将列表中的元素按照"|"分隔符拼接成字符串
     *
     * @param list 要拼接的列表
     * @return 拼接后的字符串
     */
    public static String joinWithPipe(List<?> list) {
        if (isEmpty(list)) return "";

        StringBuilder builder = new StringBuilder();

        for (Object obj : list) {

            // Every element, including the last, is followed by "|". For example, [a, b] gives
            // "a|b|", and a null element appends "null".
            builder.append(obj).append("|");
        }

        return builder.toString();
    }

    /**
     * 过滤存在的文件
     *
     * @param list 文件列表
     * @return 过滤后的文件列表
     */
    public static List<String> filterExistingFiles(List<String> list) {
        // A null or empty input is returned as is, so null stays null. Otherwise a new list is
        // built.
        if (isEmpty(list)) return list;
        List<String> existingPaths = new ArrayList<>();
        for (String s : list) {
            File file = new File(s);
            if (file.exists()) {
                existingPaths.add(s);
            }
        }
        return existingPaths;
    }

    /**
     * 过滤非空文件
     *
     * @param list 文件列表
     * @return 过滤后的文件列表
     */
    public static List<File> filterNonEmptyFiles(List<File> list) {
        if (isEmpty(list)) return list;
        List<File> files = new ArrayList<>();
        for (File file : list) {
            // Keeps only non-null files that exist and have a length greater than 0.
            if (file != null && file.exists() && file.length() > 0) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * 创建一个空列表
     *
     * @param <E> 列表元素泛型
     * @return 创建的空列表
     */
    public static <E> List<E> newEmptyList() {
        return new ArrayList<>();
    }

    /**
     * 将字符串按照"|"分隔符转换为列表
     *
     * @param str 输入字符串
     * @return 转换后的字符串列表
     */
    public static List<String> splitPipeList(String str) {
        if (TextUtils.isEmpty(str)) return null;

        // String.split drops trailing empty strings, so "a|b|" from joinWithPipe splits back to
        // [a, b]. "a||b" keeps the empty middle entry. A null or empty input returns null, not an
        // empty list.
        String[] split = str.split("\\|");
        return new ArrayList<>(Arrays.asList(split));
    }

    /**
     * 判断列表是否为空
     *
     * @param list 列表
     * @return 是否为空
     */
    public static boolean isEmpty(List list) {
        // A raw List is accepted, so any element type works.
        return list == null || list.size() <= 0;
    }

    /**
     * 深度复制列表
     *
     * @param list 输入列表
     * @param <T>  列表元素泛型
     * @return 深度复制后的列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(final List<T> list) {
        List<T> dest = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // The list and all its elements must be Serializable. Writing and then reading back
            // produces new element objects. A null list reads back as null.
            out.writeObject(list);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            dest = (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a non-serializable element, gives a new empty list instead of
            // an exception.
            dest = new ArrayList<>();
        }
        return dest;
    }

    /**
     * 获取列表的安全大小（安全地返回null列表的大小为-1）
     *
     * @param list 列表
     * @return 列表大小
     */
    public static int safeSize(List list) {
        // Returns -1 for null, so callers can tell a null list from an empty one, which returns 0.
        if (list == null) {
            return -1;
        }

        return list.size();
    }


}
