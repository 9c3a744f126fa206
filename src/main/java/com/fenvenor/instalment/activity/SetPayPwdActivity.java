/*
 * Screen where the user types a payment password, can clear it or toggle its visibility, and
 * submits it together with the stored token. The text watcher receives this activity, and payPwd
 * is package-private, so the value submitted is whatever payPwd holds when the next button is
 * tapped. The submit request's success and error listeners also receive this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.SetPayPwdRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SetPayPwdActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;
    SetPayPwdActivity self;
    private String verCode;
    private String mobile;
    private TextView tipView;
    Button nextButton;
    private TextView titleView;
    private ImageView pwdVisibleIcon;
    private ImageView clearIcon;
    EditText pwdInput;
    /**
     * Not assigned anywhere in this class; submitPayPwd sends its current value.
     */
    String payPwd;
    /**
     * false means the input is masked, which is how the screen starts.
     */
    private boolean pwdVisible;
    private String type;
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);

        initData();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        pwdVisibleIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        pwdInput.addTextChangedListener(new SetPayPwdWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_pay_pwd_next);
        titleView = (TextView) findViewById(R.id.tvTitle);
        tipView = (TextView) findViewById(R.id.tv_tip);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        pwdVisibleIcon = (ImageView) findViewById(R.id.iv_pwd);
        clearIcon = (ImageView) findViewById(R.id.iv_pwd_clear);
        pwdInput = (EditText) findViewById(R.id.et_password);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("设置支付密码");
    }

    private void initData() {
        self = this;
        verCode = getIntent().getStringExtra("verCode");
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The caller sees RESULT_CANCELED when the back icon is used.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_pwd_clear:
                // Clearing goes through setText, so the attached text watcher sees the change as
                // well.
                pwdInput.setText("");
                break;
            case R.id.iv_pwd:
                togglePwdVisible();
                break;
            case R.id.btn_pay_pwd_next:
                submitPayPwd();
                break;
        }
    }

    private void submitPayPwd() {
        // Made unclickable before sending, so repeated taps cannot submit twice while the request
        // runs.
        nextButton.setClickable(false);
        String token = CartPrefs.getToken(self);
        Map<String, String> params = new HashMap<>();
        params.put("payPassword", payPwd);
        params.put("token", token);
        // Indeterminate progress dialog that the user can cancel.
        progressDialog = ProgressDialog.show(self, "", "正在请求数据,请稍候", true, true);
        SetPayPwdRequest setPayPwdRequest = new SetPayPwdRequest(params, new SetPayPwdResponseListener(this), new SetPayPwdErrorListener(this));
        RequestManager.getInstance().add(setPayPwdRequest);
    }

    private void togglePwdVisible() {
        // The branch uses the flag's value before it flips. false (the text is masked): show plain
        // text and the show icon. true: mask the text and show the hide icon. The flag starts false
        // with the input masked, so the first tap reveals it.
        if(!pwdVisible){
            pwdVisibleIcon.setImageResource(R.drawable.show);
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdVisibleIcon.setImageResource(R.drawable.hide);
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Setting the same text again leaves the cursor at position 0, which the selection
            // step below moves back.
            String pwdStr = pwdInput.getText().toString();
            pwdInput.setText("");
            pwdInput.setText(pwdStr);
        }
        // Flipped only after the branch has run, so the next tap takes the other branch.
        pwdVisible = !pwdVisible;
        // Schedules a redraw so the new transformation shows at once.
        pwdInput.postInvalidate();
        // keep the cursor at the end of the text
        Editable pwdText = pwdInput.getText();
        if(pwdText != null){
            Selection.setSelection(pwdText, pwdText.length());
        }
    }
}
