/*
 * Parses the order-list JSON into OrderListBean and shows it in OrderActivity. With at least one
 * order it builds a new OrderAdapter and shows the list; with none it shows the empty layout. A
 * non-200 head code only shows the server message as a toast.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.OrderAdapter;
import com.fenvenor.instalment.bean.OrderListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class OrderResponseListener implements Response.Listener<String> {
    final OrderActivity orderActivity;

    OrderResponseListener(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onResponse(String response) {
        showOrders(response);
    }

    /**
     * 展示交易订单
     *
     * @param response 服务端json
     */
    public void showOrders(String response) {
        CommonUtils.logDebug(response);
        // Both are cleared before parsing, so neither stays up when the JSON cannot be parsed.
        orderActivity.progressDialog.dismiss();
        orderActivity.refreshLayout.setRefreshing(false);
        OrderListBean orderListBean;
        orderListBean = JsonUtils.fromJson(response, OrderListBean.class);
        if (orderListBean != null) {
            if (200 == orderListBean.getHeads().getCode()) {
                // Kept on the activity, replacing the previous list even when the new one is empty
                // or null.
                orderActivity.orders = orderListBean.getBody().getOrders();
                if (orderActivity.orders != null && orderActivity.orders.size() > 0) {
                    orderActivity.orderListView.setVisibility(View.VISIBLE);
                    orderActivity.emptyLayout.setVisibility(View.GONE);
                    orderActivity.orderAdapter = new OrderAdapter(orderActivity.activity, orderActivity.orders);
                    orderActivity.orderAdapter.setActivity(orderActivity.activity);
                    orderActivity.orderListView.setAdapter(orderActivity.orderAdapter);
                } else {
                    orderActivity.emptyLayout.setVisibility(View.VISIBLE);
                    orderActivity.orderListView.setVisibility(View.GONE);
                }
            } else {
                // On an error code, the previous list or empty view stays as it was.
                CommonUtils.showToast(orderActivity.activity, orderListBean.getHeads().getErrorMsg());
            }
        }

    }
}
