/*
 * Posts an address as a JSON body and gets a JSON object back; the token rides in the URL.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenvenor.instalment.application.AppConfig;

import org.json.JSONObject;

import java.util.Map;

public class SaveAddressRequest extends JsonObjectRequest {

    /**
     * Creates the address, or updates it when the map holds an id. The map (with a boolean
     * isDefault) is sent as a JSON body, the token in the query string.
     */
    public SaveAddressRequest(Map<String, Object> params, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The map becomes a JSONObject here, at construction, not when Volley sends.
        super(Method.POST, AppConfig.baseUrl+"/order/address/save.json?token="+token, new JSONObject(params), listener, errorListener);
    }
}
