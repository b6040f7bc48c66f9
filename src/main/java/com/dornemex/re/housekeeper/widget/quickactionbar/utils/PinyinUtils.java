/*
 * Turns strings into pinyin spellings with pinyin4j. Each method walks the input one char at a
 * time and builds a new string. Convertible chars become the first reading that pinyin4j returns,
 * and other chars pass through unchanged. getCnASCII instead hex-encodes the raw bytes. The
 * methods share no state, so any of them can be called on its own.
 */
package com.dornemex.re.housekeeper.widget.quickactionbar.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import log.LogUtils;

public class PinyinUtils {



    /**
     * Bytes come from the platform default charset, and each one is written without zero padding,
     * so 0x41 gives "41" but 0x0A gives just "a".
     */
    public static String getCnASCII(String cn) {
        StringBuffer strBuf = new StringBuffer();
        byte[] bytes = cn.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            strBuf.append(Integer.toHexString(bytes[i] & 0xff));
        }
        return strBuf.toString();
    }

    /** 获取字符串拼音 */
    public static String getPinYin(String str) {
        char[] chars = str.toCharArray();
        String[] pinyin = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE); // 设置拼音的大小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 音标的样式 None wu
        format.setVCharType(HanyuPinyinVCharType.WITH_V); // ü的显示方案
        String spellStr = "";
        try {
            for (char c: chars) {
                // Only chars from U+4E00 to U+9FA5 are looked up; digits, letters and punctuation
                // are copied as they are.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {// 判断是否是汉字
                    String spell = PinyinHelper.toHanyuPinyinStringArray(c, format)[0];
                    spellStr = spellStr + spell;
                } else {
                    spellStr += Character.toString(c);// 不是汉字不转换
                }
            }
        } catch (Exception e) {
            // A failure ends the loop, so the partly built string is logged and then returned.
            LogUtils.error("转换拼音:" + str, e);
        }
        return spellStr;
    }

    /**
     * 获取汉字拼音的第一个字母
     */
    public static String getPinYinHeadChar(String str) {
        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // This overload uses pinyin4j's default format; a null array means the char has no
            // reading, so the char itself is kept, and the final toUpperCase covers both cases.
            // For example, readings starting with z and s give "ZS".
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        return convert.toUpperCase();
    }

    public static String getPinyin(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 大写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 无声调
        char[] chars = str.toCharArray();
        StringBuilder pinYinStr = new StringBuilder();
        String[] strArr;
        for (char ch : chars) {
            // Whitespace is dropped entirely here, unlike in the other methods.
            if (Character.isWhitespace(ch)) {
                continue;
            }
            // char is unsigned, so this test holds for every char below 128 and sends all ASCII
            // straight to the output.
            if (ch >= -127 && ch < 128) {
                pinYinStr.append(ch);
            } else {
                String des = "";
                try {
                    strArr = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                    // A char with no reading is kept as itself.
                    des = strArr != null ? strArr[0] : String.valueOf(ch);
                    pinYinStr.append(des);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                    // On a format error des is still empty, so nothing is appended for that char.
                    pinYinStr.append(des);
                }
            }
        }
        return pinYinStr.toString();
    }


}
