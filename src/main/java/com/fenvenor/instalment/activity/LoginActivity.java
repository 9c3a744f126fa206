/*
 * Login screen with two tabs: a phone-and-password form and a phone-plus-SMS-code form, each
 * sending its own request through the shared RequestManager queue with device parameters added.
 * onCreate reads the caller's requestCode and tabIndex extras, then finds the views, then wires
 * one click handler and four text watchers; onClick routes every click by view id. Many fields are
 * package-private and each listener object is built with this activity, so those fields are the
 * state the listeners share with it. Leaving always goes through goBack, and a registration result
 * is passed on in onActivityResult.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.PasswordLoginRequest;
import com.fenvenor.instalment.network.SmsRegisterRequest;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.DeviceInfo;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Alias of this activity, set first in initData and used as the Context in onClick and the
     * request helpers.
     */
    LoginActivity self;
    /**
     * Caller's "requestCode" extra, defaulting to 0; the value 1002 makes goBack and a successful
     * registration open MainActivity instead of returning a result.
     */
    private int requestCode;
    private TextView titleText;
    private ImageView backButton;
    private TextView registerText;
    private TextView userLoginTab;
    private TextView fastLoginTab;
    private ScrollView userLoginPanel;
    EditText phoneInput;
    ImageView clearPhoneButton;
    EditText passwordInput;
    ImageView clearPasswordButton;
    private ImageView togglePasswordButton;
    Button loginButton;
    private TextView forgetPasswordLink;
    private ScrollView codeLoginPanel;
    EditText codePhoneInput;
    Button getCodeButton;
    EditText codeInput;
    ImageView clearCodeButton;
    Button fastLoginButton;
    ProgressDialog progressDialog;
    /**
     * userName, password, mobile and verCode are read by passwordLogin, fastLogin and
     * requestVerifyCode but never assigned in this class, so they must be set before those buttons
     * are used.
     */
    String userName;
    String password;
    String mobile;
    String verCode;
    /**
     * Caller's "tabIndex" extra, default -1; after a successful registration it is passed to
     * MainActivity as "index", where -1 hits the default case of selectTab and selects no tab.
     */
    int tabIndex = -1;
    /**
     * Starts false, so the first tap on the eye icon takes the masking branch of
     * togglePasswordVisibility.
     */
    private boolean showPassword;
    /**
     * Kept in a field so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer countDownTimer;
    boolean codeSent = false;

    /**
     * A new dialog replaces this on every code request.
     */
    ImageCodeDialog verifyDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The trimmed title text is the page name, and onPause uses the same text, so page start
        // and end events pair up; titleText is set in onCreate, which runs before onResume.
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
        XGPushManager.onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching views of a destroyed activity; the null check
        // covers the case where no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 初始化视图控件
    private void initViews() {
        // 标题栏相关
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        registerText = (TextView) findViewById(R.id.tvRight);

        userLoginTab = (TextView) findViewById(R.id.tv_user_login);
        fastLoginTab = (TextView) findViewById(R.id.tv_verc_login);

        userLoginPanel = (ScrollView) findViewById(R.id.sv_user_login);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_clear);
        clearCodeButton = (ImageView) findViewById(R.id.iv_clear1);
        passwordInput = (EditText) findViewById(R.id.et_password);
        clearPasswordButton = (ImageView) findViewById(R.id.iv_pwd_clear);
        togglePasswordButton = (ImageView) findViewById(R.id.iv_pwd);
        loginButton = (Button) findViewById(R.id.btn_user_login);
        forgetPasswordLink = (TextView) findViewById(R.id.tv_forget_password);

        codeLoginPanel = (ScrollView) findViewById(R.id.sv_verc_login);
        codePhoneInput = (EditText) findViewById(R.id.et_phone1);
        getCodeButton = (Button) findViewById(R.id.btn_get_login_code);
        codeInput = (EditText) findViewById(R.id.et_verc);
        fastLoginButton = (Button) findViewById(R.id.btn_login1);
        backButton.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);
        titleText.setText("登录");
        registerText.setText("注册");
    }

    // 绑定View监听器
    private void bindListeners() {
        userLoginTab.setOnClickListener(this);
        fastLoginTab.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        fastLoginButton.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(this));
        passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));
        codePhoneInput.addTextChangedListener(new FastLoginPhoneTextWatcher(this));
        codeInput.addTextChangedListener(new FastLoginCodeTextWatcher(this));
    }

    // 初始化数据
    private void initData() {
        // Must run before any click, since the click handlers pass self as the Context.
        self = LoginActivity.this;
        requestCode = getIntent().getIntExtra("requestCode", 0);
        tabIndex = getIntent().getIntExtra("tabIndex", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(R.layout.activity_new_login);
        // initData comes first so the extras are read early, and initViews must come before
        // bindListeners because listeners are set on the views it finds.
        initData();
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by a layout view id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.ivLeft:
                goBack();
                break;
            case R.id.iv_clear:
                phoneInput.setText("");
                break;
            case R.id.iv_clear1:
                codeInput.setText("");
                break;
            case R.id.iv_pwd_clear:
                passwordInput.setText("");
                break;
            case R.id.tv_verc_login:
                MobclickAgent.onEvent(self,"LOGIN_FAST");
                showCodeLoginTab();
                break;
            case R.id.tv_user_login:
                MobclickAgent.onEvent(self,"LOGIN_NORMAL");
                showPasswordLoginTab();
                break;
            case R.id.btn_get_login_code:
                MobclickAgent.onEvent(self,"LOGIN_VERIFY_CODE");
                requestVerifyCode();
                break;
            case R.id.iv_pwd:
                togglePasswordVisibility();
                break;
            case R.id.btn_login1:
                MobclickAgent.onEvent(self,"LOGIN_FAST_LOGIN");
                fastLogin();
                break;
            case R.id.btn_user_login:
                MobclickAgent.onEvent(self,"LOGIN_NORMAL_LOGIN");
                passwordLogin();
                break;
            case R.id.tv_forget_password:
                MobclickAgent.onEvent(self,"LOGIN_FORGET_PWD");
                // The "type" extra "1" tells the forget-password flow it was opened from login.
                Intent intent = new Intent(self, ForgetPwdStep1Activity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tvRight:
                MobclickAgent.onEvent(self,"LOGIN_REGISTER");
                Intent registerIntent = new Intent(LoginActivity.this, Register1Activity.class);
                // Request code 2 is the value onActivityResult checks to recognise the
                // registration result.
                startActivityForResult(registerIntent, 2);
                break;
        }
    }

    private void requestVerifyCode(){
        // The dialog gets the current mobile field value, and the listener is attached right after
        // show.
        verifyDialog = new ImageCodeDialog(self,mobile);
        verifyDialog.show();

        verifyDialog.setListener(new LoginDialogListener(this));
    }

    private void goBack() {
        // With requestCode 1002 the user goes to MainActivity on tab index 0; otherwise the caller
        // gets RESULT_CANCELED. Both paths finish this activity.
        if(requestCode == 1002){
            Intent intent = new Intent(self, MainActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
            finish();
        }else{
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void fastLogin() {
        // The button is disabled before sending so repeated taps do not queue duplicate requests.
        fastLoginButton.setEnabled(false);
        // Indeterminate and cancelable, so the user can dismiss it while the request is pending.
        progressDialog = ProgressDialog.show(LoginActivity.this, "", "正在请求数据,请稍候",
                true, true);
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("verCode", verCode);
        map.put("registerType", AppConfig.registerType);
        // Device parameters are added last, so any device key equal to mobile, verCode or
        // registerType would overwrite it.
        map.putAll(DeviceInfo.getDeviceParams());
        SmsRegisterRequest smsRequest = new SmsRegisterRequest(map, new FastLoginResponseListener(this),
                new FastLoginErrorListener(this));
        RequestManager.getInstance().add(smsRequest);
    }

    private void passwordLogin() {
        // The button is disabled and the dialog shown before validation; the else branch below has
        // to undo both.
        loginButton.setEnabled(false);
        progressDialog = ProgressDialog.show(LoginActivity.this, "", "正在请求数据,请稍候",
                true, true);
        // Accepts exactly 11 digits with a leading 1: eleven digits starting with 1 pass, while
        // ten digits or a leading 2 fall into the else branch.
        if (userName.matches("^[1][0-9]{10}$")) {
            CommonUtils.logDebug(userName + "符合手机号码格式");
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", userName);
            map.put("userPass", password);
            map.put("registerType", AppConfig.registerType);
            map.putAll(DeviceInfo.getDeviceParams());
            PasswordLoginRequest passwordRequest = new PasswordLoginRequest(map, new PasswordLoginResponseListener(this),
                    new PasswordLoginErrorListener(this));
            RequestManager.getInstance().add(passwordRequest);
        } else {
            // Rejected input never reaches the network, so the dialog is closed and the button
            // re-enabled here.
            progressDialog.dismiss();
            loginButton.setEnabled(true);
            CommonUtils.showToast(
                    LoginActivity.this,
                    self.getResources().getString(
                            R.string.phone_num_error_prompt));
        }
    }

    private void togglePasswordVisibility() {
        // When the flag is true the text is shown plain with the show icon; otherwise it is masked
        // with the hide icon.
        if (showPassword) {
            togglePasswordButton.setImageResource(R.drawable.show);
            passwordInput
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        } else {
            togglePasswordButton.setImageResource(R.drawable.hide);
            passwordInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            // Setting the text again makes the new transformation apply to the existing
            // characters.
            String pwd = passwordInput.getText().toString();
            passwordInput.setText("");
            passwordInput.setText(pwd);
        }
        // The flag is flipped after the branch, so its value always tells which branch the next
        // tap takes.
        showPassword = !showPassword;
        passwordInput.postInvalidate();
        Editable etext = passwordInput.getText();
        if (etext != null) {
            // Puts the cursor at the end; for a 5-character password the selection becomes 5, not
            // the start.
            Selection.setSelection(etext, etext.length());
        }
    }

    /**
     * The chosen tab gets red text on white and the other black on the grey background, and only
     * the matching panel stays visible.
     */
    private void showCodeLoginTab() {
        userLoginTab.setTextColor(ContextCompat.getColor(this,R.color.tc_black));
        fastLoginTab.setTextColor(ContextCompat.getColor(this,R.color.tc_red));
        fastLoginTab.setBackgroundColor(ContextCompat.getColor(this,R.color.tc_white));
        userLoginTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_f6f6f6));
        userLoginPanel.setVisibility(View.GONE);
        codeLoginPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showCodeLoginTab with the roles of the two tabs swapped.
     */
    private void showPasswordLoginTab() {
        userLoginTab.setTextColor(ContextCompat.getColor(this,R.color.tc_red));
        fastLoginTab.setTextColor(ContextCompat.getColor(this,R.color.tc_black));
        userLoginTab.setBackgroundColor(ContextCompat.getColor(this,R.color.tc_white));
        fastLoginTab.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_f6f6f6));
        userLoginPanel.setVisibility(View.VISIBLE);
        codeLoginPanel.setVisibility(View.GONE);
    }

    /**
     * Package-private so listener classes can start it; 60 * 1000 = 60000 ms total at 1000 ms per
     * tick gives 60 ticks.
     */
    final void startCountdown() {
        countDownTimer = new LoginCountDownTimer(this, 60 * 1000, 1000);

        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Back key and back icon share goBack, so both follow the same requestCode rule.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the registration screen, is handled; RESULT_OK is passed on,
        // RESULT_CANCELED keeps this screen open, and the custom code 1000 is passed straight back
        // to the caller.
        if (2 == requestCode) {
            if (resultCode == RESULT_OK) {
                if(this.requestCode == 1002){
                    Intent intent = new Intent(self, MainActivity.class);
                    // Uses the stored tabIndex, unlike goBack, which always asks for index 0.
                    intent.putExtra("index", tabIndex);
                    startActivity(intent);
                    finish();
                }else{
                    setResult(resultCode);
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                CommonUtils.logDebug("");
            }else if(resultCode == 1000){
                setResult(resultCode);
                finish();
            }
        }
    }
}
