/*
 * Second registration step: it shows the phone number passed in, starts a 60-second countdown as
 * the screen is built, lets the user request an SMS code through an image-code dialog, and then
 * submits the registration. onCreate must run initData, initViews and bindListeners in that order,
 * because initViews displays the tip text built from the intent and the listeners need the views
 * found there. Submission sends mobile, password, code, register type and device parameters as one
 * request, and its success and error listeners receive this activity. Results for request 1001 are
 * passed on to the caller before this screen closes.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.RegisterRequest;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.DeviceInfo;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Register2Activity extends Activity implements View.OnClickListener {

    private ImageView leftIcon;
    private TextView titleView;
    /**
     * mobile and userPass come from the launching intent and are sent unchanged as userName and
     * userPass when registering.
     */
    String mobile;
    EditText codeInput;
    Register2Activity self;
    String verCode;
    Button getCodeButton;
    Button nextButton;
    Map<String, String> params;
    private String loginPreName;
    private String userPass;
    private TextView tipView;
    ProgressDialog progressDialog;
    ImageCodeDialog dialog;
    private SpannableString tipText;
    private CountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is the trimmed title text, which initViews sets during onCreate,
        // so the view exists by onResume; onPause ends the same page name.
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
    protected void onDestroy() {
        super.onDestroy();
        // startCountDown runs from initViews during onCreate, so the timer exists here; cancelling
        // stops further ticks once the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);

        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        self = this;
        mobile = getIntent().getStringExtra("mobile");
        userPass = getIntent().getStringExtra("userPass");
        loginPreName=getIntent().getStringExtra("loginPreName");
        // The prompt is a 5-character prefix, then the masked number, then an 8-character suffix.
        tipText = new SpannableString("请输入手机"+ CommonUtils.maskPhoneNumber(mobile) +"收到的短信验证码");
        // Offsets 0–5 grey the prefix, 5–16 darken the next 11 characters and 16–24 grey the last
        // 8, which matches the text when the masked number is 11 characters and the whole string
        // is 24.
        tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_black), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tipView = (TextView) findViewById(R.id.tv_tip);
        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        codeInput = (EditText) findViewById(R.id.et_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        leftIcon.setVisibility(View.VISIBLE);
        titleView.setText("注册");
        tipView.setText(tipText, TextView.BufferType.SPANNABLE);
        // The countdown starts when the screen is built, not on a button tap.
        startCountDown();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        // setOnClickListener made it clickable: next waits for a six-digit code, as the watcher rules.
        nextButton.setClickable(false);
        leftIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new Register2CodeWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The caller treats leaving this screen as a cancelled step.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_next:
                MobclickAgent.onEvent(self, "REGISTER_NEXT_STEP_CLICK");
                submitRegister(this);
                break;
            case R.id.btn_get_code:
                MobclickAgent.onEvent(self, "REGISTER_VERIFY_CODE");
                sendVerifyCode();
                break;
        }
    }

    private void submitRegister(Activity activity) {
        // Made unclickable before the request goes out, so repeated taps do not send duplicate
        // registrations.
        nextButton.setClickable(false);
        params = new HashMap<String, String>();
        params.put("userName", mobile);
        params.put("userPass", userPass);
        // verCode is taken as it stands at the moment of submission.
        params.put("verCode", verCode);
        params.put("registerType", AppConfig.registerType);
        // Device parameters are merged last, so any key they share with the fields above replaces
        // that field's value.
        params.putAll(DeviceInfo.getDeviceParams());
        // The dialog is indeterminate and the user can cancel it.
        progressDialog = ProgressDialog.show(self, "", "正在请求数据,请稍候", true, true);
        RegisterRequest registerRequest = new RegisterRequest(params, new RegisterResponseListener(this,activity), new Register2ErrorListener(this));
        RequestManager.getInstance().add(registerRequest);
    }

    private void sendVerifyCode() {
        // Nothing happens when the intent carried no mobile number.
        if (mobile != null) {
            // The button is disabled and greyed before the dialog opens, and this method does not
            // enable it again.
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(ContextCompat.getColor(self, R.color.line_ee));
            dialog = new ImageCodeDialog(self, mobile);
            dialog.show();
            dialog.setListener(new Register2DialogCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Same outcome as the back icon: the caller sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    final void startCountDown() {
        // 60000 ms in total with 1000 ms ticks gives 60 ticks. A countdown still running is ended
        // first, so only one timer drives the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new Register2CountDownTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled. RESULT_OK and the custom code 1000 are passed on to
        // this screen's caller and close it, while any other result leaves the user here.
        if (requestCode == 1001) {
            if(resultCode==Activity.RESULT_OK){
                setResult(resultCode);
                finish();
            }else if(resultCode==1000){
                setResult(1000);
                finish();
            }


        }
    }
}
