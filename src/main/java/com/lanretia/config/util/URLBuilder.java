/*
 * Reads the EMM server base URL that the host app stored in private preferences; an unset key
 * gives an empty string.
 */
package com.lanretia.config.util;

import android.content.Context;

public class URLBuilder {
	public static final String PREFS = "emm_config";
	public static final String SERVER_URL = "server_url";

	/**
	 * EMM 服务器地址（协议、主机和端口），由宿主应用存入 SharedPreferences
	 */
	public static String buildURL(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SERVER_URL, "");
	}
}
