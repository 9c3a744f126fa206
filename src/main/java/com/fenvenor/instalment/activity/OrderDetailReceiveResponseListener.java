package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

/**
 * Reply to an action on the order detail page. On success the right button is hidden and the
 * detail is reloaded. Errors show getErrorMsg, not getMessage.
 */
class OrderDetailReceiveResponseListener implements Response.Listener {

    final OrderDetailActivity activity;

    OrderDetailReceiveResponseListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onResponse(Object object) {
        handleReceiveResult((String) object);
    }

    public void handleReceiveResult(String str) {
        CommonUtils.logDebug(str);
        activity.receiveDialog.dismiss();
        ResponseBean responseBean = JsonUtils.fromJson(str, ResponseBean.class);
        if (responseBean != null) {
            if (200 == responseBean.getHeads().getCode()) {
                activity.rightButton.setVisibility(View.GONE);
                activity.loadOrderDetail();
            }  else {
                CommonUtils.showToast(activity.activity, responseBean.getHeads().getErrorMsg());
            }
        }
    }
}
