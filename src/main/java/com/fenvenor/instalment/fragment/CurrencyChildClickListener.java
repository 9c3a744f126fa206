/*
 * Ignores taps on child rows of the coupon list by returning false from onChildClick, so the
 * ExpandableListView applies its default child-click handling.
 */
package com.fenvenor.instalment.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class CurrencyChildClickListener implements ExpandableListView.OnChildClickListener {
    final CurrencyTicketFragment fragment;

    CurrencyChildClickListener(CurrencyTicketFragment currencyTicketFragment) {
        fragment = currencyTicketFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        return false;
    }
}
