/*
 * Receives swipe start and end events from CartActivity's swipe list; both callbacks are empty, so
 * a swipe changes no cart state.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.viewswipe.SwipeMenuListView;

class CartSwipeListener implements SwipeMenuListView.OnSwipeListener {

    final CartActivity activity;

    CartSwipeListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
