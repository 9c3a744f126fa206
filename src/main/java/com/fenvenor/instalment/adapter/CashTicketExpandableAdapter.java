/*
 * Shows cash tickets in an ExpandableListView: each ticket is a group row with amount, date text
 * and a checkbox, and each group has exactly one child listing the ticket's usage rules. Checkbox
 * state comes from a map of group position to Boolean that the caller supplies and can read back
 * through getCheckedMap. Tapping the rule text expands or collapses that group in the list found
 * in the activity by R.id.elv_coupon. On each bind, getGroupView sets the arrow and divider again
 * from that list's expanded state.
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

/**
 * 代金券适配器
 */
public class CashTicketExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Activity activity;
    private List<CashTicketBean.BodyBean.DataBean> tickets;
    /**
     * Set in getGroupView and used by onClick; the rule view that fires onClick exists only after
     * a group has been bound, so it is set by then.
     */
    private ExpandableListView couponList;
    private LinearLayout ruleLayout;
    ViewHolder holder = null;
    private String unitText;
    /**
     * Keyed by group position; every position from 0 to the ticket count minus 1 needs an entry,
     * because getGroupView unboxes the value.
     */
    Map<Integer, Boolean> checkedMap;

    public CashTicketExpandableAdapter(Activity activity, List<CashTicketBean.BodyBean.DataBean> data, Map<Integer, Boolean> checkedMap) {
        this.activity = activity;
        tickets = data;
        this.checkedMap = checkedMap;

    }

    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public int getGroupCount() {
        return tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per ticket, which holds the whole rule list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds reports them as stable.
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
        couponList = (ExpandableListView) activity.findViewById(R.id.elv_coupon);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.expendlist_group, null);
            holder = new ViewHolder();
            holder.ruleView = (TextView) convertView.findViewById(R.id.tv_currency_ticket_rule);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_currency_ticket_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_currency_ticket_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_cash_ticket);
            holder.ruleLine = convertView.findViewById(R.id.view_rule_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listener and tag are set on every bind, because a recycled row may have belonged to
        // another group.
        holder.ruleView.setOnClickListener(this);
        holder.ruleView.setTag(groupPosition);
        // Arrow and divider follow the list's own expanded state rather than the isExpanded
        // argument.
        if (!couponList.isGroupExpanded(groupPosition)) {
            holder.ruleLine.setVisibility(View.GONE);//查看使用规则收起时设置线条不显示
            holder.ruleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.list_btn_nol), null);//收起
        } else {
            holder.ruleLine.setVisibility(View.VISIBLE);
            holder.ruleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.list_btn_sel), null);//展开
        }

        // The ticket's unit value is turned into text and passed with 100 to
        // CommonUtils.divideAmount, and the result is shown as the amount.
        unitText = String.valueOf(tickets.get(groupPosition).getUnit());
        holder.nameView.setText(CommonUtils.divideAmount(unitText, 100));//代金券金额
        holder.timeView.setText(tickets.get(groupPosition).getDateStr());
        // Unboxing a missing entry throws NullPointerException, so the map must hold this
        // position.
        holder.checkBox.setChecked(getCheckedMap().get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view is inflated every time because rule rows are appended with addView; reusing
        // convertView would stack another copy of the rules onto it.
        convertView = View.inflate(activity, R.layout.expendlist_item, null);
        ruleLayout = (LinearLayout) convertView.findViewById(R.id.ll_cash_ticket_rule);
        if (tickets != null && tickets.size() > 0) {
            List<String> rules = tickets.get(groupPosition).getRuleList();
            if (rules != null && rules.size() > 0) {
                ListIterator ruleListIterator = rules.listIterator();
                while (ruleListIterator.hasNext()) {
                    String rule = (String) ruleListIterator.next();
                    // Null or empty rule strings are skipped, so a ticket with no rules gets an
                    // empty child.
                    if (!TextUtils.isEmpty(rule)) {
                        TextView ruleText = (TextView) View.inflate(activity, R.layout.layout_view_tv_rule_item, null);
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

    @Override
    public void onClick(View v) {
        // The rule text is the only view wired to this listener, and its tag is its group
        // position.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.tv_currency_ticket_rule:
                // The tapped view gets its arrow at once, in addition to the arrow getGroupView
                // sets when the group is redrawn.
                if (couponList.isGroupExpanded(position)) {
                    couponList.collapseGroup(position);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.list_btn_nol), null);
                } else {
                    couponList.expandGroup(position);
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.list_btn_sel), null);
                }
                break;
            default:
                break;
        }
    }

    public static class ViewHolder {
        public TextView ruleView;//使用规则
        public TextView nameView;//名称
        public TextView timeView;
        public CheckBox checkBox;//选择
        public View ruleLine;//线
    }


}
