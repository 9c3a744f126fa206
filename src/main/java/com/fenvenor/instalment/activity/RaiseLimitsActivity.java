/*
 * Runs the credit-authorization step on the raise-limits screen. Tapping the authorize button
 * disables it and posts the mobile number from the intent, plus the stored token, as JSON to the
 * zhimaAuthorize endpoint. startCreditAuth passes an app id and open id to CreditApp.authenticate
 * with a fixed product code and empty custom parameters, reporting to a CreditAuthListener.
 * onActivityResult forwards every result to CreditApp. sendZhimaCallback posts the params and sign
 * values with the token to the zhimaCallback endpoint, and showResult presents text on the UI
 * thread.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.android.volley.Request;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提升额度页面，跳转到芝麻认证
 */
public class RaiseLimitsActivity extends Activity implements View.OnClickListener {

    private static final String TAG = RaiseLimitsActivity.class.getSimpleName();
    private TextView titleText;
    private ImageView leftImage;
    /**
     * Package-visible. It is disabled on tap, and this class makes it clickable again only when
     * starting authentication throws.
     */
    Button authorizeButton;
    /**
     * Assigned in initCreditApp, which authenticate calls before each use.
     */
    private CreditApp creditApp;
    
    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_tishenedu);
        titleText = (TextView) findViewById(R.id.tvTitle);
        authorizeButton = (Button) findViewById(R.id.btn_shouquan);
        titleText.setText("芝麻认证");
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        leftImage.setVisibility(View.VISIBLE);
        authorizeButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_shouquan:
                // Disabled first so that further taps send no more authorize requests until it is
                // made clickable again.
                authorizeButton.setClickable(false);
                requestZhimaAuthorize(getIntent().getStringExtra("mobile"));
                
                break;
        }
    }
    
    private void requestZhimaAuthorize(String mobileSend) {
        Map <String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // value.
        params.put("mobileNo", "" + mobileSend);
        params.put("token", CartPrefs.getString(this, "token", ""));
        // The same map is sent both as the JSON body and as the final params argument of
        // FormJsonRequest.
        JSONObject jsonObject = new JSONObject(params);
        FormJsonRequest jsonRequest = new FormJsonRequest(this, Request.Method
                .POST,
                AppConfig.baseUrl + "/riskControl/zhimaAuthorize.json",
                jsonObject,
                new ZhimaVerifyResponseListener(this),
                new RaiseLimitsErrorListener(this), params);
        // Sent through the app's one Volley queue, as the other screens do.
        RequestManager.getInstance().add(jsonRequest);
    }


    //蚂蚁认证需要的方法
    private void initCreditApp(Activity activity) {
        // Uses the application context, so the SDK instance is not handed this activity.
        creditApp = CreditApp.getOrCreateInstance(activity.getApplicationContext());
    }

    public void startCreditAuth(String zhimaAppid, final String zhimaOpenid) {
        // Left empty, so no custom parameters are passed to the SDK.
        HashMap <String, String> customParams = new HashMap <String, String>();
        try {
            // The product code is a fixed literal; the app id and open id come from the caller.
            authenticate(this,
                    "1000317",
                    zhimaAppid,
                    zhimaOpenid,
                    customParams,
                    new CreditAuthListener(this));
        } catch (Exception e) {
            // On any exception the button becomes clickable again so the user can retry, and the
            // message is logged.
            authorizeButton.setClickable(true);
            CommonUtils.logDebug("DemoPresenterImpl.doCreditAuthRequest.exception=" + e.toString());
        }
    }

    public void authenticate(Activity activity,
                             String productCode,
                             String appId,
                             String openId,
                             Map <String,String> customParams,
                             ICreditListener creditListener) {
        // creditApp is set here on every call, so no earlier setup is needed before
        // authenticating.
        initCreditApp(activity);

        creditApp.authenticate(activity,
                productCode,
                null,
                appId,
                openId,
                customParams,
                creditListener);
    }

    public void showResult(String result) {
        // Skipped when the activity is finishing or the text is null or empty.
        if (!isFinishing() && !TextUtils.isEmpty(result)) {
            // runOnUiThread runs the ToastRunnable at once when called on the UI thread, and
            // otherwise posts it there.
            runOnUiThread(new ToastRunnable(this, result));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtils.logDebug("DemoActivity.onActivityResult");
        // Passes every request and result code to the SDK's static handler, so results from
        // screens it started reach it.
        CreditApp.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the params and sign pair with the stored token, or "" when none is stored, as JSON.
     * The same map also goes in as the request's params argument.
     */
    final void sendZhimaCallback(String params, String sign) {
        Map <String, String> paramsSend = new HashMap <String, String>();
        paramsSend.put("params", params);
        paramsSend.put("sign", sign);
        paramsSend.put("token", CartPrefs.getString(this, "token", ""));
        JSONObject jsonObject = new JSONObject(paramsSend);
        LoggingRaiseLimitsRequest jsonRequest = new LoggingRaiseLimitsRequest(this,
                Request.Method.POST,
                AppConfig.baseUrl + "/riskControl/zhimaCallback.json",
                jsonObject,
                new ZhimaCallbackResponseListener(this),
                new ZhimaCallbackErrorListener(this), paramsSend);
        RequestManager.getInstance().add(jsonRequest);
    }
    
}
