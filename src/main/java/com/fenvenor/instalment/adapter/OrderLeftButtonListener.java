/*
 * Handles the left row button by reading the row position from its tag. For statuses 0, 85, 94 and
 * 95, the ones for which updateActionButtons shows that button, it opens the cancel confirmation.
 */
package com.fenvenor.instalment.adapter;

import android.view.View;

import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

class OrderLeftButtonListener implements View.OnClickListener {
    final OrderAdapter orderAdapter;

    OrderLeftButtonListener(OrderAdapter orderAdapter) {
        this.orderAdapter = orderAdapter;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.logDebug("mbtnleft被点击了");
        int position = (Integer) v.getTag();
        // Status and code are read from orders at click time, not from the values bound in
        // getView.
        int orderStatus = orderAdapter.orders.get(position).getOrderStatus();
        String orderCode = orderAdapter.orders.get(position).getOrderCode();
        switch (orderStatus) {
            case 0:
                // Only status 0 logs an analytics event. Statuses not listed do nothing.
                MobclickAgent.onEvent(orderAdapter.activity, "ORDER_LIST_CONFIRM_CANCEL_ORDER");
                orderAdapter.showCancelDialog(position, orderCode); // 取消待结算的订单
                break;
            case 85:
                orderAdapter.showCancelDialog(position, orderCode);
                break;
            case 94:
                orderAdapter.showCancelDialog(position, orderCode);
                break;
            case 95:
                orderAdapter.showCancelDialog(position, orderCode);
                break;
        }
    }
}
