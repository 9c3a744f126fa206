/*
 * Builds a GET with no body for the orders in one status. The int status prints as plain digits,
 * e.g. 51 gives &status=51.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class OrderListRequest extends BaseRequest {

    /**
     * Orders in one status (0 unpaid, 51 shipped); token and status go into the query string.
     */
    public OrderListRequest(String token, int status, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/list.json?token="+token+"&status="+status, listener, errorListener);
    }
}
