/*
 * Binds one menu button to its row and to its index in that row's menu.
 */
package com.fenvenor.instalment.viewswipe;

import android.view.View;

/**
 * A tap on a menu button reports that button's index for the row it belongs to.
 */
class MenuItemClickListener implements View.OnClickListener {

    final SwipeMenuListView listView;
    final SwipeMenuLayout layout;
    final int index;

    MenuItemClickListener(SwipeMenuListView listView, SwipeMenuLayout layout, int index) {
        this.listView = listView;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The row position is read from the layout at tap time, which the adapter refreshes on
        // every bind, so a recycled row reports its current position.
        listView.onMenuItemClick(layout, index);
    }
}
