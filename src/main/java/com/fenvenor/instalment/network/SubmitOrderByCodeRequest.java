/*
 * Posts an order resubmission as a JSON body and gets a JSON object back; the token rides in the
 * URL.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvenor.instalment.application.AppConfig;

import org.json.JSONObject;

import java.util.Map;

public class SubmitOrderByCodeRequest extends JsonObjectRequest {

    /**
     * Submits an existing (intent) order again: the map carries its orderCode besides the fields of
     * SubmitOrderRequest and is sent as a JSON body, the token in the query string.
     */
    public SubmitOrderByCodeRequest(String token, Map<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // new JSONObject(params) runs at construction, so map changes made afterwards are not part
        // of the body.
        super(Method.POST, AppConfig.baseUrl+"/order/submitByCode.json?token="+token, new JSONObject(params), listener, errorListener);
    }
}
