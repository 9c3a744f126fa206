/*
 * Handles the order-list reply the same way as OrderResponseListener, with two differences. It
 * closes loadingDialog rather than progressDialog. It also treats head code 10001 separately: the
 * stored token is emptied and LoginActivity is started for a result with request code 1008. Any
 * other non-200 code shows the server's message as a toast.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.OrderAdapter;
import com.fenvenor.instalment.bean.OrderListBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class OrderResponseWithLoginListener implements Response.Listener<String> {
    final OrderActivity orderActivity;

    OrderResponseWithLoginListener(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onResponse(String response) {
        showOrdersOrRelogin(response);
    }

    /**
     * 展示交易订单
     *
     * @param response 服务端json
     */
    public void showOrdersOrRelogin(String response) {
        CommonUtils.logDebug(response);
        // Closed before parsing, so the dialog and the spinner go away on every reply.
        orderActivity.loadingDialog.dismiss();
        orderActivity.refreshLayout.setRefreshing(false);
        OrderListBean orderListBean;
        orderListBean = JsonUtils.fromJson(response, OrderListBean.class);
        if (orderListBean != null) {
            if (200 == orderListBean.getHeads().getCode()) {
                orderActivity.orders = orderListBean.getBody().getOrders();
                // The orders are replaced each time; an empty or null list swaps the list view for
                // emptyLayout.
                if (orderActivity.orders != null && orderActivity.orders.size() > 0) {
                    orderActivity.orderListView.setVisibility(View.VISIBLE);
                    orderActivity.emptyLayout.setVisibility(View.GONE);
                    orderActivity.orderAdapter = new OrderAdapter(orderActivity.activity, orderActivity.orders);
                    orderActivity.orderAdapter.setActivity(orderActivity.activity);
                    orderActivity.orderListView.setAdapter(orderActivity.orderAdapter);
                    orderActivity.orderAdapter.notifyDataSetChanged();
                } else {
                    orderActivity.emptyLayout.setVisibility(View.VISIBLE);
                    orderActivity.orderListView.setVisibility(View.GONE);
                }
            } else if (10001 == orderListBean.getHeads().getCode()) {
                // The token is cleared before login starts. Unlike the credit screen, this path
                // sends no requestCode or tabIndex extras.
                CartPrefs.setString(orderActivity.activity, "token", "");
                Intent intent = new Intent(orderActivity.activity, LoginActivity.class);
                orderActivity.startActivityForResult(intent, 1008);
            } else {
                // Other error codes leave the current list on screen.
                CommonUtils.showToast(orderActivity.activity, orderListBean.getHeads().getErrorMsg());
            }
        }

    }
}
