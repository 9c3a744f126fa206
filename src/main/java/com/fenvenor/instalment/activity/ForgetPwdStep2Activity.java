/*
 * Second step of password recovery, where the user types the SMS code sent to the mobile from the
 * intent. initData reads mobile and type and builds the tip with three coloured spans; initViews
 * shows the tip and starts a 60 second ForgetPwdStep2CountDownTimer. Get-code opens an
 * ImageCodeDialog to ask for a fresh code. Next sends mobile and code in a CheckVerCodeRequest,
 * whose outcome goes to ForgetPwdStep2ResponseListener or ForgetPwdStep2ErrorListener.
 * CodeInputWatcher watches the code field, and onDestroy cancels the countdown.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CheckVerCodeRequest;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdStep2Activity extends Activity implements View.OnClickListener {
    ForgetPwdStep2Activity activity;

    String type;

    private ImageView backImage;

    private TextView tipText;

    ImageCodeDialog captchaDialog;

    Button getCodeButton;

    Button verifyNextButton;

    EditText codeEdit;

    String mobile;

    /**
     * Sent as verCode by checkVerCode; this class never assigns it, so it stays null until code
     * elsewhere in the package sets it.
     */
    String code;

    private SpannableString spannableTip;

    private TextView titleText;

    /**
     * Assigned only by startCountDown, which initViews calls during onCreate, so it is set by the
     * time onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleText.getText().toString().trim()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verc);
        // initData must come first: initViews reads type for the title and shows the spannableTip
        // that initData builds.
        initData();
        initViews();
        initListeners();
    }

    private void initListeners() {
        backImage.setOnClickListener(this);
        verifyNextButton.setOnClickListener(this);
        // setOnClickListener made it clickable: next waits for a six-digit code, as the watcher rules.
        verifyNextButton.setClickable(false);
        getCodeButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(new CodeInputWatcher(this));
    }

    private void initViews() {
        verifyNextButton = (Button) findViewById(R.id.btn_verc_next);
        titleText = (TextView) findViewById(R.id.tvTitle);
        tipText = (TextView) findViewById(R.id.tv_tip);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        codeEdit = (EditText) findViewById(R.id.et_code);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        backImage.setVisibility(View.VISIBLE);

        if ("1".equals(type)) {
            titleText.setText("找回登录密码");
        } else {
            titleText.setText("找回支付密码");
        }

        // BufferType.SPANNABLE keeps the colour spans on the shown text.
        tipText.setText(spannableTip, TextView.BufferType.SPANNABLE);

        startCountDown();
    }

    private void initData() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");

        // The span offsets are fixed at 0–5, 5–16 and 16–24. They fit an 11-character masked
        // number, giving 5 + 11 + 8 = 24 characters in all. A shorter masked number makes setSpan
        // throw, because an end would pass the text length.
        spannableTip = new SpannableString("请输入手机" + CommonUtils.maskPhoneNumber(mobile) + "收到的短信验证码");
        spannableTip.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTip.setSpan(new TextAppearanceSpan(this, R.style.style_color_black), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTip.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                showCaptchaDialog();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_verc_next:
                checkVerCode();
                break;
            default:
                break;
        }
    }

    private void checkVerCode() {
        // Both values go as strings under the keys "mobile" and "verCode"; code is sent as it
        // stands, even if null.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verCode", code);
        CheckVerCodeRequest request = new CheckVerCodeRequest(map, new ForgetPwdStep2ResponseListener(this), new ForgetPwdStep2ErrorListener(this));
        RequestManager.getInstance().add(request);
    }


    private void showCaptchaDialog() {
        if (mobile != null) {
            // Get-code is disabled before the dialog opens, so repeated taps cannot open several
            // dialogs; nothing in this class enables it again.
            getCodeButton.setEnabled(false);
            captchaDialog = new ImageCodeDialog(activity, mobile);
            captchaDialog.show();
            captchaDialog.setListener(new ForgetPwdStep2DialogListener(this));
        }
    }

    /**
     * Package-private and final, so other classes in this package can restart the countdown, for
     * example after a new code is sent.
     */
    final void startCountDown() {
        // 60000 ms in all with a tick every 1000 ms, so 60 ticks. A countdown still running is
        // ended first, so only one timer drives the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ForgetPwdStep2CountDownTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }
}
