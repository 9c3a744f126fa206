/*
 * Third step of password recovery: the user sets a new password, which is sent with the mobile and
 * verification code passed in from the earlier step. The type extra picks both the title and the
 * input rules. "1" gives a masked text login password of up to 20 characters, and anything else
 * gives a masked numeric payment password of up to 6 digits. ForgetPwdStep3TextWatcher watches the
 * field, ok sends a ChangePasswordRequest built from newPassword and the extras, and the eye icon
 * switches masking on and off.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdStep3Activity extends Activity implements View.OnClickListener {
    ForgetPwdStep3Activity activity;

    String type;

    private ImageView backImage;

    private TextView tipText;

    EditText passwordEdit;

    /**
     * False at start, matching the masked transformation set in initViews.
     */
    private boolean passwordVisible;

    private ImageView showPwdImage;

    Button okButton;

    private String mobile;

    private String verCode;

    /**
     * Sent as newPass; this class never assigns it, so it holds whatever code elsewhere in the
     * package has set, or null.
     */
    String newPassword;

    private TextView titleText;

    ProgressDialog progressDialog;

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
        setContentView(R.layout.activity_forget_pwd_step3);
        initData();
        // initData must run before initViews, which reads type to pick the title and the input
        // rules.
        initViews();
        initListeners();
    }

    private void initListeners() {
        backImage.setOnClickListener(this);
        okButton.setOnClickListener(this);
        showPwdImage.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new ForgetPwdStep3TextWatcher(this));
    }

    private void initViews() {
        okButton = (Button) findViewById(R.id.btn_ok);
        titleText = (TextView) findViewById(R.id.tvTitle);
        tipText = (TextView) findViewById(R.id.tv_tip);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        showPwdImage = (ImageView) findViewById(R.id.iv_forget3_pwd);
        passwordEdit = (EditText) findViewById(R.id.et_forget3_pwd);
        okButton = (Button) findViewById(R.id.btn_ok);
        backImage.setVisibility(View.VISIBLE);

        if ("1".equals(type)) {
            titleText.setText("找回登录密码");
        } else {
            titleText.setText("找回支付密码");
        }

        if ("1".equals(type)) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The filter caps the length at 20; the lower bound of 6 in the hint is not enforced
            // in this class.
            passwordEdit.setHint("请输入6-20个字符");
            passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            tipText.setText("请设置新登录密码");
        } else {
            passwordEdit.setHint("请输入6位数字");
            tipText.setText("请设置新支付密码");
            passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // The input type is set before the transformation method, because setInputType can
            // replace the transformation; applying PasswordTransformationMethod last is what keeps
            // the digits masked.
            passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void initData() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        verCode = getIntent().getStringExtra("verCode");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btn_ok:
                resetPassword();
                break;
            case R.id.iv_forget3_pwd:
                togglePasswordVisibility();
                break;
            default:
                break;
        }

    }

    private void resetPassword() {
        // Made unclickable before the request is queued; nothing in this class makes it clickable
        // again.
        okButton.setClickable(false);
        Map<String,String> map = new HashMap();
        map.put("newPass",newPassword);
        map.put("verCode",verCode);
        map.put("mobile",mobile);
        // All values go as strings, verMsg as the literal "false" and type as the extra received,
        // null included.
        map.put("verMsg","false");
        map.put("type",type);
        progressDialog = ProgressDialog.show(activity,"","正在请求数据,请稍候",true, true);
        // The outcome goes to ForgetPwdStep3ResponseListener or ForgetPwdStep3ErrorListener, each
        // given this activity, which holds progressDialog for them.
        ChangePasswordRequest request = new ChangePasswordRequest(map,new ForgetPwdStep3ResponseListener(this),new ForgetPwdStep3ErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    /**
     * When passwordVisible is false (the text is masked) the text is revealed, otherwise it is
     * masked; the flag flips after every call, so it tells whether the text shows.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            showPwdImage.setImageResource(R.drawable.show);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            showPwdImage.setImageResource(R.drawable.hide);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            String pwdStr = passwordEdit.getText().toString();
            // The text is cleared and set back so it is rendered again from the same string under
            // the restored mask.
            passwordEdit.setText("");
            passwordEdit.setText(pwdStr);
        }
        passwordVisible = !passwordVisible;
        // postInvalidate only queues a redraw, so the cursor move below takes effect before the
        // view is drawn.
        passwordEdit.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = passwordEdit.getText();
        // The check keeps the cast safe; for a string ending at length 8 the cursor goes to
        // position 8.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }
}
