/*
 * Feeds an ExpandableListView of cash tickets from a list of CashTicketBean data. getGroupView
 * binds each ticket's amount, date, background and arrow, and reuses views through
 * GroupViewHolder; getChildView rebuilds the rule rows on every call. getGroupView also finds the
 * list view in the activity and stores it, and onClick toggles groups through that stored list, so
 * a group must have been drawn before a click is handled. The tickets list is held by reference,
 * so later changes to it show once the list is refreshed.
 */
package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.CashTicketBean;
import com.fenvenor.instalment.util.CommonUtils;

import java.util.List;
import java.util.ListIterator;

/**
 * Expandable list of cash tickets: one group per ticket, each with a single child that lists that
 * ticket's rules.
 */
public class CurrencyTicketAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Used to inflate layouts, load drawables and find the list view.
     */
    private Activity activity;
    private List<CashTicketBean.BodyBean.DataBean> tickets;


    /**
     * Scratch text of the unit for the group being bound; it only means something during
     * getGroupView.
     */
    private String unitText;
    /**
     * Rule container of the view built by the latest getChildView call; each call replaces it.
     */
    private LinearLayout ruleLayout;
    /**
     * Shared across calls; it holds the holder of whichever group view getGroupView bound most
     * recently.
     */
    GroupViewHolder holder = null;

    /**
     * Set by getGroupView and null until the first group view is built.
     */
    private ExpandableListView listView;

    public CurrencyTicketAdapter(Activity activity, List<CashTicketBean.BodyBean.DataBean> dataList) {
        this.activity = activity;
        this.tickets = dataList;
    }

    @Override
    public int getGroupCount() {
        // A null tickets list throws NullPointerException here.
        return tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every ticket has exactly one child row, and that row holds all of its rules.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Nothing reads ticket data through this value; getChildView builds the child from the
        // group's ticket directly.
        return 3;
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions, just as child ids are the child positions below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Looked up on every call so that the expanded check below and onClick have the list. The
        // activity layout must contain R.id.elv_coupon, or isGroupExpanded is called on null.
        listView = (ExpandableListView) activity.findViewById(R.id.elv_coupon);

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.expendlist_all_group, null);

            holder = new GroupViewHolder();
            holder.ruleText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_rule);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_time);

            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_cash_bg);
            holder.ruleLine = convertView.findViewById(R.id.view_rule_line);

            // The holder is stored as the view's tag, so a recycled convertView skips the
            // findViewById calls.
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow drawable and divider line follow the list's expanded state, so a recycled view
        // is redrawn for its new group.
        if (!listView.isGroupExpanded(groupPosition)) {
            holder.ruleLine.setVisibility(View.GONE);
            holder.ruleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.list_btn_nol), null);
        } else {
            holder.ruleLine.setVisibility(View.VISIBLE);
            holder.ruleText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.list_btn_sel), null);
        }

        // Status 4 gets its own background; every other status uses the cash ticket background.
        if (tickets.get(groupPosition).getStatus() == 4) {
            holder.background.setBackgroundResource(R.drawable.list_instalment_coupon);
        } else {
            holder.background.setBackgroundResource(R.drawable.list_cash_ticket_bg);
        }

        // unit is an int and divideAmount takes text, so it is turned into a string first; for
        // example, 1500 becomes "1500".
        unitText = String.valueOf(tickets.get(groupPosition).getUnit());

        // The unit is turned into text and passed with a divisor of 100 for display.
        holder.nameText.setText(CommonUtils.divideAmount(unitText,100));


        // The validity text is shown as received.
        holder.timeText.setText(tickets.get(groupPosition).getDateStr());


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new child view is inflated on each call, so rules never pile up on a reused layout.
        View view = View.inflate(activity, R.layout.expendlist_item, null);

        ruleLayout = (LinearLayout) view.findViewById(R.id.ll_cash_ticket_rule);

        // With a null or empty list, the child stays an empty layout.
        if (tickets != null && tickets.size() > 0) {
            List<String> itemRules = tickets.get(groupPosition).getRuleList();
            if (itemRules != null && itemRules.size() > 0) {

                // Rules are added in list order, so they show in the order they sit in ruleList.
                for (ListIterator iterator = itemRules.listIterator(); iterator.hasNext(); ) {
                    String rule = (String) iterator.next();
                    // Null or empty rules are skipped, so a ticket with no usable rules shows an
                    // empty child.
                    if (!TextUtils.isEmpty(rule)) {
                        // Each rule gets its own inflated TextView, appended after the previous
                        // one in ruleLayout.
                        TextView ruleText = (TextView) View.inflate(activity, R.layout.layout_view_tv_rule_item, null);
                        ruleText.setText(rule);
                        ruleLayout.addView(ruleText);
                    }
                }
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be the group position as an Integer; any other tag fails the
        // cast.
        int groupPosition = (int) view.getTag();
        // Only the rule text view is handled; any other id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_currency_ticket_rule:
                // Toggles the group and swaps the arrow to match, following the same drawables as
                // getGroupView.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroup(groupPosition);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.list_btn_nol), null);
                } else {
                    listView.expandGroup(groupPosition);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.list_btn_sel), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the views of one group row. They are found once when the row is inflated and kept as
     * that row's tag.
     */
    public static class GroupViewHolder {
        public TextView ruleText;
        public TextView nameText;
        public TextView timeText;

        public LinearLayout background;
        /**
         * The divider is shown only while the group is expanded.
         */
        public View ruleLine;

    }


}
