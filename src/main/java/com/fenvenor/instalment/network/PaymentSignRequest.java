/*
 * Builds a GET with no body for repayment parameters. The period is a String and goes into the
 * query untouched, so "3" gives &period=3 and null gives &period=null.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class PaymentSignRequest extends BaseRequest {

    /**
     * Alipay SDK parameters for repaying one period of a bill; token, order code and period go into
     * the query string.
     */
    public PaymentSignRequest(String token, String orderCode, String period, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/pay/getRepayAlipayParam.json?token="+token+"&orderCode="+orderCode+"&period="+period, listener, errorListener);
    }
}
