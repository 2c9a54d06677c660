/*
 * Shows a PublicLoginBuilder dialog asking for a public account name and password, and on confirm
 * passes them to SSOUtil.verifyPublishAccount. One eagerly created instance serves every call, and
 * the entered values are stored in its fields, so each confirm overwrites what an earlier dialog
 * left there. The caller's SSOCallback receives the request's events relayed one to one.
 * Cancelling dismisses the dialog without calling the callback at all.
 */
package com.lanretia.sso.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lanretia.sso.SSOUtil;
import com.lanretia.sso.callback.SSOCallback;
import com.lanretia.sso.view.PublicLoginBuilder;

public class PublicLoginDialogUtil {

	
	private String publicUserNameStr;
	private String passwordStr;
	
	public static final String TAG = "PublicLoginDialogUtil";
	
	/**
	 * 构造方法私有化
	 */
	private PublicLoginDialogUtil() {};
	
	/**
	 * 全局唯一实例
	 */
	private static PublicLoginDialogUtil instance = new PublicLoginDialogUtil();
	
	public static PublicLoginDialogUtil getInstance(){
		return instance;
	}
	
	
	public void showPulicLoginDialog(final Context context, final String ISAID, final SSOCallback callback){
		final PublicLoginBuilder builder = new PublicLoginBuilder(context);
		builder.setTitle("验证公共账户");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog , int which){
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				// The dialog is dismissed before the text is read; the values come from the
				// builder's login layout view, not from the dialog argument.
				dialog.dismiss();
				
				// 获取编辑框的用户名和密码
				EditText userNameEtv = builder.getLoginLayoutView().getUserNameEtv();
				EditText passwordEtv = builder.getLoginLayoutView().getPasswordEtv();
				
				publicUserNameStr = userNameEtv.getText().toString();
				passwordStr = passwordEtv.getText().toString();
				
				// Each relay method checks callback for null, so a caller may pass null and the
				// request is still sent.
				SSOUtil.verifyPublishAccount(context, ISAID , publicUserNameStr, passwordStr, new SSOCallback() {
					
					@Override
					public void onStart(boolean isNetworkOn) {
						if (callback != null) {
							callback.onStart(isNetworkOn);
						}
					}
					
					@Override
					public void onSuccess(String content) {
						if (callback != null) {
							callback.onSuccess(content);
						}
					}
					
					@Override
					public void onFailure(int code, String msg) {
						if (callback != null) {
							callback.onFailure(code, msg);
						}
					}
					
					@Override
					public void onError(int errorNo, String strMsg) {
						if (callback != null) {
							callback.onError(errorNo, strMsg);
						}
					}
				});
			}});
		builder.create().show();
	}
	
}
