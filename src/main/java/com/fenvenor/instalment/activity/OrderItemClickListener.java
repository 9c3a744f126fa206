package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenor.instalment.bean.OrderItemBean;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderDetailActivity activity;

    OrderItemClickListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (null != activity.orderItems && activity.orderItems.size() > 0) {
            // position indexes orderItems directly, so the list must match the adapter's row
            // order.
            OrderItemBean orderGoods = activity.orderItems.get(position);
            Intent intent = new Intent(activity.activity, LogisticsActivity.class);
            intent.putExtra("c",orderGoods);
            activity.startActivity(intent);
        }
    }
}
