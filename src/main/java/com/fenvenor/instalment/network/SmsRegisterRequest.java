/*
 * Posts the SMS code login form. BaseRequest gets the method, URL and listeners, and getParams
 * returns the caller's map as the body.
 */
package com.fenvenor.instalment.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

import java.util.Map;

public class SmsRegisterRequest extends BaseRequest {

    /**
     * Only the reference is kept, so the entries in the map when Volley builds the body are the
     * ones sent.
     */
    private final Map<String, String> params;

    public SmsRegisterRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.baseUrl+"/user/smsLogin.json", listener, errorListener);
        this.params = params;
    }

    /**
     * Volley sends this map (mobile, verCode, registerType and the device params the caller added)
     * as the POST form body; the caller's map is returned as is.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
