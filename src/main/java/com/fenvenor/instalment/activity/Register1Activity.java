/*
 * Drives the first registration screen. onCreate stores a self-reference, finds and sets up the
 * views with Next disabled, then attaches the click handlers, the two text watchers and the
 * checkbox listener. Each listener is given this activity, so they can update the shared
 * package-private fields and the Next button. Tapping Next opens the image-code dialog for the
 * stored phone number. Leaving by the back icon or the back key returns RESULT_CANCELED, while the
 * next step's result decides whether this screen also finishes and which code it passes up.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.view.ImageCodeDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * First registration step: takes the mobile number and the login password and the agreement
 * check, then asks for the image code of that number before going on to the SMS step. The text
 * watchers and the checkbox listener are separate classes, so the fields they use are
 * package-private.
 */
public class Register1Activity extends Activity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    EditText phoneInput;
    ImageView clearPhone;
    EditText passwordInput;
    ImageView clearPassword;
    CheckBox agreementCheck;
    Button nextButton;
    /**
     * Set to this in initData; it is the Context handed to the image-code dialog.
     */
    Register1Activity activity;
    /**
     * Both start empty, not null, because the agreement listener measures them before anything
     * has been typed.
     */
    String phone = "";
    String password = "";
    /**
     * Tracks the checkbox. initViews seeds it from the layout before the listener is attached, so
     * it is correct even if the box is never toggled.
     */
    boolean agreed;
    /**
     * A new dialog replaces this one each time Next is tapped; Next stays disabled while it is
     * open, so only one is meant to exist at a time.
     */
    ImageCodeDialog verifyDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The title is the page name; onPause must end the page under the same string.
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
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
        setContentView(R.layout.activity_register_step1);

        // initData must run first so activity is set before the dialog can use it, and
        // bindListeners comes last so every view a listener touches has already been found.
        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        activity = this;
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        clearPhone = (ImageView) findViewById(R.id.iv_clear);
        passwordInput = (EditText) findViewById(R.id.et_password);
        clearPassword = (ImageView) findViewById(R.id.iv_pwd_clear);
        agreementCheck = (CheckBox) findViewById(R.id.cb_agreement);
        nextButton = (Button) findViewById(R.id.btn_next);

        backImage.setVisibility(View.VISIBLE);
        titleText.setText("注册");
        // The layout decides whether the box starts checked; the flag follows it.
        agreed = agreementCheck.isChecked();
        // Next stays off until the watchers see a valid phone, a 6 to 20 character password and
        // the agreement.
        nextButton.setEnabled(false);
        // The grey background marks the disabled state together with setEnabled(false).
        nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        clearPhone.setOnClickListener(this);
        clearPassword.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new Register1PhoneWatcher(this));
        passwordInput.addTextChangedListener(new Register1PasswordWatcher(this));
        agreementCheck.setOnCheckedChangeListener(new Register1AgreementListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // This is the same result the back key gives, so the caller cannot tell which way
                // the user left.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_clear:
                // setText notifies the phone watcher, which hides the icon again.
                phoneInput.setText("");
                break;
            case R.id.iv_pwd_clear:
                passwordInput.setText("");
                break;
            case R.id.btn_next:
                showVerifyDialog();
                break;
        }
    }

    /**
     * Next is disabled before the dialog opens so repeated taps cannot stack dialogs;
     * Register1DialogCallback turns it back on.
     */
    private void showVerifyDialog() {
        nextButton.setEnabled(false);
        // The dialog receives the phone field rather than reading phoneInput here, so whatever
        // last stored that field decides which number is used.
        verifyDialog = new ImageCodeDialog(activity, phone);
        verifyDialog.show();
        verifyDialog.setListener(new Register1DialogCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Overridden so the back key ends the screen with the same explicit RESULT_CANCELED as the
        // back icon.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the second step. RESULT_OK (registered) and 1000 (registered, real-name
        // left for later) both end registration and go back to the caller; anything else keeps
        // this screen open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
        }
    }
}
