/*
 * Lists settled bills. Each row shows the order code, the total amount and the per-period amount,
 * plus a link that opens OrderDetailActivity for that order. Rows recycle through a
 * ClearedBillHolder tag. The adapter is also the link's click listener and finds the bill from the
 * position stored in the link's tag.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.activity.OrderDetailActivity;
import com.fenvenor.instalment.bean.BillClearedBean;
import com.fenvenor.instalment.util.CommonUtils;

import java.util.List;

public class ClearedBillAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * Held by reference, and getCount, getView and onClick all read it live.
     */
    private final List<BillClearedBean.Body.Data> bills;
    private ClearedBillHolder holder;

    public ClearedBillAdapter(Context context, List<BillClearedBean.Body.Data> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        // Items aren't exposed here; onClick reads bills by the tagged position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ClearedBillHolder();
        BillClearedBean.Body.Data bill = bills.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_listview_bill_cleared, null);
            holder.orderCodeText = (TextView) convertView.findViewById(R.id.tv_orderCode);
            holder.showOrderText = (TextView) convertView.findViewById(R.id.tv_show_order);
            holder.totalMoneyText = (TextView) convertView.findViewById(R.id.tv_bill_total_money);
            holder.installMoneyText = (TextView) convertView.findViewById(R.id.tv_bill_install_money);
            convertView.setTag(holder);
        } else {
            holder = (ClearedBillHolder) convertView.getTag();
        }
        holder.orderCodeText.setText(bill.getOrderCode());
        // The total is passed to CommonUtils.formatCentsWithSymbol.
        holder.totalMoneyText.setText(CommonUtils.formatCentsWithSymbol(bill.getBystagesAmount()));
        // 每期还款金额
        holder.installMoneyText.setText(CommonUtils.formatInstallment(bill.getRepaymentAmount(), bill.getBystagesNum()));
        // Listener and position tag are set on every bind, because a recycled row's link would
        // otherwise still point at its previous position.
        holder.showOrderText.setOnClickListener(this);
        holder.showOrderText.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag. The order code is read before the switch, so any view sent here
        // must carry a valid position tag.
        int position = (int) v.getTag();
        String code = bills.get(position).getOrderCode();
        switch (v.getId()) {
            case R.id.tv_show_order:
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The detail screen receives the order code under the "orderDetail" extra.
                intent.putExtra("orderDetail", code);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    static class ClearedBillHolder {
        private TextView orderCodeText;
        private TextView showOrderText;
        private TextView totalMoneyText;
        private TextView installMoneyText;
    }
}
