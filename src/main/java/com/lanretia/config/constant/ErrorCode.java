/*
 * Maps the negative transport error codes to Chinese user messages; any other code, such as an
 * HTTP status, gets a generic message with the number.
 */
package com.lanretia.config.constant;

public class ErrorCode {
	//网络不可用
	public static final int NETWORK_UNAVAILABLE = -1;
	//连接或读取超时
	public static final int TIMEOUT = -2;
	//无法连接服务器
	public static final int CONNECT_FAILED = -3;

	public static String getMsg(int code) {
		switch (code) {
		case NETWORK_UNAVAILABLE:
			return "网络不可用";
		case TIMEOUT:
			return "连接服务器超时";
		case CONNECT_FAILED:
			return "连接服务器失败";
		default:
			return "请求失败，错误码：" + code;
		}
	}
}
