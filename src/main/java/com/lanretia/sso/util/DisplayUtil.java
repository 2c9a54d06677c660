/*
 * Converts dp to pixels by screen density; e.g. 3 dp at density 1.5 is 4.5, which rounds to 5.
 */
package com.lanretia.sso.util;

import android.content.Context;

public class DisplayUtil {

	/**
	 * dp 转换为像素，按屏幕密度四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
	}
}
