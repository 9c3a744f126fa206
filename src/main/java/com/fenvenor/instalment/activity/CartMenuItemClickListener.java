/*
 * Reacts to swipe-menu taps on CartActivity's cart list; menu button index 0 deletes the cart line
 * at the tapped position.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.viewswipe.SwipeMenu;
import com.fenvenor.instalment.viewswipe.SwipeMenuListView;

class CartMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final CartActivity activity;

    CartMenuItemClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        switch (index) {
            case 0:
                // After the removal, totals are recomputed, the shortened list is saved to the
                // "cart" preference, and the empty view and adapter are refreshed to match.
                activity.cartGoods.remove(position);
                activity.updateTotals();
                CartPrefs.setString(activity.activity, "cart", CartPrefs.serializeCart(activity
                        .cartGoods));
                activity.refreshEmptyState();
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
