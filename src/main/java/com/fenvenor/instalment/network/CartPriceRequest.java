/*
 * Unlike the BaseRequest subclasses, this extends Volley's JsonObjectRequest: new
 * JSONObject(params) turns the map into the POST body, and the listener gets a JSONObject rather
 * than text, so callers skip the string parse.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvenor.instalment.application.AppConfig;

import org.json.JSONObject;

import java.util.Map;

public class CartPriceRequest extends JsonObjectRequest {

    /**
     * The map (codes: a JSONArray of goods codes) is sent as a JSON body; the reply is parsed as a
     * JSON object.
     */
    public CartPriceRequest(Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.baseUrl+"/good/cartGoods.json", new JSONObject(params), listener, errorListener);
    }
}
