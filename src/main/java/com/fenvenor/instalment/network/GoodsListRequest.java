package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class GoodsListRequest extends BaseRequest {

    /**
     * goodCode is the subject (zone) id and becomes the path, e.g. 3 gives /good/subject/3.json.
     */
    public GoodsListRequest(String goodCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/good/subject/"+goodCode+".json", listener, errorListener);
    }
}
