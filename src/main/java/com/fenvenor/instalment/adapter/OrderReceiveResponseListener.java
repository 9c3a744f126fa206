/*
 * Handles the reply to a receive-all request. The progress dialog closes first. On success the
 * Order object from the request is updated in place and the list redrawn; other codes show the
 * server's message.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.Order;
import com.fenvenor.instalment.bean.OrderItemBean;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;

class OrderReceiveResponseListener implements Response.Listener {
    final OrderAdapter orderAdapter;
    final Order order;

    OrderReceiveResponseListener(OrderAdapter orderAdapter, Order order) {
        this.orderAdapter = orderAdapter;
        this.order = order;
    }

    @Override
    public void onResponse(Object response) {
        handleReceiveResponse((String) response);
    }

    public void handleReceiveResponse(String response) {
        CommonUtils.logDebug(response);
        orderAdapter.receiveProgressDialog.dismiss();
        ResponseBean responseBean = JsonUtils.fromJson(response, ResponseBean.class);
        // A reply that parses to null is ignored once the dialog is closed.
        if (responseBean != null) {
            if (200 == responseBean.getHeads().getCode()) {
                // Status 61 makes updateActionButtons hide both buttons on the next bind. Each
                // item gets status 7 before a new goods adapter shows them.
                order.setOrderStatus(61);
                List<OrderItemBean> orderItems = order.getOrderItems();
                for (OrderItemBean bean : orderItems) {
                    bean.setStatus(7);
                }
                OrderGoodsAdapter adapter = new OrderGoodsAdapter(orderAdapter.activity, orderItems);
                orderAdapter.holder.lvCommodityList.setAdapter(adapter);
                // Makes getView rebind the visible rows, rebuilding each goods list from the
                // updated orders.
                orderAdapter.notifyDataSetChanged();
            } else {
                CommonUtils.showToast(orderAdapter.activity, responseBean.getHeads().getErrorMsg());
            }
        }
    }
}
