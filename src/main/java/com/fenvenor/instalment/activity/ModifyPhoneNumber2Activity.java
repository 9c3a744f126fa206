/*
 * Second step of changing the bound phone: asks for the SMS code sent to the current number, runs
 * a 60-second resend countdown on the get-code button, and submits mobile and verCode through
 * CheckVerCodeRequest. readArgs builds the hint and starts the countdown before initViews. This
 * works because the first tick is only queued and runs after onCreate returns, by which time
 * getCodeButton is assigned. Resend opens an ImageCodeDialog whose listener, like the request
 * listeners and the text watcher, is given this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CheckVerCodeRequest;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneNumber2Activity extends Activity implements View.OnClickListener {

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

    private SpannableString hintText;
    private TextView titleText;
    private TextView tipText;
    private ImageView backImage;
    Button getCodeButton;
    Button nextButton;
    EditText codeEditText;
    String verCode;
    private String mobile;

    ModifyPhoneNumber2Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verc);

        readArgs();

        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // setOnClickListener made it clickable: next waits for a six-digit code, as the watcher rules.
        nextButton.setClickable(false);
        getCodeButton.setOnClickListener(this);

        codeEditText.addTextChangedListener(new ModifyPhoneNumber2TextWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_verc_next);
        titleText = ((TextView) findViewById(R.id.tvTitle));
        tipText = (TextView) findViewById(R.id.tv_tip);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        codeEditText = (EditText) findViewById(R.id.et_code);

        backImage = (ImageView) findViewById(R.id.ivLeft);
        backImage.setVisibility(View.VISIBLE);

        // hintText is built in readArgs, so readArgs must run before initViews.
        tipText.setText(hintText, TextView.BufferType.SPANNABLE);
        titleText.setText("更换绑定手机");
    }

    private void readArgs() {
        activity = this;
        countdownHandler = new ResendCodeHandler(this);
        countdownHandler.startCountdown();

        mobile = getIntent().getStringExtra("mobile");
        // The span offsets assume a masked number of exactly 11 characters: 5 + 11 + 8 = 24. Any
        // other length shifts the colors, and a shorter one makes setSpan throw
        // IndexOutOfBoundsException.
        hintText = new SpannableString("请输入手机" + CommonUtils.maskPhoneNumber(mobile) + "收到的短信验证码");
        hintText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setSpan(new TextAppearanceSpan(this, R.style.style_color_black), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_verc_next:
                submitCode();
                break;
        }
    }

    ProgressDialog progressDialog;

    /**
     * 提交验证码并校验
     */
    private void submitCode() {
        // Blocks a second submit while the check is pending; the progress dialog below is
        // cancelable.
        nextButton.setClickable(false);

        progressDialog = ProgressDialog.show(
                activity, "", "正在请求数据,请稍候", true, true);

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // verCode is sent as it stands in the field; this class never assigns it.
        params.put("verCode", verCode);

        CheckVerCodeRequest request = new CheckVerCodeRequest(params,
                new ModifyPhoneNumber2ResponseListener(this),
                new ModifyPhoneNumber2ErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    ImageCodeDialog verifyDialog;
    boolean counting;

    /**
     * 请求验证码
     */
    private void requestCode() {
        if (mobile != null) {

            // Stays disabled while the image-code dialog is up; the countdown's reset enables it
            // again.
            getCodeButton.setEnabled(false);
            verifyDialog = new ImageCodeDialog(activity, mobile);
            verifyDialog.show();
            verifyDialog.setListener(new ModifyPhoneNumber2DialogListener(this));
        }
    }

    ResendCodeHandler countdownHandler;
    /**
     * 倒计时handler
     */
    static class ResendCodeHandler extends Handler {
        /**
         * Counts down from 60 and decrements before display, so the button shows 59S at once and
         * 0S about 59 s later. The next tick resets it to the resend label about 60 s after the
         * start.
         */
        private int secondsLeft = 60;
        /**
         * A weak reference keeps queued ticks from holding a finished activity alive; once the
         * activity is collected, a tick returns without rescheduling and the chain stops.
         */
        private WeakReference<ModifyPhoneNumber2Activity> activityRef;

        public ResendCodeHandler(ModifyPhoneNumber2Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPhoneNumber2Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 1) {
                //启动下阶段倒计时
                if (secondsLeft > 0) {
                    secondsLeft--;
                    activity.getCodeButton.setText(secondsLeft+"S");
                    sendEmptyMessageDelayed(1,1000);
                } else {
                    // The reset goes through the queue as message 0 instead of a direct call, the
                    // same path stopCountdown uses.
                    this.sendEmptyMessage(0);
                }
            } else if (msg.what == 0) {
                //重置
                resetButton(activity);
            }
        }

        private void resetButton(ModifyPhoneNumber2Activity activity) {
            // Restores the full 60 seconds so the next countdown starts from the top.
            secondsLeft = 60;
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("重新发送");
            activity.getCodeButton.setTextColor(ContextCompat.getColor(activity,R.color.tc_red));
        }

        public void startCountdown() {
            // A countdown still running is dropped, so one tick chain counts the full 60 seconds.
            this.removeMessages(1);
            secondsLeft = 60;
            this.sendEmptyMessage(1);
        }

        /**
         * Drops pending ticks and queues an immediate reset.
         */
        public void stopCountdown() {
            this.removeMessages(1);
            this.sendEmptyMessage(0);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // counting is package-visible; onStop cuts the countdown short only when it is true, then
        // clears it so this runs once.
        if (counting) {
            countdownHandler.stopCountdown();
            counting = false;
        }
    }
}
