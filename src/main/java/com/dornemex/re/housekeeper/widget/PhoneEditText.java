/*
 * An EditText that cleans up pasted phone numbers. On paste it strips spaces, hyphens, en dashes
 * and a leading +86, 86, 086 or +086, and it sets the result only if it fits the mainland or Hong
 * Kong pattern. Any other paste falls back to the normal behaviour. Private helpers read and write
 * numbers in the login_phone preferences under keys 0 and 1.
 */
package com.dornemex.re.housekeeper.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dornemex.re.housekeeper.improve.utils.SpUtils2;

import java.util.Map;

import log.LogUtils;

public class PhoneEditText extends androidx.appcompat.widget.AppCompatEditText {
    public static final String CN_REGEX = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(16[0-9])|(147)|(19[0-9]))\\d{8}$"; // 中国手机号正则

    public static final String HK_REGEX = "^([5689])\\d{7}$"; // 香港电话号码正则

    public PhoneEditText(Context context) {
        super(context);
    }

    /**
     * 获取上次保存的电话号码
     */
    private String getLastPhoneNum() {
        // Returns null when nothing is stored under key 0.
        SharedPreferences sp = getSp();
        String lastPhoneNum = sp.getString("0", null);
        return lastPhoneNum;
    }

    /**
     * 获取 Preferences
     */
    private SharedPreferences getSp() {
        return getContext().getApplicationContext().getSharedPreferences("login_phone", Context.MODE_PRIVATE);
    }

    /**
     * 保存电话号码
     * @param phoneNum 要保存的电话号码
     */
    private void savePhoneNum(String phoneNum) {
        SharedPreferences sp = getSp();

        // Key 0 keeps the first number saved; each later save overwrites key 1.
        int newKey = 0;
        Map<String, ?> all = sp.getAll();
        // 已有数据时保存在键 1 上，否则保存在键 0 上
        if (all.size() > 0) {
            newKey = 1;
        }

        SpUtils2.putString2(sp, "" + newKey, phoneNum);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {
        if(id == android.R.id.paste){
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first clip item's text is used; a missing clip or an item without text
            // leaves text null, and the default paste runs.
            if(clipboard != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                CharSequence text = null;
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    text = item.getText();
                }
                if (text != null) {
                    String clipInfo = text.toString();

                    LogUtils.logDebug("粘贴板内容:" + clipInfo);

                    // 过滤: 去掉空格与连字符
                    StringBuilder sb = new StringBuilder(clipInfo);
                    // For example, '+86 139 1234 5678' becomes '+8613912345678' here and
                    // '13912345678' after the prefix step, which matches CN_REGEX. Spaces go first
                    // so that the prefix check sees '+86' without gaps.
                    clipInfo = sb.toString().replaceAll("[-– ]","");

                    // 过滤国家区号前缀
                    clipInfo = clipInfo.replaceAll("^(086|86|\\+86|\\+086)","");

                    // 匹配号码格式
                    if(clipInfo.matches(CN_REGEX) || clipInfo.matches(HK_REGEX)){
                        // The number replaces the whole field rather than being inserted at the
                        // cursor, and the cursor moves to its end; returning true skips the
                        // default paste.
                        setText(clipInfo);
                        setSelection(clipInfo.length());
                        return true;
                    }
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
