/*
 * First step of recovering the login or payment password, where the user enters the phone number
 * bound to the account. initData reads the "type" extra before initViews uses it for the title:
 * "1" means login, and anything else, null included, means payment. initListeners attaches a
 * PhoneInputWatcher to the phone field. Next opens an ImageCodeDialog for the current mobile
 * value, and a ForgetPwdStep1DialogListener takes its result.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

public class ForgetPwdStep1Activity extends Activity implements View.OnClickListener {

    ForgetPwdStep1Activity activity;

    String type;

    private ImageView backImage;


    ImageCodeDialog verifyDialog;

    Button nextButton;

    EditText phoneEdit;

    private TextView titleText;

    ImageView clearImage;

    /**
     * Package-private like the button and field, so helper classes in this package can reach it;
     * showVerifyDialog does nothing while it is null.
     */
    String mobile;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        initData();
        initViews();
        initListeners();
    }

    private void initListeners() {
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The watcher is given this activity, so it can work on the package-private fields.
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next3);
        titleText = (TextView) findViewById(R.id.tvTitle);
        TextView tipText = (TextView) findViewById(R.id.tv_tip);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        clearImage = (ImageView) findViewById(R.id.iv_clear);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        backImage.setVisibility(View.VISIBLE);
        phoneEdit.setHint("手机号码");

        if ("1".equals(type)) {
            titleText.setText("找回登录密码");
        } else {
            titleText.setText("找回支付密码");
        }
        tipText.setText("请输入账户绑定的手机号码");
    }

    private void initData() {
        activity = this;
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_next3:
                showVerifyDialog();
                break;
            default:
                break;
        }

    }

    private void showVerifyDialog() {
        // Without a mobile number next does nothing. Otherwise the button is disabled before the
        // dialog opens, so a second tap cannot stack another dialog, and the listener is set after
        // show.
        if (mobile != null) {
            nextButton.setEnabled(false);
            verifyDialog = new ImageCodeDialog(activity, mobile);
            verifyDialog.show();
            verifyDialog.setListener(new ForgetPwdStep1DialogListener(this));
        }
    }
}
