/*
 * Shows cash tickets in an expandable list for choosing. Each group row gives the amount, the
 * date, a rules toggle and a check box, and each ticket has one child row listing its rules. Check
 * box state comes from a map keyed by group position that the caller supplies and can read back
 * through getCheckedStates; getGroupView only reads it. Tapping a row's rule text runs onClick,
 * which expands or collapses that group through the list found in getGroupView, so onClick relies
 * on a bind having set that field first.
 */
package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.CashTicketBean;
import com.fenvenor.instalment.util.CommonUtils;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CashTicketSelectAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    /**
     * Holder of the group row bound most recently; it is reassigned on every getGroupView.
     */
    SelectTicketHolder holder = null;
    private Activity activity;
    private String unitText;
    List<CashTicketBean.BodyBean.DataBean> tickets;
    private LinearLayout ruleLayout;
    private ExpandableListView listView;
    /**
     * Must hold a non-null entry for every group position, since getGroupView unboxes the value
     * directly.
     */
    Map<Integer, Boolean> checkedStates;

    public CashTicketSelectAdapter(Activity activity, List<CashTicketBean.BodyBean.DataBean> tickets,
                                   Map<Integer, Boolean> checkedStates) {
        this.activity = activity;
        this.checkedStates = checkedStates;
        this.tickets = tickets;
    }

    /**
     * Returns the same map instance given to the constructor, so changes made by either side are
     * seen by both.
     */
    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }


    @Override
    public int getGroupCount() {
        return tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // Looked up on each bind and kept in the field, which onClick then uses to expand and
        // collapse.
        listView = (ExpandableListView) activity.findViewById(R.id.elv_coupon1);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.expendlist_group, null);
            holder = new SelectTicketHolder();
            holder.ruleText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_rule);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_time);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_cash_ticket_bg);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_cash_ticket);
            holder.dividerView = convertView.findViewById(R.id.view_rule_line);
            convertView.setTag(holder);
        } else {
            holder = (SelectTicketHolder) convertView.getTag();
        }
        // The adapter listens to each rule text, and the tag carries the group position that
        // onClick needs. Both are set on every bind because a recycled row may have belonged to
        // another position.
        holder.ruleText.setOnClickListener(this);
        holder.ruleText.setTag(groupPosition);

        unitText = String.valueOf(tickets.get(groupPosition).getUnit());
        // The unit is turned to text before being passed with 100 to CommonUtils.divideAmount.
        holder.nameText.setText(CommonUtils.divideAmount(unitText, 100));
        holder.timeText.setText(tickets.get(groupPosition).getDateStr());

        // Arrow and divider follow the list's current expansion state, matching what onClick sets
        // when it toggles.
        if (!listView.isGroupExpanded(groupPosition)) {
            holder.dividerView.setVisibility(View.GONE);
            holder.ruleText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, ContextCompat.getDrawable(activity, R.drawable.list_btn_nol),
                    null);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.ruleText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, ContextCompat.getDrawable(activity, R.drawable.list_btn_sel),
                    null);
        }
        // A missing key throws here when the value is unboxed; for example, a map with only keys 0
        // and 1 fails on the third group.
        if (getCheckedStates().get(groupPosition)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh child is inflated every time, since the rules are added with addView and a
        // reused panel would keep its earlier rule lines.
        convertView = View.inflate(activity, R.layout.expendlist_item, null);
        TextView ruleText;
        ruleLayout = (LinearLayout) convertView.findViewById(R.id.ll_cash_ticket_rule);
        if (tickets != null && tickets.size() > 0) {
            // Null or empty rule strings are skipped, so ["a", "", "b"] gives two lines.
            List<String> rules = tickets.get(groupPosition).getRuleList();
            if (rules != null && rules.size() > 0) {
                ListIterator<String> listIterator = rules.listIterator();
                while (listIterator.hasNext()) {
                    String rule = listIterator.next();
                    if (!TextUtils.isEmpty(rule)) {
                        ruleText = (TextView) View.inflate(activity, R.layout.layout_view_tv_rule_item, null);
                        ruleText.setText(rule);
                        ruleLayout.addView(ruleText);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class SelectTicketHolder {

        public TextView nameText;
        public TextView timeText;
        public TextView ruleText;
        public LinearLayout background;
        public CheckBox checkBox;
        public View dividerView;
    }

    @Override
    public void onClick(View v) {
        // getGroupView stored the tag as a boxed Integer; the cast unboxes it back to the group
        // position.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_currency_ticket_rule:
                // Besides toggling the group, the arrow is swapped on the tapped view itself,
                // matching what the next getGroupView would set.
                if (listView.isGroupExpanded(position)) {
                    listView.collapseGroup(position);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
                            null, ContextCompat.getDrawable(activity, R.drawable.list_btn_nol),
                            null);
                } else {
                    listView.expandGroup(position);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
                            null, ContextCompat.getDrawable(activity, R.drawable.list_btn_sel),
                            null);
                }
                break;
            default:
                break;
        }
    }
}
