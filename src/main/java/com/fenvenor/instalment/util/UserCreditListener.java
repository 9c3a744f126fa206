/*
 * Handles the credit response requested after a repayment result. It parses the JSON into
 * UserCreditBean and, when the header code is 200, opens BillsActivity with the mobile number,
 * type "1" and the two approval flags.
 */
package com.fenvenor.instalment.util;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.activity.BillsActivity;
import com.fenvenor.instalment.bean.UserCreditBean;

class UserCreditListener implements Response.Listener{
    final DeepLinkHandler handler;
    final Context context;
    UserCreditListener(DeepLinkHandler handler,Context context) {
        this.handler=handler;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener type passes an Object, and the cast assumes the request delivers a
        // String body.
        handleResponse((String) response);
    }
    public void handleResponse(String response){
        CommonUtils.logDebug("response" + response);
        UserCreditBean bean = JsonUtils.fromJson(response, UserCreditBean.class);
        // A null parse result or any header code other than 200 leaves the user on the current
        // screen.
        if (bean != null) {
            if (200 == bean.getHeads().getCode()) {
                UserCreditBean.Body.Data data = bean.getBody().getData();
                String mobile = data.getMobile();
                boolean isAuthorization = data.isAuthorization();
                boolean isRealnameApprove = data.isRealnameApprove();
                Intent intent = new Intent(context, BillsActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("type", "1");
                intent.putExtra("isAuthorization", isAuthorization);
                intent.putExtra("isRealnameApprove", isRealnameApprove);
                context.startActivity(intent);
            }
        }
    }
}
