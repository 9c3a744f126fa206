/*
 * Requests one good's details; the id becomes the path, e.g. "15" gives /good/15.json, and no
 * token is sent.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class GoodDetailRequest extends BaseRequest {

    public GoodDetailRequest(String goodId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/good/"+goodId+".json", listener, errorListener);
    }
}
