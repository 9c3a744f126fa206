/*
 * Issues a Volley GET for every order address, passing the caller's token as a query parameter on
 * AppConfig.baseUrl.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class AddressListRequest extends BaseRequest {

    public AddressListRequest(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/address/all.json?token="+token, listener, errorListener);
    }
}
