package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.OrderGoodsAdapter;
import com.fenvenor.instalment.bean.OrderDetailBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class OrderDetailResponseListener implements Response.Listener {

    final OrderDetailActivity activity;

    OrderDetailResponseListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderDetail((String) response);
    }

    public void handleOrderDetail(String orderString) {
        CommonUtils.logDebug(orderString);
        activity.loadingDialog.dismiss();
        OrderDetailBean orderBean = JsonUtils.fromJson(orderString, OrderDetailBean.class);
        if (orderBean != null) {
            if (200 == orderBean.getHeads().getCode()) {
                activity.order = orderBean.getBody().getOrder();
                if (activity.order != null) {
                    activity.orderItems = activity.order.getOrderItems();
                    activity.pettyCash = activity.order.getPettyCash();
                    if (activity.orderItems != null && activity.orderItems.size() > 0) {
                        activity.goodsAdapter = new OrderGoodsAdapter(activity.activity, activity.orderItems);
                        // The activity itself is the adapter's receive listener, so item actions
                        // in the list call back into OrderDetailActivity.
                        activity.goodsAdapter.setReceiveListener(activity);
                        activity.mOrderSCommodityList.setAdapter(activity.goodsAdapter);
                        activity.goodsAdapter.notifyDataSetChanged();
                    }
                    // bindOrder() runs even when the item list is null or empty; only the adapter
                    // step is skipped.
                    activity.bindOrder();
                }
            } else {
                CommonUtils.showToast(activity.activity, orderBean.getHeads().getMessage());
            }
        }
    }
}
