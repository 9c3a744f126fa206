/*
 * Looks up card details with a GET that carries no token; the card number is appended to the query
 * string as given.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Response;
import com.fenvenor.instalment.application.AppConfig;

public class BankCardInfoRequest extends BaseRequest {

    public BankCardInfoRequest(String bankCardCode,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, AppConfig.baseUrl+"/assets/bank/getBankCardInfoByNumber.json?bankCardCode="+bankCardCode, listener, errorListener);
    }
}
