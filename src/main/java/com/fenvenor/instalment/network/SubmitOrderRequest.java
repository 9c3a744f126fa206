/*
 * Posts a new order as a JSON body and gets a JSON object back; the token rides in the URL.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvenor.instalment.application.AppConfig;

import org.json.JSONObject;

import java.util.Map;

public class SubmitOrderRequest extends JsonObjectRequest {

    /**
     * The map (goods and couponCodeList as JSONArrays, source, deliverAddressId) is sent as a JSON
     * body, the token in the query string.
     */
    public SubmitOrderRequest(String token, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The JSONArray values in the map stay arrays in the JSON built here, at construction.
        super(Method.POST, AppConfig.baseUrl+"/order/submit.json?token="+token, new JSONObject(params), listener, errorListener);
    }
}
