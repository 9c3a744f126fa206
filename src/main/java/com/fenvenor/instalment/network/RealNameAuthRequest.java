/*
 * Sends its form through BaseRequest: the constructor fixes the POST method and URL, and Volley
 * later reads the body from getParams.
 */
package com.fenvenor.instalment.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

import java.util.Map;

/**
 * Real-name authentication submit: name, ID number, bank card, reserved phone and its SMS code,
 * with the token, as a POST form.
 */
public class RealNameAuthRequest extends BaseRequest {

    /**
     * Only the reference is kept, so any field the caller adds or changes before Volley builds the
     * body is sent.
     */
    private final Map<String, String> params;

    public RealNameAuthRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.baseUrl+"/user/realNameAuth.json", listener, errorListener);
        this.params = params;
    }

    /**
     * Volley sends this map as the POST form body; the caller's map is returned as is.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
