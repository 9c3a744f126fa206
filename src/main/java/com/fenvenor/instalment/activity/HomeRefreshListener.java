/*
 * Answers a pull-to-refresh gesture on the home screen by keeping the spinner shown and reloading
 * the goods.
 */
package com.fenvenor.instalment.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final HomeActivity activity;

    HomeRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadGoods();
    }
}
