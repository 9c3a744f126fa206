/*
 * Posts the caller's fields to the image-verified SMS send endpoint as a form body built from the
 * map kept by the constructor.
 */
package com.fenvenor.instalment.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

import java.util.Map;

public class SendImageVerCodeRequest extends BaseRequest {

    private final Map<String, String> params;

    public SendImageVerCodeRequest(Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.baseUrl+"/sms/imgSendVerCode.json", listener, errorListener);
        this.params = params;
    }

    /**
     * Volley reads this when it builds the POST body, so the constructor's map is sent as is.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

}
