/*
 * Common parent of the app's string requests: it passes method, URL and listeners unchanged to
 * Volley's StringRequest, so subclasses only choose the endpoint and, for POST, override
 * getParams.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A request whose reply is the JSON text of the {heads, body} envelope; POST requests send
 * getParams() as a form.
 */
public class BaseRequest extends StringRequest {

    public BaseRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
