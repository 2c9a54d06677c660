/*
 * Entity plus response status, message and a transient raw-body field.
 */
package com.lanretia.sso.entity;

public class SSOEntity extends Entity {
	public int status;
	
	public String msg;
	
	public transient String rawResult;
}
