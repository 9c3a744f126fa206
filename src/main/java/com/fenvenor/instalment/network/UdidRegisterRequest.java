/*
 * Registers a device with a GET against AppConfig.udidBaseUrl rather than baseUrl, sending the
 * IMEI and Android ID as query parameters.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class UdidRegisterRequest extends BaseRequest {

    private String imei;
    private String androidId;

    public UdidRegisterRequest(String imei,String androidId,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The path is appended without a leading slash, so the separator has to come from
        // udidBaseUrl.
        super(Method.GET, AppConfig.udidBaseUrl+"base/udid/register.json?imei="+imei+"&androidId="+androidId, listener, errorListener);
        this.imei = imei;
        this.androidId = androidId;
    }
}
