/*
 * First step of changing the bound phone: reads the current number from the "mobile" extra, shows
 * it masked, and opens an ImageCodeDialog for that number when the button is pressed.
 * readMobileExtra must run before initViews, which masks mobile. The analytics page name is the
 * title text set in initViews, so onResume and onPause rely on onCreate having run first.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 更换绑定手机
 */
public class ModifyPhoneNumber1Activity extends Activity implements View.OnClickListener {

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

    private TextView titleText;
    private ImageView backImage;
    Button changePhoneButton;

    ModifyPhoneNumber1Activity activity;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_step1);

        readMobileExtra();

        initViews();

        bindListeners();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
    }

    private void initViews() {
        changePhoneButton = (Button) findViewById(R.id.btn_change_phone);
        titleText = ((TextView) findViewById(R.id.tvTitle));
        TextView phoneText = (TextView) findViewById(R.id.tv_phone);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        backImage.setVisibility(View.VISIBLE);

        phoneText.setText(CommonUtils.maskPhoneNumber(mobile));
        titleText.setText("手机号码");
    }

    private void readMobileExtra() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_change_phone:
                requestVerify();
                break;
        }
    }

    ImageCodeDialog verifyDialog;

    /**
     * 请求校验
     */
    private void requestVerify() {
        // A null mobile extra makes the button do nothing and leaves it enabled.
        if (mobile != null) {
            // Disabled before the dialog opens so repeated taps cannot stack dialogs; this class
            // never re-enables it.
            changePhoneButton.setEnabled(false);
            verifyDialog = new ImageCodeDialog(activity, mobile);
            verifyDialog.show();
            // The listener, which is given this activity, is attached after show(), once the
            // dialog is on screen.
            verifyDialog.setListener(new ModifyPhoneNumber1DialogListener(this));
        }
    }
}
