/*
 * Shows the home refresh spinner and loads goods when run, so a refresh can start without a
 * gesture.
 */
package com.fenvenor.instalment.activity;

class HomeRefreshRunnable implements Runnable {

    final HomeActivity activity;

    HomeRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadGoods();
    }
}
