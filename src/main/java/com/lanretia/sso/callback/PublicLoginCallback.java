/*
 * Receives either a TokenResponse on login success or an error number and message.
 */
package com.lanretia.sso.callback;

import com.lanretia.sso.response.TokenResponse;

public interface PublicLoginCallback {

    void loginSuccess(TokenResponse response);

    void loginFail(int errorNo, String strMessage);
}
