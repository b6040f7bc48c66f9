/*
 * Caps an EditText at maxLength characters by trimming the text inside onTextChanged. The class
 * also holds unrelated static helpers: a lookup from server error codes to messages, a test for
 * empty values, and fixed-decimal price formatters that rely on that test.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

public class MaxLengthWatcher implements TextWatcher {

	public int maxLength;
	public EditText editText;
	public MaxLengthWatcher(int maxLength, EditText editText) {
		this.maxLength = maxLength;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable text = editText.getText();
		int len = text.length();
		// Only overlong text is changed. setText fires this watcher again, but the trimmed text no
		// longer passes this test, so the trimming happens once.
		if (len > maxLength) {
			// The cursor is read before setText moves it, so it can be restored afterwards. For
			// example, with maxLength 5 and the cursor at the end of "abcdefg" (position 7), the
			// result is "abcde" with the cursor at 5.
			int selEndIndex = Selection.getSelectionEnd(text);
			String str = text.toString();
			//截取新字符串
			String newStr = str.substring(0, maxLength);
			editText.setText(newStr);
			 text = editText.getText();
			//新字符串的长度
			int newLen = text.length();
			//旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = text.length();
			}
			//设置新光标所在的位置
			Selection.setSelection(text, selEndIndex);
			
		}
	}
	
	//获取错误代码对应的信息
	public static String getErrorMessage(String errorCode, Context mContext, String message) {
		// errorCode must not be null, because equals is called on it. A code not listed returns
		// the caller's message unchanged, and mContext is never read.
		if(errorCode.equals("10")) {
			return "账号不存在";
		} else if(errorCode.equals("11")) {
			return "密码错误";
		} else if(errorCode.equals("10000")) {
			return "系统异常，请联系管理员" ;
		} else if(errorCode.equals("400")) {
			return "access_token过期，请重新登录" ;
		} else if(errorCode.equals("1003")) {
			return "非法的用户名" ;
		} else if(errorCode.equals("1005")) {
			return "验证码不正确" ;
		} else if(errorCode.equals("1032")) {
			return "用户未激活" ;
		} else if(errorCode.equals("2")) {
			return "暂无数据" ;
		} else if(errorCode.equals("3")) {
			return "token失效，请重新登录" ;
		} 
		return message;
	}
	
	public static boolean isEmptyValue(String value) {
		// "null".equals is tested first and accepts a null argument, so a null value returns true
		// without throwing.
		if("null".equals(value) || value == null || "".equals(value) || "{}".equals(value)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 小数位保留一位小数
	 */
	public static String formatOneDecimal(String price) {
		Format f = new DecimalFormat("0.0");
		if (!isEmptyValue(price)) {
			// Text that is not a number makes BigDecimal throw NumberFormatException. For example,
			// "3.14159" gives "3.1", and an empty value gives "0.0".
			price = f.format(new BigDecimal(price));
		} else {
			price = "0.0";
		}
		return price;
	}

	/**
	 * 小数位保留两位小数
	 */
	public static String formatTwoDecimal(String price) {
		Format f = new DecimalFormat("0.00");
		if (!isEmptyValue(price)) {
			// For example, "2.5" gives "2.50", and an empty value gives "0.00".
			price = f.format(new BigDecimal(price));
		} else {
			price = "0.00";
		}
		return price;
	}

	/**
	 * 小数位保留三位小数
	 */
	public static String formatThreeDecimal(String price) {
		// Unlike the one- and two-decimal versions, an empty value gives an empty string rather
		// than zeros. For example, "1.23456" gives "1.235".
		if (isEmptyValue(price)) {
			return "";
		}
		Format f = new DecimalFormat("0.000");
		if (!isEmptyValue(price)) {
			price = f.format(new BigDecimal(price));
		} else {
			price = "0.000";
		}
		return price;
	}
	
}
