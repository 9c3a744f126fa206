/*
 * Builds a GET with no body that marks one address as the default. The int id prints as plain
 * digits in the path, and the token goes in the query.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class SetDefaultAddressRequest extends BaseRequest {

    /**
     * The address id becomes a path segment, e.g. id 7 gives /order/address/setDefault/7.json.
     */
    public SetDefaultAddressRequest(int id, String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/address/setDefault/"+id+".json?token="+token, listener, errorListener);
    }
}
