/*
 * Static text helpers: lenient number parsing that falls back to zero, checks for null or blank
 * strings, a comma splitter, and span builders for display text. The span builders do three jobs:
 * mark a required field with a red asterisk, turn existing URL spans into in-app links, and make
 * phone-number-like runs tappable to dial after a confirmation dialog. The helpers share no state
 * and can be called in any order. The span builders work on a new SpannableString or
 * SpannableStringBuilder, except where they hand the input back unchanged.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils {

    /**
     * Long.valueOf(null) also throws NumberFormatException, so null, "" and "abc" all give 0L. The
     * result is a boxed Long.
     */
    public static Long parseLongOrZero(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Double.parseDouble(null) throws NullPointerException rather than NumberFormatException, so
     * both are caught; null or "x" gives 0.0.
     */
    public static double parseDoubleOrZero(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 拼接字段前的需要高亮的*
     */
    public static CharSequence highlightMark(String text, boolean isNeed) {
        if (isNeed) {
            // The red span covers only index 0 to 1, the added asterisk, so "Name" becomes "*Name"
            // with just "*" red.
            SpannableString spannableString = new SpannableString("*" + text);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return text;
        }
    }

    /**
     * Unboxing a null Integer throws NullPointerException, which lands here and yields 0.
     */
    public static int unboxOrZero(Integer integer) {
        try {
            return integer;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isBlankOrNull(String str) {
        // Besides null and "", the literal four-character text "null" also counts as blank.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * Null, non-numeric text or a value past int range such as "3000000000" all throw
     * NumberFormatException and give 0.
     */
    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A missing (null) number counts as 0.
     */
    public static int safeInt(Integer i) {
        return i == null ? 0 : i;
    }

    public static CharSequence hookUrlSpans(CharSequence text) {
        // Only Spannable input is rewritten; a plain String or other CharSequence is returned as
        // is.
        if (text instanceof Spannable) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            int end = text.length();
            URLSpan[] urlSpans = style.getSpans(0, end, URLSpan.class);
            for (final URLSpan urlSpan : urlSpans) {
                // end first held the full length for the getSpans range and is reused here as each
                // span's own end.
                int start = style.getSpanStart(urlSpan);
                end = style.getSpanEnd(urlSpan);
                int flags = style.getSpanFlags(urlSpan);
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Context context = widget.getContext();
                        String url = urlSpan.getURL();
                        // The "http" prefix also matches "https"; every other URL is passed to
                        // openHashPage.
                        if (url.startsWith("http")) {
                            WebUrlHelper.openWebPage(context, urlSpan.getURL());
                        } else {
                            WebUrlHelper.openHashPage(context, urlSpan.getURL());
                        }
                    }
                };
                // The URLSpan is swapped out so the new ClickableSpan is the only click handler
                // over that range, keeping its flags and bounds.
                style.removeSpan(urlSpan);
                style.setSpan(span, start, end, flags);
                style.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, flags);
            }
            return style;
        }
        return text;
    }

    /**
     * 根据逗号分割
     */
    public static List<String> splitByComma(String text) {
        // Null or empty input returns null, not an empty list.
        if (TextUtils.isEmpty(text)) return null;
        // String.split drops trailing empties, so "a,,b," gives ["a", "", "b"]. Arrays.asList
        // wraps the array in a fixed-size list.
        String[] split = text.split(",");
        return Arrays.asList(split);
    }

    /**
     * 用蓝色标识号码为可点击的超链接
     */
    public static CharSequence linkifyPhoneNumbers(CharSequence text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Matches 3–4 digits, optional dashes or spaces, then 7–8 digits. "010-12345678" matches
        // whole, and so does "13812345678" ("1381" + "2345678").
        Pattern phone = Pattern.compile("\\d{3,4}[- ]*\\d{7,8}");
        Matcher matcher = phone.matcher(ssb);
        while (matcher.find()) {
            String group = matcher.group();
            // 符合号码规则判断
            if (!TextUtils.isEmpty(group)) {
                ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    Context context = widget.getContext();
                                    new ConfirmDialog.Builder()
                                            .setContent("是否要拨打该号码")
                                            .setConfirmListener(() -> {
                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                        Uri.parse("tel:" + group));
                                                // NEW_TASK lets the dial screen start from whatever
                                                // context the widget has, even one that is not an
                                                // Activity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            })
                                            .build(context)
                                            .show();

                                }
                            }
                        , matcher.start(), matcher.end()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.BLUE)
                        , matcher.start(), matcher.end()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}
