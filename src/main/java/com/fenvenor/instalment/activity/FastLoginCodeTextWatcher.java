/*
 * Keeps the code-login controls of LoginActivity in line with codeInput. After each edit it stores
 * the trimmed code in verCode and toggles the clear-code button, and it enables the fast-login
 * button only when verCode and the stored mobile both match their patterns.
 * FastLoginPhoneTextWatcher applies the same button rules from the phone side, so either field can
 * unlock the button.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

/**
 * Watches codeInput on the code-login form.
 */
class FastLoginCodeTextWatcher implements TextWatcher {

    final LoginActivity activity;

    FastLoginCodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the text after the edit matters, so this callback and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the code is re-read. mobile keeps whatever value was last stored, for example by
        // FastLoginPhoneTextWatcher.
        activity.verCode = activity.codeInput.getText().toString().trim();

        // The clear-code button appears only when the trimmed code is not empty.
        if (TextUtils.isEmpty(activity.verCode)) {
            activity.clearCodeButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearCodeButton.setVisibility(View.VISIBLE);
        }
        // Fast login needs a 6-digit code and an 11-digit mobile starting with 1.
        if (activity.verCode != null && activity.verCode.matches("^[0-9]{6}$")) {
            // For example, 13812345678 enables the button, while 23812345678 or a ten-digit number
            // keeps it grey.
            if (activity.mobile != null && activity.mobile.matches("^[1][0-9]{10}$")) {
                activity.fastLoginButton.setEnabled(true);
                activity.fastLoginButton.setBackgroundResource(R.drawable.shape_button_red);
            }else{
                activity.fastLoginButton.setEnabled(false);
                activity.fastLoginButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
            }
        } else {
            activity.fastLoginButton.setEnabled(false);
            activity.fastLoginButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }

    }
}
