/*
 * Callbacks for EMMHttpsUtil.post: onStart comes first, then onFailure or onSuccess with the
 * outcome.
 */
package com.lanretia.https.callback;

public interface ResponseCallback {

    /**
     * 开始发送请求时执行
     * @param code -1 表示网络不可用
     */
    void onStart(int code);

    /**
     * 请求失败执行
     * @param t 出错的异常，没有时为 null
     * @param code HTTP 状态码或 ErrorCode 中的常量
     */
    void onFailure(Throwable t, int code);

    /**
     * 服务器返回 200 时执行
     * @param content 返回的内容
     */
    void onSuccess(String content);
}
