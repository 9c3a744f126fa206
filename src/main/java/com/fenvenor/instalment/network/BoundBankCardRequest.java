/*
 * Builds the bound-card GET under AppConfig.baseUrl; the token is joined as given and the reply
 * reaches the listener as a String.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class BoundBankCardRequest extends BaseRequest {

    /**
     * GET that carries the token in the query string; no form body is sent.
     */
    public BoundBankCardRequest(String token,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/bank/getBindBankCard.json?token="+token, listener, errorListener);
    }
}
