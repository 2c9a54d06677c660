/*
 * AccountMap plus the status, message and transient raw body that getRelatedPublishAccounts fills.
 */
package com.lanretia.sso.response;

import com.lanretia.sso.entity.AccountMap;

public class InteAccountMapResponse extends AccountMap {
	private static final long serialVersionUID = -7092954383726271730L;
	
	public int status;
	
	public String msg;
	
	public transient String rawResult;
}
