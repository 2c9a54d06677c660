/*
 * Adds one token field with its accessors to Entity.
 */
package com.lanretia.sso.response;

import com.lanretia.sso.entity.Entity;

public class TokenResponse extends Entity {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
