/*
 * Fetches the home page data as a JSON object. The constructor builds the full URL, and
 * encodeQuery turns the extra params into a query tail before the superclass call.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvenor.instalment.application.AppConfig;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HomeDataRequest extends JsonObjectRequest {

    /**
     * GET of the home page data with the token in the query string (it may be empty); any extra
     * params are appended to the query as well. The reply is parsed as a JSON object.
     */
    public HomeDataRequest(String token, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The null body means a plain GET that sends nothing after the headers. encodeQuery has to
        // be static because it is called inside the super arguments.
        super(Method.GET, AppConfig.baseUrl+"/home/index.json?token="+token+encodeQuery(params), null, listener, errorListener);
    }

    // Example: {a="x y"} becomes "&a=x+y".
    private static String encodeQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            // A null map throws NullPointerException here; an empty one adds nothing, leaving just
            // ?token=.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.append('&');
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                query.append('=');
                query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this line is not reached.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
        return query.toString();
    }
}
