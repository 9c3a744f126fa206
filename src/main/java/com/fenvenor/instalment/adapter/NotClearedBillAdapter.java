/*
 * Lists unsettled bills. Each row gives the order code, the totals, the amount due now, the due
 * date, a period counter and an action button whose text, look and clickability depend on the
 * bill's status. The adapter is the click listener for both the order link and the button, and
 * both carry their row position as a tag. onClick reads the bill's status and code from the list,
 * then opens OrderDetailActivity or, through handlePayAction, PaymentConfirmActivity with a
 * payment type. Rows recycle through a NotClearedBillHolder tag.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.activity.OrderDetailActivity;
import com.fenvenor.instalment.activity.PaymentConfirmActivity;
import com.fenvenor.instalment.bean.BillNotClearedBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NotClearedBillAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final List<BillNotClearedBean.Body.Data> bills;
    /**
     * Holder of the row being bound; updateActionButton works on this field, so it must run only
     * after getView has assigned it.
     */
    private NotClearedBillHolder holder;

    public NotClearedBillAdapter(Context context, List<BillNotClearedBean.Body.Data> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills.size();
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
        holder = new NotClearedBillHolder();
        BillNotClearedBean.Body.Data bill = bills.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_listview_bill_not_cleared, null);
            holder.orderCodeText = (TextView) convertView.findViewById(R.id.tv_orderCode);
            holder.showOrderText = (TextView) convertView.findViewById(R.id.tv_show_order);
            holder.overdueBg = (ImageView) convertView.findViewById(R.id.iv_overdue_bg);
            holder.totalMoneyText = (TextView) convertView.findViewById(R.id.tv_bill_total_money);
            holder.installMoneyText = (TextView) convertView.findViewById(R.id.tv_bill_install_money);
            holder.installText = (TextView) convertView.findViewById(R.id.tv_bill_install);
            holder.nowPayText = (TextView) convertView.findViewById(R.id.tv_now_pay);
            holder.payDateText = (TextView) convertView.findViewById(R.id.tv_pay_date);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_right);
            convertView.setTag(holder);
        } else {
            holder = (NotClearedBillHolder) convertView.getTag();
        }
        // Concatenating with "" turns the code into text, so a null code shows as "null".
        holder.orderCodeText.setText(bill.getOrderCode() + "");
        holder.totalMoneyText.setText(CommonUtils.formatCentsWithSymbol(bill.getBystagesAmount()));
        // 每期还款金额
        holder.installMoneyText.setText(CommonUtils.formatInstallment(bill.getRepaymentAmount(), bill.getBystagesNum()));
        holder.nowPayText.setText(CommonUtils.formatCentsWithSymbol(bill.getShouldBeAmount()));
        holder.payDateText.setText(bill.getRepaymentDate());

        // Shows the current period over the total; for example, period 3 of 12 reads "3/12".
        holder.installText.setText(bill.getCurrentRepaymentPeriod() + "/" + bill.getBystagesNum());
        holder.showOrderText.setOnClickListener(this);
        holder.showOrderText.setTag(position);
        // Called after holder is assigned above, since updateActionButton reads that field.
        updateActionButton(bill.getStatus());
        // Tags and listeners are set on each bind because recycled rows may carry another
        // position.
        holder.actionButton.setTag(position);
        holder.actionButton.setOnClickListener(this);
        return convertView;
    }

    /**
     * Status 0 and 2 get a red, clickable button, and status 2 also shows the overdueBg image.
     * Status 5 gets a grey, non-clickable button and hides that image. Any other status changes
     * nothing, so the button keeps the state of the row the view last showed.
     */
    private void updateActionButton(int status) {
        switch (status) {
            case 0:
                holder.actionButton.setText("本期还款");
                holder.actionButton.setBackgroundResource(R.drawable.shape_button_red);
                holder.overdueBg.setVisibility(View.GONE);
                holder.actionButton.setClickable(true);
                break;
            case 2:
                holder.actionButton.setText("逾期还款");
                holder.actionButton.setBackgroundResource(R.drawable.shape_button_red);
                holder.overdueBg.setVisibility(View.VISIBLE);
                holder.actionButton.setClickable(true);
                break;
            case 5:
                holder.actionButton.setText("还款中");
                holder.actionButton.setBackgroundColor(ContextCompat.getColor(context, R.color.tc_grey));
                holder.overdueBg.setVisibility(View.GONE);
                holder.actionButton.setClickable(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Status and code are read on every click before the switch, so both clickable views need
        // a valid position tag.
        int position = (int) v.getTag();
        int status = bills.get(position).getStatus();
        String code = bills.get(position).getOrderCode();
        switch (v.getId()) {
            case R.id.tv_show_order:
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderDetail", code);
                context.startActivity(intent);
                break;
            case R.id.btn_right:
                handlePayAction(status, code);
                break;
            default:
                break;
        }
    }

    /**
     * Status 0 opens payment with type 1. Status 2 first records the BILL_OVERDUE_REPAYMENT
     * analytics event, then opens payment with type 3. Any other status, including 5, starts
     * nothing.
     */
    private void handlePayAction(int status, String code) {
        switch (status) {
            case 0:
                startPaymentConfirm(1, code);
                break;
            case 2:
                MobclickAgent.onEvent(context, "BILL_OVERDUE_REPAYMENT");
                startPaymentConfirm(3, code);
                break;
            default:
                break;
        }
    }

    /**
     * The payment screen receives the payment type under "type" and the order code under
     * "orderCode".
     */
    private void startPaymentConfirm(int payType, String orderCode) {
        Intent intent = new Intent(context, PaymentConfirmActivity.class);
        intent.putExtra("type", payType);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    static class NotClearedBillHolder {
        private TextView orderCodeText;
        private TextView showOrderText;
        private ImageView overdueBg;
        private TextView totalMoneyText;
        private TextView installMoneyText;
        private TextView nowPayText;
        private TextView payDateText;
        private TextView installText;
        private Button actionButton;
    }
}
