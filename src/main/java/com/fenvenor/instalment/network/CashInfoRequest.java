/*
 * Builds the cash-info GET under AppConfig.baseUrl; the token is joined without URL encoding and
 * the reply arrives as the String body.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class CashInfoRequest extends BaseRequest {

    /**
     * Asks for the user's ID-card upload state (isUploadId) after an instalment payment; GET with
     * the token in the query string.
     */
    public CashInfoRequest(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/user/getCashInfo.json?token="+token, listener, errorListener);
    }
}
