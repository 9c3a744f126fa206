/*
 * Ignores taps on child rows of the special-ticket list by returning false, leaving the default
 * ExpandableListView child-click handling in place.
 */
package com.fenvenor.instalment.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class SpecialChildClickListener implements ExpandableListView.OnChildClickListener {
    final SpecialTicketSelectFragment fragment;

    SpecialChildClickListener(SpecialTicketSelectFragment specialTicketSelectFragment) {
        fragment = specialTicketSelectFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
