/*
 * Makes the special-ticket list single-choice. A group tap clears every position in the fragment's
 * selection map, marks the tapped one, and refreshes the adapter. The row's check box then decides
 * whether the tap selects or deselects that coupon. The fragment's selectedGroup records the
 * outcome, with -1 meaning nothing is chosen.
 */
package com.fenvenor.instalment.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvenor.instalment.adapter.CashTicketSelectAdapter;

import java.util.ArrayList;

class SpecialGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SpecialTicketSelectFragment fragment;

    SpecialGroupClickListener(SpecialTicketSelectFragment specialTicketSelectFragment) {
        fragment = specialTicketSelectFragment;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Any positions restored earlier are discarded on the first tap.
        fragment.selectedPositions = new ArrayList<>();
        CashTicketSelectAdapter.SelectTicketHolder holder = (CashTicketSelectAdapter.SelectTicketHolder)v.getTag();
        //每次单选，先将所有选中置为false
        int mapSize = fragment.coupons.size();
        for(int i = 0; i < mapSize; i++)
            fragment.getSelectedMap().put(i, false);

        fragment.getSelectedMap().put(groupPosition, true);
        fragment.selectedGroup = groupPosition;
        fragment.adapter.notifyDataSetChanged();
        //再次点击已选中的项则取消选择
        if(holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            fragment.getSelectedMap().put(groupPosition, false);
            fragment.selectedGroup = -1;
        } else {
            holder.checkBox.setChecked(true);
            fragment.getSelectedMap().put(groupPosition, true);
            fragment.selectedGroup = groupPosition;
        }
        // Returning true consumes the click, so the group never expands or collapses.
        return true;
    }
}
