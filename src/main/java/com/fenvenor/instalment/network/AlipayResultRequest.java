/*
 * The result string is joined onto AppConfig.baseUrl as the only query field, and the reply
 * reaches the listener as the String body through BaseRequest.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class AlipayResultRequest extends BaseRequest {

    /**
     * Reports the Alipay SDK result. The caller has already URL-encoded it, so it is appended as
     * given; no token is sent.
     */
    public AlipayResultRequest(String result, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/pay/alipayResult.json?result="+result, listener, errorListener);
    }
}
