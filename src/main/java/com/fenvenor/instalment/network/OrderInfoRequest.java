/*
 * Builds a GET with no body for an order's payment info, with the order code appended to the query
 * string as given.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class OrderInfoRequest extends BaseRequest {

    /**
     * Cashier data of an order; only the order code is sent, no token.
     */
    public OrderInfoRequest(String orderCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/payInfo.json?orderCode="+orderCode, listener, errorListener);
    }
}
