/*
 * On a pull-to-refresh, calls the load method for the tab held in currentTab (all, unpaid or
 * unreceived) and then keeps the spinner showing. The order response and error listeners in this
 * package are the ones that set refreshing back to false.
 */
package com.fenvenor.instalment.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OrderActivity orderActivity;

    OrderRefreshListener(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onRefresh() {
        switch (orderActivity.currentTab) {
            case OrderActivity.TAB_ALL:
                orderActivity.loadAll();
                break;
            case OrderActivity.TAB_UNPAID:
                orderActivity.loadUnpaid();
                break;
            case OrderActivity.TAB_UNRECEIVED:
                orderActivity.loadUnreceived();
                break;
        }
        orderActivity.refreshLayout.setRefreshing(true);
    }
}
