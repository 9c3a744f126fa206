/*
 * Shows cash tickets in an expandable list. Each ticket is a group row with its amount, its date
 * or an activation hint, and a rules toggle, and it has exactly one child row listing its rule
 * strings. Group rows are recycled through a CashTicketHolder tag, while child rows are built
 * fresh on every call. For usable tickets the group row reads the expansion state of the
 * ExpandableListView with id elv_coupon1 to choose its arrow icon and divider, so that list must
 * be in the layout of the activity the adapter was built with.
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

public class CashTicketAdapter extends BaseExpandableListAdapter
        implements View.OnClickListener{
    /**
     * Holder of the group row bound most recently; it only describes the current row right after
     * getGroupView assigns it.
     */
    CashTicketHolder holder = null;
    private Activity activity;
    private String unitText;
    List<CashTicketBean.BodyBean.DataBean> tickets;
    private LinearLayout ruleLayout;
    private ExpandableListView listView;

    public CashTicketAdapter(Activity activity, List<CashTicketBean.BodyBean.DataBean> tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    @Override
    public int getGroupCount() {
        return tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every ticket has one child: the panel holding all of its rules.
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
        // Ids equal positions, so an id stays tied to one ticket only while the ticket list keeps
        // its order.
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
        // Looked up on every bind because isGroupExpanded below needs it; findViewById gives null
        // when the activity has no elv_coupon1.
        listView = (ExpandableListView) activity.findViewById(R.id.elv_coupon1);
        CashTicketBean.BodyBean.DataBean group = tickets.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.expendlist_all_group, null);
            holder = new CashTicketHolder();
            holder.ruleText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_rule);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_cash_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_currency_ticket_time);
            holder.dividerView = convertView.findViewById(R.id.view_rule_line);
            convertView.setTag(holder);
        } else {
            holder = (CashTicketHolder) convertView.getTag();
        }
        // status 4: not yet activated, status 3: usable
        if (group != null && 4 == group.getStatus()) {
            // For status 4 the expiry date gives way to an activation hint and the arrow to an
            // activate icon, and the divider is hidden.
            holder.dividerView.setVisibility(View.GONE);
            holder.ruleText.setText("立即激活");
            holder.timeText.setText("分享给朋友或朋友圈即可激活使用");
            holder.ruleText.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
            holder.ruleText.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, ContextCompat.getDrawable(activity, R.drawable.list_activate_coupon),
                    null);
            holder.background.setBackgroundResource(R.drawable.list_coupon_noactivate);
        } else if (group != null && 3 == group.getStatus()) {
            holder.timeText.setText(tickets.get(groupPosition).getDateStr());
            holder.background.setBackgroundResource(R.drawable.list_cash_ticket_bg);
            holder.ruleText.setText("使用规则");
            holder.ruleText.setTextColor(ContextCompat.getColor(activity, R.color.tc_black));
            // The expansion state is read from the list itself. Collapsed rows hide the divider
            // and show the list_btn_nol arrow, while expanded rows show the divider and
            // list_btn_sel.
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
        }
        // Statuses other than 3 and 4 skip both branches above, so that row keeps the texts,
        // colors and background of whatever ticket the reused view last showed. Status and coupon
        // code are stored on the tag holder, so code that has the row view can tell which ticket
        // it shows without the list.
        holder.status = group.getStatus();
        holder.couponCode = group.getCouponCode();
        // The unit is turned to text before being passed with 100 to CommonUtils.divideAmount; for
        // example, a unit of 5000 goes in as "5000".
        unitText = String.valueOf(tickets.get(groupPosition).getUnit());
        holder.nameText.setText(CommonUtils.divideAmount(unitText, 100));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a new child is inflated each time, because the rules are
        // appended with addView; reusing a panel would stack a second copy of the rules under the
        // first.
        convertView = View.inflate(activity, R.layout.expendlist_item, null);
        TextView ruleText;
        ruleLayout = (LinearLayout) convertView.findViewById(R.id.ll_cash_ticket_rule);
        // Rules come from the ticket at groupPosition, and null or empty entries are skipped, so
        // ["a", "", "b"] yields two rule lines.
        if (tickets != null && tickets.size() > 0) {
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
        // Children report selectable, so the list delivers child clicks.
        return true;
    }

    public class CashTicketHolder {

        public TextView nameText;
        public TextView timeText;
        public TextView ruleText;
        public LinearLayout background;
        public View dividerView;
        public int status;
        public String couponCode;
    }

    @Override
    public void onClick(View v) {
    }
}
