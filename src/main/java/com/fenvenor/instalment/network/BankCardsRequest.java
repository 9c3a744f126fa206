/*
 * Builds the supported-banks GET under AppConfig.baseUrl; the token is joined without URL encoding
 * and the reply arrives as a String.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class BankCardsRequest extends BaseRequest {

    /**
     * The banks a card can be bound with; GET with the token in the query string.
     */
    public BankCardsRequest(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/bank/getSupportBanks.json?token="+token, listener, errorListener);
    }
}
