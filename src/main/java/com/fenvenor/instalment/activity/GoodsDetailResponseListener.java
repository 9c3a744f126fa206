/*
 * Handles the goods-detail reply. The progress dialog is closed first, then the JSON text is
 * parsed into the activity's shared detail bean. On a success code whose body holds a good, the
 * right-hand icon is shown and the good is rendered. Any other code toasts the server's message.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.GoodsDetailBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class GoodsDetailResponseListener implements Response.Listener<String> {

    final GoodsDetailActivity activity;

    GoodsDetailResponseListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleGoodsDetailResponse(response);
    }

    public void handleGoodsDetailResponse(String response) {
        CommonUtils.logDebug(response);
        activity.progressDialog.dismiss();
        activity.goodsDetailBean = JsonUtils.fromJson(response, GoodsDetailBean.class);
        if (activity.goodsDetailBean != null) {
            if (200 == activity.goodsDetailBean.getHeads().getCode()) {
                CommonUtils.logDebug("详情请求成功");
                // A success reply with no body or no good leaves the screen unchanged.
                if (activity.goodsDetailBean.getBody() != null && activity.goodsDetailBean.getBody().getGood() != null) {
                    activity.ivRight.setVisibility(View.VISIBLE);
                    activity.showGoods(activity.goodsDetailBean.getBody().getGood());
                }
            } else {
                CommonUtils.showToast(activity.context, activity.goodsDetailBean.getHeads().getMessage());
            }
        }
    }
}
