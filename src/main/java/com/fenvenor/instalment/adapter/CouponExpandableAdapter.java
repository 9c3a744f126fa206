/*
 * Lists coupons in an ExpandableListView: each coupon is a group row with its unit value and date
 * text, and its single child lists the coupon's usage rules. Tapping the rule text expands or
 * collapses the group in the list found in the activity by R.id.elv_coupon, and each group bind
 * sets the arrow and divider again from that state. With showCheck on, each row shows a checkbox
 * driven by the coupon bean's check flag. One position passed at construction is preselected the
 * first time its row is bound.
 */
package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.CouponListBean;

import java.util.List;
import java.util.ListIterator;

/**
 * 优惠券列表适配器
 */
public class CouponExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener{

    private Activity activity;
    private List<CouponListBean.Body.Data> coupons;
    private ExpandableListView couponList;
    private LinearLayout ruleLayout;
    private ViewHolder holder;
    /**
     * Position to preselect once; it is reset to -1 after use, so later binds rely only on the
     * bean's flag.
     */
    private int selectedPosition;
    /**
     * The two-argument constructor leaves this false, so the checkboxes stay hidden and
     * selectedPosition is never read.
     */
    private boolean showCheck = false;

    public CouponExpandableAdapter(Activity activity, List<CouponListBean.Body.Data> coupons){
        this.activity = activity;
        this.coupons = coupons;
    }

    public CouponExpandableAdapter(Activity activity, List<CouponListBean.Body.Data> coupons, boolean showCheck, int selectedPosition){
        this.activity = activity;
        this.coupons = coupons;
        this.showCheck = showCheck;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getGroupCount() {
        return coupons.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int position) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int position) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CouponListBean.Body.Data coupon = coupons.get(groupPosition);
        // Looked up on every bind; onClick relies on it being set, which holds because the rule
        // view exists only after a group is bound.
        couponList = (ExpandableListView)activity.findViewById(R.id.elv_coupon);
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_listview_coupon_group, null);
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_coupon_name);
            holder.unitView = (TextView)convertView.findViewById(R.id.tv_coupon_unit);
            holder.useTimeView = (TextView)convertView.findViewById(R.id.tv_coupon_use_time);
            holder.useRuleView = (TextView)convertView.findViewById(R.id.tv_coupon_use_rule);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_instalment_coupon);
            holder.ruleLine = convertView.findViewById(R.id.view_rule_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The unit is turned into text by string concatenation, so a value of 50 shows as "50".
        holder.nameView.setText(""+coupon.getUnit());
        holder.useTimeView.setText(coupon.getDateStr());
        if (!couponList.isGroupExpanded(groupPosition)) {
            holder.ruleLine.setVisibility(View.GONE);//查看使用规则收起时设置线条不显示
            holder.useRuleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.list_btn_nol), null);//收起
        } else {
            holder.ruleLine.setVisibility(View.VISIBLE);
            holder.useRuleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.drawable.list_btn_sel), null);//展开
        }

        // Listener and tag are set on every bind, because a recycled row may have belonged to
        // another group.
        holder.useRuleView.setOnClickListener(this);
        holder.useRuleView.setTag(groupPosition);
        if(showCheck){
            holder.checkBox.setVisibility(View.VISIBLE);
            // Example: built with selectedPosition 2 and no coupon checked, the first bind of
            // group 2 sets that coupon's flag and resets selectedPosition to -1. Later binds of
            // group 2 find the flag set and keep the box checked, while other groups show
            // unchecked unless their bean is checked.
            if(coupon.isCheck()){
                holder.checkBox.setChecked(true);
            } else if(selectedPosition==groupPosition) {
                // Writing the flag to the bean keeps the preselection after selectedPosition has
                // been cleared.
                coupon.setCheck(true);
                selectedPosition = -1;
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // A hidden checkbox keeps whatever checked state it last had, but is not shown.
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Always inflated new, because rules are appended with addView and a reused view would
        // already hold an earlier set.
        convertView = View.inflate(activity, R.layout.item_listview_coupon_child, null);
        ruleLayout = (LinearLayout)convertView.findViewById(R.id.ll_coupon_rule);
        if (coupons != null && coupons.size() > 0) {
            List<String> rules = coupons.get(groupPosition).getRuleList();
            if(rules!=null && rules.size()>0){
                ListIterator ruleListIterator = rules.listIterator();
                while (ruleListIterator.hasNext()) {
                    String rule = (String) ruleListIterator.next();
                    // Null or empty rule strings are skipped, so a coupon with no rules gets an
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

    public static class ViewHolder {
        private TextView nameView;
        private TextView unitView;
        private TextView useTimeView;
        private TextView useRuleView;
        private View ruleLine;
        public CheckBox checkBox;
    }

    @Override
    public void onClick(View v) {
        // The rule text is the only view wired to this listener, and its tag is its group
        // position.
        int position = (Integer)v.getTag();
        switch(v.getId()){
            case R.id.tv_coupon_use_rule:
                // The tapped view's arrow is changed here at once, and getGroupView sets it again
                // when the group is redrawn.
                if(couponList.isGroupExpanded(position)){
                    couponList.collapseGroup(position);
                    ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.list_btn_nol), null);
                } else {
                    couponList.expandGroup(position);
                    ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(activity, R.drawable.list_btn_sel), null);
                }
                break;
            default:
                break;
        }
    }
}
