/*
 * Builds a GET with no body for one order item's logistics, passing the item code in the query
 * string exactly as given.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class OrderLogisticsRequest extends BaseRequest {

    /**
     * Logistics traces of one order item; only the item code is sent, no token.
     */
    public OrderLogisticsRequest(String orderItemCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/logistics.json?orderItemCode="+orderItemCode, listener, errorListener);
    }
}
