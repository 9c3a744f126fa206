/*
 * Final step of password recovery, titled for a login or payment password by the type extra, that
 * sends the user to MainActivity. initViews starts a ForgetPwdStep4CountDownTimer of 5000 ms with
 * 1000 ms ticks, so five ticks. The back arrow and the home button both call goHome, which opens
 * MainActivity, cancels the countdown and finishes this screen. goHome is package-private and
 * final, so other classes in this package can call it too.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class ForgetPwdStep4Activity extends Activity implements View.OnClickListener {
    private ForgetPwdStep4Activity activity;

    private String type;

    private CountDownTimer countDownTimer;

    private ImageView backImage;

    private Button homeButton;

    /**
     * Found in initViews, but this class sets no text on it; being package-private, it can be
     * updated from elsewhere in the package.
     */
    TextView tipText;

    private TextView titleText;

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
        // Leaving by the Back key also ends the countdown, so it cannot open the home screen later.
        countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_step4);
        // initData must come first, because initViews reads type for the title.
        initData();
        initViews();
        initListeners();
    }

    private void initListeners() {
        backImage.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    private void initViews() {
        homeButton = (Button) findViewById(R.id.btn_home);
        titleText = (TextView) findViewById(R.id.tvTitle);
        tipText = (TextView) findViewById(R.id.tv_tip);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        backImage.setVisibility(View.VISIBLE);

        if ("1".equals(type)) {
            titleText.setText("找回登录密码");
        } else {
            titleText.setText("找回支付密码");
        }

        startCountDown();
    }

    private void initData() {
        activity = this;
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The back arrow goes home rather than back to the previous step.
                goHome();
                break;
            case R.id.btn_home:
                goHome();
                break;
            default:
                break;
        }
    }

    final void goHome() {
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        // Cancelled at once so no tick fires between leaving and onDestroy; onDestroy cancels it
        // again.
        countDownTimer.cancel();
        activity.finish();
    }

    private void startCountDown() {
        countDownTimer = new ForgetPwdStep4CountDownTimer(this, 5000L, 1000L);
        countDownTimer.start();
    }
}
