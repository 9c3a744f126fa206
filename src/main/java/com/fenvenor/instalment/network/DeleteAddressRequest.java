/*
 * Deletes an address with a GET whose path embeds the id, e.g. id 7 yields
 * /order/address/delete/7.json?token=….
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class DeleteAddressRequest extends BaseRequest {

    public DeleteAddressRequest(int id,String token,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl + "/order/address/delete/" + id +".json?token="+token, listener, errorListener);
    }
}
