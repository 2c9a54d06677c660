/*
 * Serializable holder adding one accountMapping string to Entity's ssostatus flag;
 * InteAccountMapResponse extends it with status and message.
 */
package com.lanretia.sso.entity;

import java.io.Serializable;

public class AccountMap extends Entity implements Serializable {

	private static final long serialVersionUID = 310820550954792075L;
	private String accountMapping;

    public String getAccountMapping() {
        return accountMapping;
    }

    public void setAccountMapping(String accountMapping) {
        this.accountMapping = accountMapping;
    }
}
