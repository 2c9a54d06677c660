/*
 * Posts three SSO requests through EMMHttpsUtil and turns each JSON reply into a single
 * SSOCallback outcome. Every request builds its URL from URLBuilder.buildURL plus a Constants
 * path. It sends the current user's name, as both userAccount and loginname, with the stored
 * tokenid from EMMInternalUtil. ResponseCallbackImpl forwards request start and transport errors
 * to the callback as onStart and onError. Each overridden onSuccess parses the body into a
 * response object and picks exactly one of onSuccess or onFailure. The interactive public-account
 * check goes through PublicLoginDialogUtil, whose dialog calls back into the five-argument
 * verifyPublishAccount.
 */
package com.lanretia.sso;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanretia.config.util.URLBuilder;
import com.lanretia.https.EMMHttpsUtil;
import com.lanretia.log.DebugLogger;
import com.lanretia.sandbox.EMMInternalUtil;
import com.lanretia.sso.callback.SSOCallback;
import com.lanretia.sso.constant.Constants;
import com.lanretia.sso.impl.ResponseCallbackImpl;
import com.lanretia.sso.response.InteAccountMapResponse;
import com.lanretia.sso.response.InteTokenResponse;
import com.lanretia.sso.util.PublicLoginDialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SSOUtil {

    /**
     * Returns the task that EMMHttpsUtil.post returns; callback may be null, since every call on
     * it below is guarded.
     */
    public static AsyncTask<String, Integer, Boolean> getSSOToken(Context context, String ISAID, final SSOCallback callback) {
        String url = URLBuilder.buildURL(context) + Constants.getSSOToken;
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", EMMInternalUtil.getUsername(context));
        params.put("ISAID", ISAID);
        params.put("password", EMMInternalUtil.getRC4Password(context));
        params.put("loginname", EMMInternalUtil.getUsername(context));
        params.put("tokenid", EMMInternalUtil.getToken(context));

        return EMMHttpsUtil.post(context, url, params, new ResponseCallbackImpl(callback) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                InteTokenResponse itoken = new InteTokenResponse();
                try {
                    // The opt getters never throw on a missing key: an absent ssostatus reads
                    // false, status 0, and msg or token null. Only a body that is not valid JSON
                    // throws; that is logged and leaves itoken at its defaults.
                    JSONObject json=new JSONObject(content);
                    itoken.setSsostatus(json.optBoolean("ssostatus"));
                    itoken.msg = json.optString("msg", null);
                    itoken.status = json.optInt("status");
                    itoken.setToken(json.optString("token", null));
                } catch (Exception e) {
                    DebugLogger.log("SSOUtil", e);
                }

                // Status 2000 with ssostatus true delivers the token. Status 2000 with ssostatus
                // false fails with code -1. Any other status fails with the server's status and
                // msg. For example, a body that is not JSON leaves status 0, so the callback gets
                // onFailure(0, null).
                if (itoken.status == 2000) {
                    if (itoken.isSsostatus()) {
                        if (callback != null) {
                            callback.onSuccess(itoken.getToken());
                        }
                    } else {
                        if (callback != null) {
                            DebugLogger.log(3, "SSOUtil onFailure", "getSSOToken content:" + content);
                            // With ssostatus false, the token field's text is reported as the
                            // failure message, falling back to the fixed SSO error string when it
                            // is null or empty.
                            callback.onFailure(-1,
                                    TextUtils.isEmpty(itoken.getToken()) ? "SSO系统错误" : itoken.getToken());
                        }
                    }
                } else {
                    DebugLogger.log(3, "SSOUtil onFailure", "getSSOToken content:" + content);
                    if (callback != null) {
                        callback.onFailure(itoken.status, itoken.msg);
                    }
                }
            }
        });
    }

    /**
     * Interactive variant: shows the public-account dialog, which collects the account and
     * password and then calls the five-argument overload with the same ISAID and callback.
     */
    public static void verifyPublishAccount(Context context, String ISAID, final SSOCallback callback){
        PublicLoginDialogUtil.getInstance().showPulicLoginDialog(context, ISAID, callback);
    }

    /**
     * Same request pattern as getSSOToken, but posts the public account name and password instead
     * of the stored password; the reply is judged by the same status and ssostatus rules.
     */
    public static AsyncTask<String,Integer,Boolean> verifyPublishAccount(Context context, String ISAID, String publicUserName, String password, final SSOCallback callback){
        String url = URLBuilder.buildURL(context)+ Constants.AuthenticatePublicAccount;
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", EMMInternalUtil.getUsername(context));
        params.put("ISAID", ISAID);
        params.put("publicAccount",publicUserName);
        params.put("publicAccountPassword", password);
        params.put("loginname", EMMInternalUtil.getUsername(context));
        params.put("tokenid", EMMInternalUtil.getToken(context));

        return EMMHttpsUtil.post(context, url, params, new ResponseCallbackImpl(callback) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                InteTokenResponse itoken=new InteTokenResponse();
                try {
                    JSONObject json=new JSONObject(content);
                    itoken.setSsostatus(json.optBoolean("ssostatus"));
                    itoken.msg= json.optString("msg", null);
                    itoken.status= json.optInt("status");
                    itoken.setToken(json.optString("token", null));
                } catch (Exception e) {
                    DebugLogger.log("SSOUtil", e);
                }
                // Set after the parse, so the unparsed body is kept on the response object even
                // when parsing failed.
                itoken.rawResult=content;

                if (itoken.status == 2000) {
                    if (itoken.isSsostatus()) {
                        if (callback != null) {
                            callback.onSuccess(itoken.getToken());
                        }
                    } else {
                        DebugLogger.log(3, "SSOUtil onFailure", "verifyPublishAccount content:" + content);
                        if (callback != null) {
                            callback.onFailure(-1,
                                    TextUtils.isEmpty(itoken.getToken()) ? "SSO系统错误" : itoken.getToken());
                        }
                    }
                } else {
                    DebugLogger.log(3, "SSOUtil onFailure", "verifyPublishAccount content:" + content);
                    if (callback != null) {
                        callback.onFailure(itoken.status, itoken.msg);
                    }
                }
            }
        });
    }

    /**
     * Sends only the user identity and token, with no ISAID; on success the callback receives the
     * accountMapping value as one string.
     */
    public static AsyncTask<String,Integer,Boolean> getRelatedPublishAccounts(Context context, final SSOCallback callback) {
        String url = URLBuilder.buildURL(context)+ Constants.GetAccountMapping;
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", EMMInternalUtil.getUsername(context));
        params.put("loginname", EMMInternalUtil.getUsername(context));
        params.put("tokenid", EMMInternalUtil.getToken(context));


        return EMMHttpsUtil.post(context, url, params, new ResponseCallbackImpl(callback) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                InteAccountMapResponse iresponse=new InteAccountMapResponse();
                try {
                    JSONObject json=new JSONObject(content);
                    iresponse.setSsostatus(json.optBoolean("ssostatus"));
                    iresponse.msg= json.optString("msg", null);
                    iresponse.status= json.optInt("status");
                    // accountMapping is read with optString, so a JSON array or object under that
                    // key arrives as its text form rather than as a structure.
                    iresponse.setAccountMapping(json.optString("accountMapping", null));
                } catch (Exception e) {
                    DebugLogger.log("SSOUtil", e);
                }
                iresponse.rawResult=content;

                if (iresponse.status == 2000) {
                    if (iresponse.isSsostatus()) {
                        if (callback != null) {
                            callback.onSuccess(iresponse.getAccountMapping());
                        }
                    } else {
                        if (callback != null) {
                            DebugLogger.log(3, "SSOUtil onFailure", "getRelatedPublishAccounts content:" + content);
                            // A false ssostatus fails with code -1, using the accountMapping text
                            // as the message, or the fixed SSO error string if that is empty.
                            callback.onFailure(-1,
                                    TextUtils.isEmpty(iresponse.getAccountMapping()) ? "SSO系统错误" : iresponse
                                            .getAccountMapping());
                        }
                    }
                } else {
                    DebugLogger.log(3, "SSOUtil onFailure", "getRelatedPublishAccounts content:" + content);
                    if (callback != null) {
                        callback.onFailure(iresponse.status, iresponse.msg);
                    }
                }
            }
        });
    }
}
