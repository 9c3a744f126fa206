/*
 * Builds a GET with no body for an order's deposit payment parameters; every input rides in the
 * URL.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class EarnestOrderRequest extends BaseRequest {

    /**
     * Alipay SDK parameters for the deposit of an order; token and order code go into the query
     * string.
     */
    public EarnestOrderRequest(String token, String orderCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Plain concatenation, so a null token or order code becomes the text null in the query.
        super(Method.GET, AppConfig.baseUrl+"/assets/pay/getEarnestAlipayParam.json?token="+token+"&orderCode="+orderCode, listener, errorListener);
    }
}
