/*
 * Handles the right row button by status. Status 0 opens either the order confirm screen or the
 * pay type screen, 51 sends the receive-all request, and 85 opens petty cash payment. Each branch
 * reads the order at click time through the button's position tag.
 */
package com.fenvenor.instalment.adapter;

import android.view.View;

import com.fenvenor.instalment.bean.Order;
import com.fenvenor.instalment.bean.OrderPettyCash;
import com.umeng.analytics.MobclickAgent;

class OrderRightButtonListener implements View.OnClickListener {
    final OrderAdapter orderAdapter;
    /**
     * Position given when the button was bound. Only the intent-order check reads it; everything
     * else uses the tag.
     */
    final int position;

    OrderRightButtonListener(OrderAdapter orderAdapter,int position){
        this.orderAdapter = orderAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Order currentOrder = orderAdapter.orders.get(position);
        int orderStatus = currentOrder.getOrderStatus();
        final String orderCode = currentOrder.getOrderCode();
        OrderPettyCash orderPettyCash = currentOrder.getPettyCash();
        switch (orderStatus) {
            case 0:
                MobclickAgent.onEvent(orderAdapter.activity, "ORDER_LIST_CONFIRM_PAY_ORDER");
                // isIntentOrder picks the route. True rebuilds goods and totals for
                // OrderConfirmActivity; false opens SelPayTypeActivity and finishes the list.
                if (orderAdapter.orders.get(this.position).isIntentOrder()) {
                    orderAdapter.startOrderConfirm(currentOrder);
                } else {
                    orderAdapter.startSelPayType(orderCode);
                }
                break;
            case 51: // 全部收货
                MobclickAgent.onEvent(orderAdapter.activity, "ORDER_LIST_CONFIRM_RECEIVE");
                orderAdapter.sendReceiveRequest(currentOrder);
                break;
            case 85:
                MobclickAgent.onEvent(orderAdapter.activity, "BOND_PAY");
                orderAdapter.startPayPettyCash(orderCode, orderPettyCash); // 去支付定金
                break;
        }
        // Runs after every click, including statuses with no branch.
        orderAdapter.notifyDataSetChanged();
    }

}
