/*
 * Wraps android.util.Log; the Throwable overload logs at error level, using the exception's text
 * as the message.
 */
package com.lanretia.log;

import android.util.Log;

public class DebugLogger {

	public static void log(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}
}
