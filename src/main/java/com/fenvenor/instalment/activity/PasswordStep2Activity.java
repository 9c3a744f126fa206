/*
 * Runs the second step of changing a password by collecting the new password. It sends that
 * password, together with the SMS code and phone number passed in the intent, as a change request.
 * The type extra picks both the texts and the input rules: "1" allows text of up to 20 characters,
 * any other value up to 6 digits. The password is sent from newPassword, which nothing in this
 * class assigns. Replies go to the response and error listeners, each built with this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.fenvenor.instalment.network.ChangePasswordRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PasswordStep2Activity extends Activity implements View.OnClickListener {
    /**
     * "1" means the login password; any other value, null included, means the payment password. It
     * is also sent as the type param.
     */
    String type;
    private String mobile;
    PasswordStep2Activity activity;
    private TextView title;
    private TextView tipView;
    private ImageView backButton;
    private ImageView showPwdButton;
    private ImageView clearButton;
    Button nextButton;
    /**
     * False means masked, matching the transformation initViews sets, so the first tap reveals the
     * text.
     */
    private boolean pwdVisible;
    EditText passwordInput;
    String newPassword;
    private String verCode;
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_password_step2);
        // Extras must be read first, because initViews branches on type.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new PasswordLengthWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        title = (TextView) findViewById(R.id.tvTitle);
        tipView = (TextView) findViewById(R.id.tv_tip);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        showPwdButton = (ImageView) findViewById(R.id.iv_pwd);
        clearButton = (ImageView) findViewById(R.id.iv_pwd_clear);
        passwordInput = (EditText) findViewById(R.id.et_password);
        backButton.setVisibility(View.VISIBLE);
        if ("1".equals(type)) {
            title.setText("修改登录密码");
            tipView.setText("请设置新登录密码");
        } else {
            title.setText("修改支付密码");
            tipView.setText("请设置新支付密码");
        }
        // LengthFilter cuts typed or pasted input at the limit. The lower bound of 6 appears in
        // this class only in the hint.
        if ("1".equals(type)) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setHint("请输入6-20个字符");
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordInput.setHint("请输入6位数字");
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // The numeric input type keeps the payment password to digits.
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    private void readIntentExtras() {
        activity = this;
        verCode = getIntent().getStringExtra("verCode");
        mobile=getIntent().getStringExtra("mobile");
        type=getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitPassword();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.iv_pwd_clear:
                // Clearing also fires the length watcher, with empty text.
                passwordInput.setText("");
                break;
            case R.id.iv_pwd:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    private void submitPassword() {
        // Blocks repeated submits; nothing in this class makes the button clickable again.
        nextButton.setClickable(false);
        String token = CartPrefs.getString(activity, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("newPass", newPassword);
        params.put("verCode", verCode);
        params.put("mobile", mobile);
        // Always sent as the string "false".
        params.put("verMsg", "false");
        params.put("type", type);
        CommonUtils.logDebug(token);
        // The dialog is cancelable, and dismissing it does not cancel the queued request.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        ChangePasswordRequest request = new ChangePasswordRequest(params, new PasswordStep2ResponseListener(this),
                new PasswordStep2ErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void togglePasswordVisibility() {

        // When the flag is false the text is revealed and the flag is set. When it is true the
        // text is masked and the flag is cleared.
        if (!pwdVisible) {
            showPwdButton.setImageResource(R.drawable.show);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPwdButton.setImageResource(R.drawable.hide);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            String pwdStr = passwordInput.getText().toString();
            // Setting the text again fires the watcher twice, first with "" and then with the full
            // password, so whatever it derives ends up matching the full text.
            passwordInput.setText("");
            passwordInput.setText(pwdStr);
        }
        pwdVisible = !pwdVisible;
        // Asks for a redraw so the new masking shows.
        passwordInput.postInvalidate();
        Editable text = passwordInput.getText();
        // Changing the transformation or the text moves the cursor, so it is put back at the end.
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
    }
}
