/*
 * Builds the whole-order receipt GET under AppConfig.baseUrl. Both values are joined as given.
 * Example: token "t", code "9" gives "...?token=t&orderCode=9".
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class ConfirmReceiveRequest extends BaseRequest {

    /**
     * Confirms receipt of a whole order; token and order code go into the query string.
     */
    public ConfirmReceiveRequest(String token, String orderCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/confirmReceive.json?token="+token+"&orderCode="+orderCode, listener, errorListener);
    }
}
