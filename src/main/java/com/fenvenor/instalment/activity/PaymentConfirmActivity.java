/*
 * Shows what is owed on one instalment order and starts payment of its next period. onCreate reads
 * the order code and type from the intent and binds the views, then at once posts a prepayment
 * request with the stored token while a progress dialog is shown. The prepayment response and
 * error listeners each receive this activity. The pay button sends a sign request for period
 * completeNum + 1 once prepaymentData holds an order code. reportPayResult URL-encodes a payment
 * result string and posts it. Each request goes through the shared RequestManager queue, and each
 * new request replaces the progressDialog field.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.PrepaymentBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AlipayResultRequest;
import com.fenvenor.instalment.network.PaymentSignRequest;
import com.fenvenor.instalment.network.PrepaymentRequest;
import com.fenvenor.instalment.network.UserCreditRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PaymentConfirmActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    /**
     * Set to this in readIntentExtras and used as the Context for dialogs, token lookups and
     * finish, so it must be assigned before any of them run.
     */
    PaymentConfirmActivity activity;
    private TextView overMoneyText;
    TextView orderCodeText;
    TextView instalmentMoneyText;
    private LinearLayout instalmentLayout;
    private TextView instalmentText;
    private LinearLayout alreadyInstalmentLayout;
    private TextView alreadyInstalmentText;
    private LinearLayout alreadyMoneyLayout;
    private TextView alreadyMoneyText;
    private LinearLayout overInstalmentLayout;
    private TextView overInstalmentText;
    private LinearLayout overdueDayLayout;
    private TextView overdueDayText;
    private LinearLayout overdueFeeLayout;
    private TextView overdueFeeText;
    private Button prepaymentButton;
    private TextView prepaymentTipText;
    /**
     * Read only by the pay button; while it is null or has no order code, tapping pay does
     * nothing.
     */
    PrepaymentBean.Body.Data prepaymentData;
    /**
     * Created with this activity at construction time, before onCreate has run.
     */
    Handler handler = new PaymentConfirmHandler(this);
    /**
     * Holds only the most recently shown dialog, because each request method overwrites it.
     */
    ProgressDialog progressDialog;
    private String orderCode;
    /**
     * From the "type" extra, 0 when the extra is absent, and sent as a decimal string with the
     * prepayment request.
     */
    int type;

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is the title text at this moment, so it follows whichever title
        // the show methods last set.
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_payment);
        // Must run before initViews, because loadPrepaymentData, called at the end of initViews,
        // reads the activity and orderCode fields set here.
        readIntentExtras();
        initViews();
        setListeners();
    }

    private void readIntentExtras() {
        activity = this;
        type = getIntent().getIntExtra("type", 0);
        orderCode = getIntent().getStringExtra("orderCode");
    }

    private void initViews() {
        overMoneyText = (TextView) findViewById(R.id.tv_over_money);

        orderCodeText = (TextView) findViewById(R.id.tv_order_code);
        prepaymentTipText = (TextView) findViewById(R.id.tv_prepayment_tip);
        instalmentMoneyText = (TextView) findViewById(R.id.tv_instalment_money);
        instalmentLayout = (LinearLayout) findViewById(R.id.ll_instalment);
        instalmentText = (TextView) findViewById(R.id.tv_instalment);
        alreadyInstalmentLayout = (LinearLayout) findViewById(R.id.ll_already_instalment);
        alreadyInstalmentText = (TextView) findViewById(R.id.tv_already_instalment);
        alreadyMoneyLayout = (LinearLayout) findViewById(R.id.ll_already_money);
        alreadyMoneyText = (TextView) findViewById(R.id.tv_already_money);

        overInstalmentLayout = (LinearLayout) findViewById(R.id.ll_over_instalment);
        overInstalmentText = (TextView) findViewById(R.id.tv_over_instalment);
        overdueDayLayout = (LinearLayout) findViewById(R.id.ll_overdue_day);
        overdueDayText = (TextView) findViewById(R.id.tv_overdue_day);
        overdueFeeLayout = (LinearLayout) findViewById(R.id.ll_overdue_fee);
        overdueFeeText = (TextView) findViewById(R.id.tv_overdue_fee);

        prepaymentButton = (Button) findViewById(R.id.btn_prepayment);

        titleText = (TextView) findViewById(R.id.tvTitle);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        leftImage.setVisibility(View.VISIBLE);
        loadPrepaymentData();
    }

    private void loadPrepaymentData() {
        // If no token is stored this may be null, and it goes into the map unchanged.
        String tokenString = CartPrefs.getToken(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", tokenString);
        params.put("orderCode", orderCode);
        params.put("type", type + "");
        // The four-argument ProgressDialog.show creates a non-cancelable dialog, so the user
        // cannot dismiss it with back while the data loads.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true);
        PrepaymentRequest prepaymentRequest = new PrepaymentRequest(params,
                new PaymentConfirmPrepaymentResponse(this),
                new PaymentConfirmPrepaymentError(this));
        RequestManager.getInstance().add(prepaymentRequest);
    }

    /**
     * Fills the summary for a regular bill with the amount due and a period counter; for example,
     * current period 2 of 6 reads "2期/6期". The overdue rows keep their layout visibility.
     */
    void showNormalRepayment(PrepaymentBean.Body.Data data) {
        titleText.setText("账单还款");
        prepaymentTipText.setText("账单金额");
        overMoneyText.setText(CommonUtils.formatCents(data.getShouldBeAmount()));
        instalmentLayout.setVisibility(View.VISIBLE);
        instalmentText.setText(data.getCurrentRepaymentPeriod() + "期/" + data.getBystagesNum() + "期");
    }

    /**
     * Fills the same fields as showNormalRepayment and also makes the overdue-day and overdue-fee
     * rows visible. The fee uses the formatter that adds a symbol.
     */
    final void showOverdueRepayment(PrepaymentBean.Body.Data data) {
        titleText.setText("逾期还款");
        prepaymentTipText.setText("逾期总金额");
        overMoneyText.setText(CommonUtils.formatCents(data.getShouldBeAmount()));
        instalmentLayout.setVisibility(View.VISIBLE);
        instalmentText.setText(data.getCurrentRepaymentPeriod() + "期/" + data.getBystagesNum() + "期");
        overdueDayLayout.setVisibility(View.VISIBLE);
        overdueDayText.setText(data.getOverdueDay() + "天");
        overdueFeeLayout.setVisibility(View.VISIBLE);
        overdueFeeText.setText(CommonUtils.formatCentsWithSymbol(data.getOverdueAmount()));
    }

    private void setListeners() {
        leftImage.setOnClickListener(this);
        prepaymentButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                activity.finish();
                break;
            case R.id.btn_prepayment:
                if (prepaymentData == null || prepaymentData.getOrderCode() == null) {//还款数据为空
                    return;
                } else if (CartPrefs.getToken(activity) == null) {//用户未登录
                    return;
                } else if (prepaymentData.getCompleteNum() + 1 > prepaymentData.getBystagesNum()) {//已还完，不能再还
                    return;
                } else {//开始请求支付
                    int period = prepaymentData.getCompleteNum() + 1;
                    String tokenString = CartPrefs.getToken(activity);
                    String orderCode = prepaymentData.getOrderCode();
                    submitPayment(period, tokenString, orderCode);
                }
                break;
        }
    }

    private void submitPayment(int period, String token, String orderCode) {
        // The five-argument show makes this dialog cancelable, unlike the one in
        // loadPrepaymentData. Nothing here cancels the request when the dialog is dismissed.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        PaymentSignRequest paymentRequest = new PaymentSignRequest(token,
                orderCode, period + "",
                new PaymentConfirmSignResponse(this),
                new PaymentConfirmSignError(this));
        RequestManager.getInstance().add(paymentRequest);
    }

    /**
     * The token comes from the "token" preference, with "" as the default, read through the given
     * context rather than this activity. The CreditResponseListener receives both this activity
     * and that context.
     */
    void loadPaymentInfo(Context context) {
        UserCreditRequest creditRequest = new UserCreditRequest(CartPrefs.getString(context, "token",
                ""), new CreditResponseListener(this, context),
                new PaymentConfirmLogErrorListener(this));
        RequestManager.getInstance().add(creditRequest);
    }

    /**
     * Posts a payment result string back, URL-encoded as UTF-8 so its characters survive as a
     * request value. A new cancelable dialog replaces the earlier reference.
     */
    void reportPayResult(String alipayResult) {
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        String encodeString = null;
        try {
            encodeString = URLEncoder.encode(alipayResult, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AlipayResultRequest payRequest = new AlipayResultRequest(encodeString,
                new PayResponseListener(this), new PaymentErrorListener(this));
        RequestManager.getInstance().add(payRequest);
    }
}
