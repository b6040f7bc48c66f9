/*
 * Turns plain text into a SpannableStringBuilder in which URL-like runs open a viewer through
 * ACTION_VIEW and mobile-number-like runs open the dialer when tapped. Both patterns are matched
 * against the original string, and since the builder holds the same characters, match offsets map
 * straight onto it. Null or empty text yields an empty builder. An exception during matching is
 * printed, and any spans already set are kept.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.re.housekeeper.widget.SpannableClickable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析http链接和电话，分别跳转浏览器和拨号界面
 */
public class TextLinkifier {

    /**
     * 将文章中的链接，电话等设置其点击事件
     */
    public static SpannableStringBuilder linkify(final String text) {
        if (!TextUtils.isEmpty(text)) {
          
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            try {

                // The pattern takes a scheme of http, https, ftp or svn, then alphanumeric runs
                // each ended by '/', '?' or '.', then a final alphanumeric run and optional
                // key=value pairs joined by '&'. A hyphen, underscore or other symbol ends the
                // match.
                final String regex = "(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*";

                //创建匹配的模式
                Pattern pattern = Pattern
                        .compile(regex);

                //通过Pattern获取Matcher对象
                Matcher matcher = pattern.matcher(text);


                while (matcher.find()) {
                    final String url = matcher.group();
                    if (!TextUtils.isEmpty(url)) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the
                        // clickable span.
                        ssb.setSpan(new SpannableClickable() {
                            @Override
                            public void onClick(View widget) {
                                Uri uri = Uri.parse(url);
                                Context context = widget.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Passing the app's package name lets the browser reuse the window
                                // it opened for this app.
                                intent.putExtra
                                        (Browser.EXTRA_APPLICATION_ID,
                                                context.getPackageName());
                                context.startActivity(intent);
                            }
                        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


                //给文章中的手机号加上电话链接
                final String regexPhone = "[1][34578][0-9]{9}";
                // Matches 11 digits starting with 1 and then 3, 4, 5, 7 or 8. The pattern is not
                // anchored, so such a run inside a longer digit string or inside a URL also gets a
                // dial span.
                Pattern patternPhone = Pattern
                        .compile(regexPhone);
                Matcher matcherPhone = patternPhone.matcher(text);

                while (matcherPhone.find()) {
                    final String phone = matcherPhone.group();
                    if (!TextUtils.isEmpty(phone)) {

                        ssb.setSpan(new SpannableClickable() {
                            @Override
                            public void onClick(View widget) {

                                Context context = widget.getContext();
                                Intent phoneIntent = new Intent(
                                        Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                
                                // NEW_TASK lets the dial screen start even when the view's context
                                // is not an Activity.
                                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(phoneIntent);
                            }
                        }, matcherPhone.start(), matcherPhone.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return ssb;
        }
        return new SpannableStringBuilder();
    }


}
