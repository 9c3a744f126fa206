package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class SubmitInstalmentRequest extends BaseRequest {

    /**
     * Despite the name this loads the account info (pay password set, card bound, real-name state);
     * GET with the token in the query string.
     */
    public SubmitInstalmentRequest(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/user/getAccountInfo.json?token="+token, listener, errorListener);
    }
}
