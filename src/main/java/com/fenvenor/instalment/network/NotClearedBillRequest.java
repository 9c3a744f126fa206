/*
 * Fetches the bills not yet cleared with a GET that carries the token as a query parameter; the
 * token is also stored in a field.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class NotClearedBillRequest extends BaseRequest {


    private String token;

    public NotClearedBillRequest(String token,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/userCredit/getNotClearedBill.json?token="+token, listener, errorListener);
        this.token = token;
    }
}
