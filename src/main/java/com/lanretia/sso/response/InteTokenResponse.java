/*
 * TokenResponse plus the status, message and transient raw body that SSOUtil fills.
 */
package com.lanretia.sso.response;

public class InteTokenResponse extends TokenResponse {
	public int status;
	
	public String msg;
	
	public transient String rawResult;
}
