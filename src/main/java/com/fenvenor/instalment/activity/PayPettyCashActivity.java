/*
 * Deposit payment screen. The intent supplies the order code and the deposit amount; the amount is
 * shown formatted and defaults to 0 when missing. The confirm button starts the first request only
 * when an order code is present. Responses and errors for both requests are handled in separate
 * listener classes and a Handler subclass, each built with this activity, and each request
 * replaces the shared progressDialog field.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.EarnestOrderRequest;
import com.fenvenor.instalment.network.AlipayResultRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays the deposit for an order. An order request with token and order code comes first.
 * reportPayResult then sends an encoded string in a second request.
 */
public class PayPettyCashActivity extends Activity implements View.OnClickListener {

    private ImageView backView;
    private TextView titleView;
    private TextView earnestMoneyView;
    private RelativeLayout periodLayout;
    private TextView periodView;
    private Button payButton;
    private TextView tipView;
    ProgressDialog progressDialog;
    PayPettyCashActivity activity;
    private int pettyCash;
    private String orderCode;

    /**回调**/
    @Override
    protected void onResume() {
        super.onResume();
        // The title is set in bindViews during onCreate and reused here as the analytics page
        // name.
        MobclickAgent.onPageStart(titleView.getText().toString().trim()); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim()); //统计页面
        MobclickAgent.onPause(this);
    }




    /**主程序**/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_petty_cash);
        //-- Method --//
        readIntentExtras(); //接收意图发送过来的参数
        bindViews(); //绑定控件
        bindListeners(); //绑定监听器
    }

    //接收意图发送过来的参数
    private void readIntentExtras() {
        // Set first because onClick and both request methods go through this reference.
        activity = this;
        orderCode = getIntent().getStringExtra("orderCode"); //订单编号
        pettyCash = getIntent().getIntExtra("pettyCash", 0); //订单定金

    }

    //绑定控件
    private void bindViews() {
        backView = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        earnestMoneyView = (TextView) findViewById(R.id.tv_earnest_money);
        periodLayout = (RelativeLayout) findViewById(R.id.rl_instalment_period);
        periodView = (TextView) findViewById(R.id.tv_instalment_period);
        payButton = (Button) findViewById(R.id.btn_earnest_pay_confirm);
        tipView = (TextView) findViewById(R.id.tv_earnest_pay_tip);

        earnestMoneyView.setText(CommonUtils.formatCents(pettyCash));
        titleView.setText("定金支付");
        backView.setVisibility(View.VISIBLE);

    }


    //绑定监听器
    private void bindListeners() {
        backView.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }


    /**
     * 主页面触发监听事件处理
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                activity.finish();
                break;
            case R.id.btn_earnest_pay_confirm:
                // Without an order code the tap does nothing and shows no message.
                if (orderCode != null) payEarnest();
                break;
        }

    }


    /**
     * Created with this activity when the activity object is built, so the Handler binds to the
     * main thread's looper.
     */
    Handler handler = new PayPettyCashHandler(this);

    /**
     * Form-encodes the result text as UTF-8 before sending, so reserved characters become escapes;
     * for example, "a=1&b=2" becomes "a%3D1%26b%3D2".
     */
    final void reportPayResult(String alipayResult) {
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        String url = null;
        try {
            url = URLEncoder.encode(alipayResult, "utf-8"); //编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //-- 定金支付申请 --//
        AlipayResultRequest resultRequest = new AlipayResultRequest(url, new PayPettyCashPayResponse(this), new PayPettyCashPayError(this));
        RequestManager.getInstance().add(resultRequest);
    }

    /**执行定金支付**/
    private void payEarnest() {

        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);

        // The first request sends the saved token and the order code, and its listeners receive
        // this activity.
        EarnestOrderRequest request = new EarnestOrderRequest(CartPrefs.getToken(activity), orderCode, new PayPettyCashSignResponse(this), new PayPettyCashSignError(this));
        RequestManager.getInstance().add(request);
    }
}
