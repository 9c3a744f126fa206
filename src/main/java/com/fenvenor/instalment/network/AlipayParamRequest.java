/*
 * Sends the token and orderCode as query parameters in a Volley GET; the raw response string goes
 * to the listener and failures go to the error listener.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

/**
 * 获取订单的支付宝SDK支付参数
 */
public class AlipayParamRequest extends BaseRequest {

    public AlipayParamRequest(String token, String orderCode,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/pay/getAlipayParamInfo_sdk.json?token="+token+"&orderCode="+orderCode, listener, errorListener);
    }
}
