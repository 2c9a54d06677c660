/*
 * Base holder for the ssostatus flag that SSOUtil reads from every response.
 */
package com.lanretia.sso.entity;

public class Entity {
	public boolean ssostatus;

	public boolean isSsostatus() {
		return ssostatus;
	}

	public void setSsostatus(boolean ssostatus) {
		this.ssostatus = ssostatus;
	}
	
	
}
