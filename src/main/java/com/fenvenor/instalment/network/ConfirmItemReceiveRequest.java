/*
 * Builds the per-item receipt GET under AppConfig.baseUrl. Both values are joined as given, token
 * first. Example: "...?token=t&orderItemCode=5".
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class ConfirmItemReceiveRequest extends BaseRequest {

    /**
     * Confirms receipt of one order item; token and item code go into the query string.
     */
    public ConfirmItemReceiveRequest(String token, String orderItemCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/order/item/confirmReceive.json?token="+token+"&orderItemCode="+orderItemCode, listener, errorListener);
    }
}
