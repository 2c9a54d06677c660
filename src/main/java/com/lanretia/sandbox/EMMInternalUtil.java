/*
 * Reads the user name, RC4-encrypted password and session token from the private emm_sandbox
 * preferences. Each getter opens the preferences again and gives an empty string when the key is
 * absent, so an unset value looks the same as an empty one.
 */
package com.lanretia.sandbox;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取 EMM 客户端为应用保存的登录用户信息
 */
public class EMMInternalUtil {
	public static final String PREFS = "emm_sandbox";
	public static final String USERNAME = "username";
	public static final String RC4_PASSWORD = "rc4_password";
	public static final String TOKEN = "token";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getUsername(Context context) {
		return prefs(context).getString(USERNAME, "");
	}

	/**
	 * EMM 客户端保存时已经 RC4 加密，原样返回
	 */
	public static String getRC4Password(Context context) {
		return prefs(context).getString(RC4_PASSWORD, "");
	}

	public static String getToken(Context context) {
		return prefs(context).getString(TOKEN, "");
	}
}
