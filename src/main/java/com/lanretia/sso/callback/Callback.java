/*
 * Base listener told when a request starts, with network availability, and when it errors.
 */
package com.lanretia.sso.callback;

public interface Callback {
    /**
     * 开始发送请求时执行
     * @param isNetworkOn 网络是否可用
     */
    void onStart(boolean isNetworkOn);

    /**
     * 请求返回错误执行
     * @param errorNo
     * @param strMsg
     */
    void onError(int errorNo, String strMsg);
}
