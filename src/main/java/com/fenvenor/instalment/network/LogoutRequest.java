/*
 * Sends a POST whose only form field is the stored token; the caller supplies no token, just a
 * context for CartPrefs.
 */
package com.fenvenor.instalment.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.util.CartPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user out: posts the stored token so the server can drop it.
 */
public class LogoutRequest extends BaseRequest {

    /**
     * Kept for the life of the request so that getParams can read the preferences later.
     */
    private final Context context;

    public LogoutRequest(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.baseUrl+"/user/logout.json", listener, errorListener);
        this.context = context;
    }

    /**
     * The token is read from the preferences when Volley builds the form body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A fresh map on each call; the token is the one field sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", CartPrefs.getToken(context));
        return params;
    }
}
