/*
 * Adapts the HTTPS layer's ResponseCallback to the SSO Callback. It turns start codes into a
 * network-available flag and failures into onError with ErrorCode's message for the code.
 */
package com.lanretia.sso.impl;

import com.lanretia.config.constant.ErrorCode;
import com.lanretia.https.callback.ResponseCallback;
import com.lanretia.sso.callback.Callback;

public class ResponseCallbackImpl implements ResponseCallback {

	private Callback mCallback;
	
	public  ResponseCallbackImpl(Callback callback) {
		mCallback = callback;
	}

	@Override
	public void onStart(int code) {
		boolean isNetworkOn = true;
		if (code == ErrorCode.NETWORK_UNAVAILABLE) {
			isNetworkOn = false;
		}
		if (mCallback != null) {
			mCallback.onStart(isNetworkOn);
		}
	}

	@Override
	public void onFailure(Throwable t, int code) {
		if (mCallback != null) {
			mCallback.onError(code, ErrorCode.getMsg(code));
		}
	}

	/**
	 * Intentionally empty; SSOUtil's anonymous subclasses override it to parse the body and choose
	 * the outcome.
	 */
	@Override
	public void onSuccess(String content) {
		
	}

}
