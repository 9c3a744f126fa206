/*
 * Shows instalment rows in one of two modes fixed by the constructor. The two-argument constructor
 * lists selectable periods from PeriodBean data, each with a checkbox. The three-argument one
 * lists InstallmentPlan entries without checkboxes. getCount and getView both branch on
 * installmentMode and read only the list for that mode, and row views are inflated once and reused
 * through the holder kept in their tag.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.InstallmentPlan;
import com.fenvenor.instalment.bean.PeriodBean;
import com.fenvenor.instalment.util.CommonUtils;

import java.util.List;

/**
 * 分期期数适配器
 */
public class PeriodAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used when installmentMode is false; the normal constructor sets only this list.
     */
    private List<PeriodBean.Body.Data> periodList;
    private PeriodViewHolder holder;
    /**
     * False unless the three-argument constructor sets it, so the normal constructor always reads
     * periodList.
     */
    private boolean installmentMode;
    private List<InstallmentPlan> installmentPlanList;

    /**
     * 正常情况
     * @param context
     * @param periodList
     */
    public PeriodAdapter(Context context, List<PeriodBean.Body.Data> periodList) {
        this.context = context;
        this.periodList = periodList;
    }


    /**
     * With installmentMode true, rows come from installmentPlans. The flag is kept as given.
     */
    public PeriodAdapter(Context context, List<InstallmentPlan> installmentPlans, boolean installmentMode) {
        this.context = context;
        this.installmentPlanList = installmentPlans;
        this.installmentMode = installmentMode;
    }

    @Override
    public int getCount() {
        return installmentMode ? installmentPlanList.size() : periodList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but replaced by the tagged one when the row is
        // recycled, so only newly inflated rows use it.
        holder = new PeriodViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_listview_periodization, null);
            //期数
            holder.tvPeriod = (TextView) convertView.findViewById(R.id.tv_periodization);
            //每期金额
            holder.tvEachMoney = (TextView) convertView.findViewById(R.id.tv_each_money);
            //服务费
            holder.tvFee = (TextView) convertView.findViewById(R.id.tv_fee);
            //是否选中
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_isCheck);
            convertView.setTag(holder);
        } else {
            holder = (PeriodViewHolder) convertView.getTag();
        }
        // Both branches set checkbox visibility and every text colour, so a reused row shows the
        // style of the current mode.
        if(installmentMode){
            InstallmentPlan installmentPlan = installmentPlanList.get(position);
            holder.cbCheck.setVisibility(View.GONE);
            // The label is the plan's bsCode over the plan count; for example, bsCode 3 with 12
            // plans gives 3/12.
            holder.tvPeriod.setText(installmentPlan.getBsCode()+"/"+installmentPlanList.size());
            holder.tvPeriod.setTextColor(ContextCompat.getColor(context,R.color.tc_grey));
            holder.tvEachMoney.setText(CommonUtils.formatCentsWithSymbol(installmentPlan.getRepaymentAmount()));
            holder.tvEachMoney.setTextColor(ContextCompat.getColor(context,R.color.tc_grey));
            // A zero counter fee shows a waived-fee label in red. Any other fee is formatted in
            // grey.
            if(installmentPlan.getCounterFee()==0){
                holder.tvFee.setText("已免手续费");
                holder.tvFee.setTextColor(ContextCompat.getColor(context,R.color.tc_red));
            } else {
                holder.tvFee.setText(CommonUtils.formatCentsWithSymbol(installmentPlan.getCounterFee()));
                holder.tvFee.setTextColor(ContextCompat.getColor(context,R.color.tc_grey));
            }
        } else {
            PeriodBean.Body.Data bean = periodList.get(position);
            holder.cbCheck.setVisibility(View.VISIBLE);
            //期数
            holder.tvPeriod.setText("" + bean.getRepaymentPeriods());
            holder.tvPeriod.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
            //服务费
            holder.tvFee.setText(CommonUtils.formatCentsWithSymbol(bean.getCounterFee()));
            holder.tvFee.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
            //每期金额
            holder.tvEachMoney.setText(CommonUtils.formatCentsWithSymbol(bean.getPrincipal()));
            holder.tvEachMoney.setTextColor(ContextCompat.getColor(context, R.color.tc_black));
            //是否选中
            holder.cbCheck.setChecked(bean.isCheck());
        }

        return convertView;
    }

    static class PeriodViewHolder{
        private TextView tvPeriod,tvEachMoney,tvFee;
        private CheckBox cbCheck;
    }

}
