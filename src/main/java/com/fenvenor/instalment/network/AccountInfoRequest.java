/*
 * Builds the account-info GET under AppConfig.baseUrl; the token is joined as given, without URL
 * encoding. Example: token "abc" gives baseUrl + "/user/getAccountInfo.json?token=abc".
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class AccountInfoRequest extends BaseRequest {

    /**
     * Loads the account info (pay password set, card bound, real-name state); GET with the token in
     * the query string.
     */
    public AccountInfoRequest(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/user/getAccountInfo.json?token="+token, listener, errorListener);
    }
}
