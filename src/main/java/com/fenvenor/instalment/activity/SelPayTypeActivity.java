/*
 * Cashier for one order. At creation, the order code from the intent triggers an order-info
 * request, and the user then pays by instalment or by Alipay. The Alipay path fetches payment
 * parameters, and reportPayResult later sends the URL-encoded payment result to the server. The
 * instalment path checks the account in userAccount against the order amount and the minimum, then
 * opens the confirmation screen with request code 1007. Several fields and methods are
 * package-private, so the listener, handler and dialog-callback classes that receive this activity
 * can reach them; both the back icon and system back go through a confirm dialog.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.UserAccountBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AlipayParamRequest;
import com.fenvenor.instalment.network.CreditCheckRequest;
import com.fenvenor.instalment.network.AlipayResultRequest;
import com.fenvenor.instalment.network.OrderInfoRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SelPayTypeActivity extends Activity implements View.OnClickListener {


    SelPayTypeActivity self;
    private ImageView backButton;
    private TextView titleView;
    TextView totalMoneyView;
    TextView couponMoneyView;
    private RelativeLayout instalmentPayLayout;
    private TextView instalmentPayView;
    private RelativeLayout alipayLayout;
    private TextView alipayView;
    ProgressDialog progressDialog;
    /**
     * Null until an account response is stored; while it is null, tapping instalment payment does
     * nothing.
     */
    UserAccountBean.Body.Data userAccount;
    /**
     * Compared against orderMoney in the same unit; it is displayed through formatCents, so both
     * are in cents.
     */
    int minPayAmount;
    /**
     * Both stay 0 until the order info arrives.
     */
    int couponMoney = 0;
    int orderMoney = 0;
    private String orderCode;
    /**
     * Built during field initialisation, before onCreate, with this activity passed in.
     */
    Handler handler = new SelPayTypeHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleView.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_pay_type);

        initData();
        initViews();
        bindListeners();
    }


    private void initData() {
        self = this;
        orderCode = getIntent().getStringExtra("orderCode");
        requestOrderInfo(orderCode);
    }

    private void requestOrderInfo(String orderCode) {
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest(orderCode, new SelPayTypeResponseListener(this), new SelPayTypeErrorListener(this));
        RequestManager.getInstance().add(orderInfoRequest);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        totalMoneyView = (TextView) findViewById(R.id.tv_order_total_money);
        couponMoneyView = (TextView) findViewById(R.id.tv_order_coupon_money);
        instalmentPayLayout = (RelativeLayout) findViewById(R.id.rl_instalment_pay);
        instalmentPayView = (TextView) findViewById(R.id.tv_instalment_pay);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        alipayView = (TextView) findViewById(R.id.tv_alipay);
        titleView.setText("小象收银台");
        backButton.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        instalmentPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                showAbandonDialog();
                break;
            case R.id.rl_instalment_pay:
                MobclickAgent.onEvent(self, "CASHIER_INSTALMENT");
                onInstalmentPayClick();
                break;
            case R.id.rl_alipay:
                MobclickAgent.onEvent(self, "CASHIER_ALIPAY");
                payByAlipay();
                break;
        }
    }

    private void payByAlipay() {
        // Shows an indeterminate progress dialog the user can cancel while payment parameters are
        // fetched with the token stored in CartPrefs.
        progressDialog = ProgressDialog.show(self, "", "正在请求数据,请稍候", true, true);
        AlipayParamRequest alipayParamRequest = new AlipayParamRequest(CartPrefs.getToken(self), orderCode, new AlipayParamResponseListener(this), new AlipayParamErrorListener(this));
        RequestManager.getInstance().add(alipayParamRequest);
    }

    final void reportPayResult(String alipayResult){
        progressDialog = ProgressDialog.show(self, "", "正在请求数据,请稍候", true, true);
        String urlStr = null;
        try {
            // UTF-8 is supported on every Java platform, so the catch is not expected to run; if
            // it did, urlStr would stay null and be sent as null.
            urlStr = URLEncoder.encode(alipayResult, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AlipayResultRequest resultRequest = new AlipayResultRequest(urlStr, new PayResultResponseListener(this), new PayResultErrorListener(this));
        RequestManager.getInstance().add(resultRequest);
    }

    private void showAbandonDialog() {
        String message = "确定要放弃付款?";
        ConfirmDialog quitDialog = new ConfirmDialog(self, message, "确定", "取消", R.layout.alert_dialog_confirm,0.8f,0.25f);
        quitDialog.show();
        // The callback receives both this activity and the dialog, and it decides what confirming
        // does.
        quitDialog.setListener(new SelPayTypeAbandonDialogCallback(this, quitDialog));
    }

    private void onInstalmentPayClick() {
        checkInstalmentPay();
    }

    private void checkInstalmentPay() {
        if (userAccount != null){
            if(userAccount.isIsRealnameApprove()){
                // Checks run in order. With minPayAmount 10000, an orderMoney of 5000 gets the
                // minimum-amount toast. An orderMoney of 20000 against a usable 15000 gets the
                // other-method toast if the account is authorized and the raise-limit toast if
                // not. An amount equal to usable passes.
                if(orderMoney < minPayAmount) {
                    String message = "亲，您的订单金额不足¥" + CommonUtils.formatCents(minPayAmount) + ",无法分期购买！";
                    CommonUtils.showToast(self, message);
                } else if (orderMoney > userAccount.getUsable() && userAccount.isAuthorization()){
                    String message = "亲，您的可用额度不足，请选择其他支付方式";
                    CommonUtils.showToast(self, message);
                } else if (orderMoney > userAccount.getUsable() && !userAccount.isAuthorization()){
                    String message = "亲，您的可用额度不足，请提升额度后购买";
                    CommonUtils.showToast(self, message);
                } else {
                    // Passes the order code and both amounts; the confirmation result comes back
                    // under 1007.
                    Intent intent = new Intent (self, PayConfirmActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("totalOrderMoney", orderMoney);
                    intent.putExtra("couponOrderMoney", couponMoney);
                    startActivityForResult(intent,1007);
                }
            } else {
                // Accounts without real-name approval get a dialog with an empty message and empty
                // cancel text, so its content comes from the checkname layout; its callback
                // decides what the confirm button does.
                String message = "";
                String cancelText = "";
                String confirmText = "立即完善";
                ConfirmDialog nameDialog = new ConfirmDialog(self, message, confirmText, cancelText, R.layout.alert_dialog_checkname, 0.8f, 0.67f);
                nameDialog.show();
                nameDialog.setListener(new SelPayTypeRealNameDialogCallback(this, nameDialog));
            }
        }
    }

    final void requestUserAccount() {
        // Fetches the credit account with the stored token; the response listener receives this
        // activity.
        progressDialog = ProgressDialog.show(self, "", "正在请求数据,请稍候", true, true);
        CreditCheckRequest userAccountRequest = new CreditCheckRequest(CartPrefs.getToken(self), new UserAccountResponseListener(this), new UserAccountErrorListener(this));
        RequestManager.getInstance().add(userAccountRequest);
    }

    @Override
    public void onBackPressed() {
        // System back asks for confirmation, like the back icon, instead of finishing directly.
        showAbandonDialog();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful confirmation closes the cashier; a cancelled one leaves the user here
        // to choose again.
        if (1007==requestCode&&RESULT_OK==resultCode){
            self.finish();
        }
    }
}
