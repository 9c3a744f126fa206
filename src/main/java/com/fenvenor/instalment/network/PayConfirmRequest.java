/*
 * Posts the instalment payment form. BaseRequest gets the method, URL and listeners, and getParams
 * gives Volley the caller's map as the body.
 */
package com.fenvenor.instalment.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

import java.util.Map;

public class PayConfirmRequest extends BaseRequest {

    /**
     * Only the reference is kept, so the entries in the map when Volley builds the body are the
     * ones sent.
     */
    private final Map<String, String> params;

    public PayConfirmRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.baseUrl+"/assets/instalment/pay.json", listener, errorListener);
        this.params = params;
    }

    /**
     * Volley sends this map (token, orderCode, periods, couponCode, payPwd and device fields) as
     * the POST form body; the caller's map is returned as is.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
