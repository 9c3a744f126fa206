/*
 * Watches the verification-code field on the second password-reset step. After every edit it
 * stores the trimmed text on the activity. It makes the verify-next button clickable and red only
 * when that text is exactly six digits, and otherwise grey and not clickable.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class CodeInputWatcher implements TextWatcher {
    final ForgetPwdStep2Activity activity;
    CodeInputWatcher(ForgetPwdStep2Activity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.code = activity.codeEdit.getText().toString().trim();
        // For example, "123456" and " 123456 " both pass once trimmed, while "12345" and "12345a"
        // fail.
        if (activity.code.matches("^[0-9]{6}$")) {
            activity.verifyNextButton.setClickable(true);
            activity.verifyNextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.verifyNextButton.setClickable(false);
            activity.verifyNextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
