/*
 * Builds the order-cancel GET under AppConfig.baseUrl. Both values are joined as given, so they
 * must already be URL-safe. Example: token "t", code "9" gives "...?token=t&orderCode=9".
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class CancelOrderRequest extends BaseRequest {

    /**
     * Token and order code both go into the query string, token first.
     */
    public CancelOrderRequest(String token, String orderCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/cancel.json?token="+token+"&orderCode="+orderCode, listener, errorListener);
    }
}
