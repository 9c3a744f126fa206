/*
 * Builds a GET with no body and no token for the goods of one subject, whose id forms part of the
 * URL path.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class GoodsListRequest extends BaseRequest {

    /**
     * The subject (zone) id becomes the path, e.g. 3 gives /good/subject/3.json.
     */
    public GoodsListRequest(String subjectId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/good/subject/"+subjectId+".json", listener, errorListener);
    }
}
