/*
 * Second step of binding a new phone number: the user types the SMS code for the number passed in
 * the intent and submits it. onCreate reads the extras and builds the coloured tip, finds the
 * views, starts a 60-second countdown, then wires the clicks and the code watcher. The get-code
 * button opens an image-code dialog for the number. The next button sends mobile, verCode and the
 * saved token as a BindPhoneRequest. Results come back through listener objects built with this
 * activity, and the package-visible fields such as verCode, the buttons and the dialogs stay
 * reachable from that same package.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.BindPhoneRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 绑定新手机验证码Activity
 */
public class ModifyPhoneNumber4Activity extends Activity implements View.OnClickListener {

    /**
     * Set to this in initData and used as the Context for dialogs, preferences and requests.
     */
    ModifyPhoneNumber4Activity activity;
    String mobile;
    Button nextButton;
    /**
     * Sent as the verCode parameter; nothing in this class assigns it, so code outside the class
     * must set it before submit runs, or the map carries null.
     */
    String verCode;
    Button getCodeButton;
    ImageCodeDialog verifyDialog;
    ProgressDialog progressDialog;
    EditText codeInput;
    private String loginPreName;
    private TextView titleView;
    private TextView tipView;
    private SpannableString tipText;
    private ImageView backIcon;
    private CountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set once in initViews, before any resume, so the page name here and in
        // onPause is the same text.
        MobclickAgent.onPageStart(titleView.getText().toString().trim());//统计页面
        MobclickAgent.onResume(this);//统计时长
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
        // The timer is created during onCreate by initViews, so it is non-null here; cancelling
        // stops further ticks after the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_step4);
        // Order matters: initData builds tipText, which initViews puts on the tip view, and
        // setListeners needs the views that initViews finds.
        initData();
        initViews();
        setListeners();
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // setOnClickListener made it clickable: next waits for a six-digit code, as the watcher rules.
        nextButton.setClickable(false);
        getCodeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new ModifyPhoneNumber4TextWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next4);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tipView = (TextView) findViewById(R.id.tv_tip);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        backIcon.setVisibility(View.VISIBLE);
        // When mobile was empty, tipText is still null and the tip shows no text.
        tipView.setText(tipText, TextView.BufferType.SPANNABLE);
        titleView.setText("更换绑定手机");
        // The countdown starts as soon as the screen opens, before any get-code tap.
        startCountDown();
    }

    private void initData() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        loginPreName = getIntent().getStringExtra("loginPreName");
        // TextUtils.isEmpty covers both null and an empty string; in that case only a debug line
        // is logged and tipText stays null.
        if (!TextUtils.isEmpty(mobile)) {
            tipText = new SpannableString("请输入手机" + CommonUtils.maskPhoneNumber(mobile) + "收到的短信验证码");
            // Fixed offsets: 0-5 is the five-character prefix, 5-16 the masked number taken as 11
            // characters, and 16-24 the eight-character suffix, so 5 + 11 + 8 = 24 in total.
            tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_black), 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CommonUtils.logDebug("手机号码为空");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.ivLeft:
                activity.finish();
                break;
            case R.id.btn_next4:
                submit();
                break;
        }
    }

    /**
     * 提交验证码
     */
    private void submit() {
        // Blocks a second tap while the request runs; nothing in this class turns it back on.
        nextButton.setClickable(false);
        final String token = CartPrefs.getToken(activity);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verCode", verCode);
        params.put("token", token);
        // Indeterminate and cancelable, so back dismisses the dialog without touching the queued
        // request.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true,
                true);
        BindPhoneRequest codeRequest = new BindPhoneRequest(params, new ModifyPhoneNumber4ResponseListener(this), new ModifyPhoneNumber4ErrorListener(this));
        // Queued on the shared RequestManager; the outcome reaches the response or error listener
        // built with this activity.
        RequestManager.getInstance().add(codeRequest);

    }

    /**
     * 发送验证码,先验证图形验证码
     */
    private void requestCode() {
        // Only a null number blocks this; an empty string still opens the dialog.
        if (null != mobile) {
            getCodeButton.setEnabled(false); //请求验证码时，禁止按钮可用，防止重复发送
            verifyDialog = new ImageCodeDialog(activity, mobile);
            verifyDialog.show();
            verifyDialog.setListener(new ModifyPhoneNumber4DialogListener(this)); //设置图形验证码验证结果监听
        }
    }

    /**
     * 启动定时器
     */
    final void startCountDown() {
        // The tick interval is 1000 ms. A countdown still running is ended first, so only one
        // timer drives the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Each call builds a fresh timer with this activity; 60000 ms in 1000 ms steps gives about
        // sixty ticks before it finishes.
        countDownTimer = new ModifyPhoneNumber4CountDownTimer(this, 60000L, 1000L);
        countDownTimer.start(); //60000毫秒，共计一分钟
    }

}
