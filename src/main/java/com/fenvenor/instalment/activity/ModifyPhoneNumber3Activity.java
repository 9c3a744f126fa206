/*
 * Third step of changing the bound phone: the user types the new number, the clear icon empties
 * the field, and the next button opens an ImageCodeDialog for that number. The number comes from
 * the package-visible phone field, which this class never assigns. The text watcher and the dialog
 * listener are both given this activity. The analytics page name is the title text set in
 * initViews.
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

/**
 * 绑定新手机
 */
public class ModifyPhoneNumber3Activity extends Activity implements View.OnClickListener {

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
    EditText phoneEditText;
    ImageView clearImage;
    Button nextButton;

    ModifyPhoneNumber3Activity activity;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);

        initActivity();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);

        // The watcher is given this activity, so it can reach the package-visible phone field and
        // next button.
        phoneEditText.addTextChangedListener(new ModifyPhoneNumber3TextWatcher(this));
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next3);
        titleText = ((TextView) findViewById(R.id.tvTitle));
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        clearImage = (ImageView) findViewById(R.id.iv_clear);

        backImage = (ImageView) findViewById(R.id.ivLeft);
        backImage.setVisibility(View.VISIBLE);

        titleText.setText("更换绑定手机");
    }

    private void initActivity() {
        activity = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing goes through setText, so the text watcher sees this change as well.
                phoneEditText.setText("");
                break;
            case R.id.btn_next3:
                submitPhone();
                break;
        }
    }

    ImageCodeDialog verifyDialog;

    /**
     * 验证手机号
     */
    private void submitPhone() {
        // While phone is null the button does nothing and stays enabled.
        if (phone != null) {
            // Disabled before the dialog is shown so taps cannot open a second one; this class
            // never re-enables it.
            nextButton.setEnabled(false);
            verifyDialog = new ImageCodeDialog(activity, phone);
            verifyDialog.show();
            verifyDialog.setListener(new ModifyPhoneNumber3DialogListener(this));

        }
    }



}
