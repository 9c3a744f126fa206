/*
 * Success callback for the delete request of OrderEditAddressActivity: the raw reply is logged,
 * loadingDialog is closed, and the parsed ResponseBean's code decides between closing the page and
 * showing a toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

/**
 * Reply to deleting the edited address. Code 200 returns result 804 to the caller and finishes,
 * and other codes show the message.
 */
class OrderEditAddressDeleteResponseListener implements Response.Listener {

    final OrderEditAddressActivity activity;

    OrderEditAddressDeleteResponseListener(OrderEditAddressActivity editAddressActivity) {
        activity = editAddressActivity;
    }

    @Override
    public void onResponse(Object object) {
        // The untyped Listener delivers an Object, cast here to the String body.
        handleDeleteResult((String) object);
    }

    public void handleDeleteResult(String str) {
        CommonUtils.logDebug(str);
        activity.loadingDialog.dismiss();
        ResponseBean bean = JsonUtils.fromJson(str, ResponseBean.class);
        if (200 == bean.getHeads().getCode()) {
            activity.activity.setResult(804);
            activity.finish();
        } else {
            // The toast uses this activity as its context and shows the header's message rather
            // than errorMsg.
            CommonUtils.showToast(activity, bean.getHeads().getMessage());
        }
    }

}
