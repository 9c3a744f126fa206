/*
 * Fetches cleared bills with a GET that puts the token in the query string; the token is also kept
 * in a field.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class ClearedBillRequest extends BaseRequest {


    private String token;

    public ClearedBillRequest(String token,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/userCredit/getClearedBill.json?token="+token, listener, errorListener);
        this.token = token;
    }
}
