/*
 * Adds the success and failure outcomes that SSOUtil's response handlers report to Callback.
 */
package com.lanretia.sso.callback;

public interface SSOCallback extends Callback {

    /**
     * 请求成功调用接口
     * @param content
     */
	void onSuccess(String content);

    /**
     * 请求失败调用接口
     * @param code
     * @param msg
     */
	void onFailure(int code, String msg);
}
