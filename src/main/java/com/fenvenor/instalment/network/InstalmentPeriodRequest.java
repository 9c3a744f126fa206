/*
 * Builds a GET with no body for the instalment period choices. The int amount prints as plain
 * digits, e.g. 12050 cents gives amount=12050, and a negative amount keeps its minus sign.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class InstalmentPeriodRequest extends BaseRequest {

    /**
     * The period options for an amount in cents; amount and token go into the query string.
     */
    public InstalmentPeriodRequest(int totalMoney, String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/instalment/periods.json?amount="+totalMoney+"&token="+token, listener, errorListener);
    }
}
