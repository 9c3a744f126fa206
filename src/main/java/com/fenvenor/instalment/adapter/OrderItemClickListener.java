/*
 * Opens the detail screen of the order that owns a tapped goods item. The order is found through
 * the position tag that getView put on the nested goods list.
 */
package com.fenvenor.instalment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenor.instalment.activity.OrderDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener{
    final OrderAdapter orderAdapter;

    OrderItemClickListener(OrderAdapter orderAdapter){
        this.orderAdapter = orderAdapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentPosition = (int) parent.getTag();
        // The tagged position is checked against the current list size before use, and an order
        // without a code opens nothing.
        if (orderAdapter.orders != null && orderAdapter.orders.size() > 0 && parentPosition < orderAdapter.orders.size()) {
            String orderCode = orderAdapter.orders.get(parentPosition).getOrderCode();
            if (orderCode != null) {
                Intent intent = new Intent(orderAdapter.activity, OrderDetailActivity.class);
                intent.putExtra("orderDetail", orderCode);
                orderAdapter.activity.startActivity(intent);
            }

        }
    }
}
