/*
 * Handles child clicks in the coupon list. It consumes the click while the screen shows usage
 * rules, and otherwise returns false so the list's default child handling runs.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.ExpandableListView;

class CouponChildClickListener implements ExpandableListView.OnChildClickListener {
    final CouponActivity activity;
    CouponChildClickListener(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if(activity.showUsageRule){
            return true;
        }
        return false;
    }
}
