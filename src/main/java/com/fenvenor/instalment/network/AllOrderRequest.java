/*
 * Builds the order-list GET under AppConfig.baseUrl; the token is joined as given, and the String
 * reply goes straight to the listener.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class AllOrderRequest extends BaseRequest {

    /**
     * All orders of the user; GET with the token in the query string and no status.
     */
    public AllOrderRequest(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/all.json?token="+token, listener, errorListener);
    }
}
