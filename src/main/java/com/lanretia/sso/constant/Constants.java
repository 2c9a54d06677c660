/*
 * Path suffixes that SSOUtil appends to URLBuilder.buildURL's base to form request endpoints.
 * getSSOToken, AuthenticatePublicAccount and GetAccountMapping are the ones SSOUtil posts to.
 */
package com.lanretia.sso.constant;

public class Constants {
	/**
	 * 动态码服务控制对外API
	 */
	//获取动态码
	public static final String GetDynamicCode = "/emm-api/xapp/getDynamicCode.json";
	//获取Token
	public static final String authDynamicCode = "/emm-api/xapp/authenticateDynamicCode.json";
	
	/**
	 * 身份认证服务对外API
	 */
	//获取SSO Token
	public static final String getSSOToken="/emm-api/xapp/getSsoToken.json";
	//验证公共账户
	public static final String AuthenticatePublicAccount = "/emm-api/xapp/authenticatePublicUser.json";
	//获取关联账户
	public static final String GetAccountMapping = "/emm-api/xapp/getAccountMapping.json";
	
	/**
	 * 对外开发接口公共API
	 */
	//验证接口Token返回验证结果
	public static final String ValidateAuthToken="/emm-api/xapp/validateAuthToken.json";
}
