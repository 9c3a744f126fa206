/*
 * Runs the first step of changing a login or payment password. It shows which phone number
 * receives an SMS code, runs a 60-second countdown on the code button and sends the phone number
 * with the entered code to the server for checking. The type extra only picks the title here. Code
 * entry, the picture-code dialog and server replies are handled by a watcher, a dialog callback
 * and two listeners, each built with this activity. CountdownHandler owns the seconds left and
 * drives the code button, and onStop halts it while the counting flag is set.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.fenvenor.instalment.network.CheckVerCodeRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PasswordStep1Activity extends Activity implements View.OnClickListener {
    /**
     * "1" selects the login-password title; any other value, null included, selects the
     * payment-password title.
     */
    String type;
    String mobile;
    private String loginPreName;
    PasswordStep1Activity activity;
    private TextView title;
    private TextView tipView;
    private ImageView backButton;
    private SpannableString tipText;
    Button codeButton;
    Button nextButton;
    private String token;
    /**
     * The code sent by submitCode; nothing in this class assigns it.
     */
    String verCode;
    ProgressDialog progressDialog;
    EditText codeInput;
    CountdownHandler countdownHandler;
    ImageCodeDialog verifyDialog;
    /**
     * onStop stops the countdown only while this is true; in this class only onStop writes it, and
     * only to clear it.
     */
    boolean counting;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from the title, which onCreate sets before the first onResume, so
        // onPageEnd in onPause closes the same page name.
        MobclickAgent.onPageStart(title.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_step1);
        // Extras must be read first, because initViews uses type and the tipText built from
        // mobile.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // setOnClickListener made it clickable: next waits for a six-digit code, as the watcher rules.
        nextButton.setClickable(false);
        codeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new PasswordStep1CodeWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        title = (TextView) findViewById(R.id.tvTitle);
        tipView = (TextView) findViewById(R.id.tv_tip);
        codeButton = (Button) findViewById(R.id.btn_get_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        backButton.setVisibility(View.VISIBLE);
        tipView.setText(tipText, TextView.BufferType.SPANNABLE);
        if ("1".equals(type)) {
            title.setText("修改登录密码");
        } else {
            title.setText("修改支付密码");
        }
        // The countdown starts as soon as the views exist, without a click on the code button.
        countdownHandler = new CountdownHandler(this);
        countdownHandler.start();
    }

    private void readIntentExtras() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");
        loginPreName = getIntent().getStringExtra("loginPreName");
        tipText = new SpannableString("请输入手机" + CommonUtils.maskPhoneNumber(mobile) + "收到的短信验证码");
        // The grey prefix covers its 5 characters, the black part 5 to 16 and the grey suffix 16
        // to 24. Since 5 + 11 + 8 = 24, these offsets fit a masked number of exactly 11
        // characters.
        tipText.setSpan(new TextAppearanceSpan(activity, R.style.style_color_grey), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setSpan(new TextAppearanceSpan(activity, R.style.style_color_black), 5, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setSpan(new TextAppearanceSpan(activity, R.style.style_color_grey), 16, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitCode();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_get_code:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    private void submitCode() {
        // Blocks repeated submits while a check is pending; this method re-enables it only when no
        // token is stored.
        nextButton.setClickable(false);
        // The dialog is indeterminate and cancelable, and dismissing it does not cancel the queued
        // request.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        token = CartPrefs.getString(activity, "token", "");
        CommonUtils.logDebug(token);
        // An empty token, which is also the default when none is stored, counts as not logged in;
        // the token itself is not among the request params.
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("verCode", verCode);
            CheckVerCodeRequest request = new CheckVerCodeRequest(params, new PasswordStep1ResponseListener(this),
                    new PasswordStep1ErrorListener(this));
            RequestManager.getInstance().add(request);
        } else {
            nextButton.setClickable(true);
            progressDialog.dismiss();
            CommonUtils.showToast(activity, "登录状态失败!");
        }
    }

    private void requestVerifyCode() {
        // With no mobile extra the click does nothing and the button stays enabled.
        if (mobile != null) {
            // Within this class only CountdownHandler.resetButton enables the button again.
            codeButton.setEnabled(false);
            verifyDialog = new ImageCodeDialog(activity, mobile);
            verifyDialog.show();
            verifyDialog.setListener(new PasswordStep1DialogCallback(this));
        }
    }

    /**
     * Message 1 is one countdown tick and message 0 resets the button. The weak reference keeps
     * queued messages from holding the activity; once it is gone a tick returns without
     * rescheduling, so the chain ends.
     */
    static class CountdownHandler extends Handler {
        private WeakReference<PasswordStep1Activity> activityRef;
        /**
         * Stays between 0 and 60.
         */
        private int secondsLeft = 60;

        public CountdownHandler(PasswordStep1Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PasswordStep1Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                // Traced from start: secondsLeft is 60, and the first tick at once shows "59S".
                // Each later tick a second apart counts down until the 60th shows "0S". The next
                // tick, about 60 seconds after start, finds 0 and posts the reset.
                if (secondsLeft > 0) {
                    secondsLeft--;
                    activity.codeButton.setText(secondsLeft + "S");
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    sendEmptyMessage(0);
                }
            } else if (msg.what == 0) {
                resetButton(activity);
            }
        }

        private void resetButton(PasswordStep1Activity activity) {
            // Restoring 60 lets a later tick chain count a full minute again.
            secondsLeft = 60;
            activity.codeButton.setEnabled(true);
            activity.codeButton.setText("重新发送");
            activity.codeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
        }

        public void start() {
            // A countdown still running is dropped, so one tick chain counts the full 60 seconds.
            removeMessages(1);
            secondsLeft = 60;
            sendEmptyMessage(1);
        }

        /**
         * Drops pending ticks and resets the button at once rather than waiting for the countdown
         * to end.
         */
        public void stop() {
            removeMessages(1);
            sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (counting) {
            countdownHandler.stop();
            counting = false;
        }
    }
}
