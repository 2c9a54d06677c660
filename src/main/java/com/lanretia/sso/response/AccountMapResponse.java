/*
 * Entity variant carrying the account mapping as a string array rather than AccountMap's single
 * string.
 */
package com.lanretia.sso.response;

import com.lanretia.sso.entity.Entity;

public class AccountMapResponse extends Entity {
	private String[] accountMapping;

	public String[] getAccountMapping() {
		return accountMapping;
	}

	public void setAccountMapping(String[] accountMapping) {
		this.accountMapping = accountMapping;
	}
	

}
