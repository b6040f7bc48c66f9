/*
 * Orders strings so that runs of digits compare by numeric value and other characters compare by
 * char code, for example "2.png" before "10.png". compare walks both strings in step and
 * normalises each digit run with stripLeadingZeros. sortByKey applies the same comparison to keys
 * taken from list items.
 */
package com.dornemex.re.housekeeper.improve.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自然顺序比较器（用于字符串排序）
 * 支持如：1.png < 2.png < 10.png 的排序逻辑
 */
public class NaturalOrderComparator implements Comparator<String> {

    /**
     * 去除字符串开头的无效零（如 "0123" → "123"）
     *
     * @param str 输入字符串
     * @return 去除前导零后的字符串
     */
    public static String stripLeadingZeros(String str) {
        // Always leaves at least one character: "000" becomes "0" and "0123" becomes "123". An
        // empty string is returned unchanged.
        int nonZeroIndex = 0;
        int len = str.length();
        // 查找第一个非零字符位置（且至少保留一个字符）
        while (nonZeroIndex < len - 1 && str.charAt(nonZeroIndex) == '0') {
            nonZeroIndex++;
        }
        return str.substring(nonZeroIndex);
    }

    /**
     * 根据指定键排序列表
     */
    public static <T> void sortByKey(List<T> list, final KeyExtractor<T> extractor) {
        // Collections.sort is stable, so items with equal keys keep their relative order. Null
        // keys sort first.
        if (list == null || list.size() < 2 || extractor == null) {
            return;
        }

        final NaturalOrderComparator comparator = new NaturalOrderComparator();
        Collections.sort(list, (a, b) -> {
            String keyA = extractor.extractKey(a);
            String keyB = extractor.extractKey(b);
            return comparator.compare(keyA, keyB);
        });
    }

    /**
     * Digit runs are compared as strings, so long numbers never overflow. Runs that are equal
     * after stripping, such as "a01" and "a1", compare as 0. When one string is a prefix of the
     * other, the leftover length decides the order.
     */
    @Override
    public int compare(String str1, String str2) {
        // 处理 null 值（null 被视为最小值）
        if (str1 == null && str2 == null) {
            return 0;
        }
        if (str1 == null) {
            return -1;
        }
        if (str2 == null) {
            return 1;
        }

        int i1 = 0;
        int i2 = 0;
        int len1 = str1.length();
        int len2 = str2.length();

        while (i1 < len1 && i2 < len2) {
            char c1 = str1.charAt(i1);
            char c2 = str2.charAt(i2);

            // 数字部分按数值比较
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                // 提取数字部分
                int start1 = i1;
                while (i1 < len1 && Character.isDigit(str1.charAt(i1))) {
                    i1++;
                }

                int start2 = i2;
                while (i2 < len2 && Character.isDigit(str2.charAt(i2))) {
                    i2++;
                }

                // 去除前导零后比较
                String num1 = stripLeadingZeros(str1.substring(start1, i1));
                String num2 = stripLeadingZeros(str2.substring(start2, i2));

                // 长度不同 → 短的数字更小
                if (num1.length() != num2.length()) {
                    // Example: "10" against "2" gives 2 − 1 = 1, so "file10" sorts after "file2".
                    return num1.length() - num2.length();
                }

                // 长度相同 → 逐位比较
                int result = num1.compareTo(num2);
                if (result != 0) {
                    return result;
                }
            } else {
                // 非数字部分按字典序比较
                if (c1 != c2) {
                    // Plain char difference, so case matters: "B" (66) sorts before "a" (97).
                    return c1 - c2;
                }
                i1++;
                i2++;
            }
        }

        // 前缀相同，短的更小
        return len1 - i1 - (len2 - i2);
    }

    /**
     * 键提取器接口
     */
    public interface KeyExtractor<T> {
        String extractKey(T item);
    }

}
