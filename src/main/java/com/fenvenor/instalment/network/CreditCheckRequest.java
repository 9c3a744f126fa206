/*
 * Runs a credit check through a GET, with the token as the only query parameter on the base URL.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class CreditCheckRequest extends BaseRequest {

    public CreditCheckRequest(String token,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/userCredit/creditCheck.json?token="+token, listener, errorListener);
    }
}
