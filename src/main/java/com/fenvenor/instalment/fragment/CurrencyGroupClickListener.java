/*
 * Toggles a coupon's selection when its group row is tapped, so several coupons can be chosen at
 * once. It reads the row's check box from the view holder stored in the row's tag, then updates
 * three pieces of fragment state together: the position-to-flag selection map, the list of
 * selected coupon codes, and the running total of coupon units.
 */
package com.fenvenor.instalment.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvenor.instalment.adapter.CashTicketExpandableAdapter;

class CurrencyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CurrencyTicketFragment fragment;

    CurrencyGroupClickListener(CurrencyTicketFragment currencyTicketFragment) {
        fragment = currencyTicketFragment;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        CashTicketExpandableAdapter.ViewHolder holder = (CashTicketExpandableAdapter.ViewHolder)v.getTag();
        fragment.selectedGroup = groupPosition;
        fragment.adapter.notifyDataSetChanged();
        //如果已经选中，设为非选中并将已选择的移除
        if(holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            fragment.getSelectedMap().put(groupPosition, false);
            // Every code equal to this coupon's code is removed and its units are subtracted,
            // which undoes the addition made when the coupon was selected.
            for(int i = 0; i < fragment.selectedCodes.size(); i++)
                if(fragment.selectedCodes.get(i).equals(fragment.coupons.get(groupPosition).getCouponCode())) {
                    fragment.selectedCodes.remove(i);
                    fragment.totalUnit = fragment.totalUnit - fragment.coupons.get(groupPosition).getUnit();
                }

        } else {
            //如果未选中，设为选中状态并记录下这个位置
            holder.checkBox.setChecked(true);
            fragment.getSelectedMap().put(groupPosition, true);
            fragment.selectedGroup = groupPosition;
            fragment.selectedCodes.add(fragment.coupons.get(groupPosition).getCouponCode());
            fragment.totalUnit = fragment.totalUnit + fragment.coupons.get(groupPosition).getUnit();
        }
        // Returning true marks the click as handled, so tapping a group never expands or collapses
        // it.
        return true;
    }
}
