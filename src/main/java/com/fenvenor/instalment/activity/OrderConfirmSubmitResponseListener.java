package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.SaveOrderBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import org.json.JSONObject;

class OrderConfirmSubmitResponseListener implements Response.Listener {

    final OrderConfirmActivity activity;

    OrderConfirmSubmitResponseListener(OrderConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onResponse(Object object) {
        handleSubmitResult((JSONObject) object);
    }

    public void handleSubmitResult(JSONObject jsonObject) {
        CommonUtils.logDebug(jsonObject.toString());
        activity.progressDialog.dismiss();
        // The button is re-enabled before parsing, so it is clickable again whatever the outcome,
        // including an unparseable body.
        activity.submitButton.setClickable(true);
        SaveOrderBean saveBean = JsonUtils.fromJson(jsonObject.toString(), SaveOrderBean.class);
        if (saveBean != null) {
            if (200 == saveBean.getHeads().getCode()) {
                activity.submittedOrderCode = saveBean.getBody().getData().getOrderCode();
                // A 200 reply with a null or empty order code does nothing further: the page stays
                // open and the cart is untouched.
                if (!TextUtils.isEmpty(activity.submittedOrderCode)) {
                    CartPrefs.removeFromCart(activity.activity, activity.goodsList);
                    Intent intent = new Intent(activity.activity, SelPayTypeActivity.class);
                    intent.putExtra("orderCode", activity.submittedOrderCode);
                    activity.startActivity(intent);
                    // finish() takes the confirm page off the back stack, so Back from the payment
                    // page does not return here.
                    activity.finish();
                }
            } else if (10001 == saveBean.getHeads().getCode()) {
                // Token expired: clear it and ask the user to log in again
                CartPrefs.setString(activity.activity, "token", "");
                Intent intent = new Intent(activity.activity, LoginActivity.class);
                // onActivityResult does not check request code 1002, so the return from login
                // changes nothing on this page.
                activity.startActivityForResult(intent, 1002);
            } else {
                CommonUtils.showToast(activity.activity, saveBean.getHeads().getMessage());
            }
        }
    }
}
