/*
 * Re-checks the code-login buttons of LoginActivity after each edit of codePhoneInput. It
 * refreshes verCode and mobile, then enables the get-code button for an 11-digit phone starting
 * with 1, and the fast-login button when the code is also six digits. The codeSent flag held by
 * LoginActivity decides whether the get-code button may be switched on here.
 */
package com.fenvenor.instalment.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

/**
 * Watches the phone field on the code-login form and updates both of its buttons.
 */
class FastLoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    FastLoginPhoneTextWatcher(LoginActivity activity) {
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
        // Both the code and the mobile are re-read on every change.
        activity.verCode = activity.codeInput.getText().toString().trim();
        // mobile is stored here so that FastLoginCodeTextWatcher can check it on the next code
        // edit.
        activity.mobile = activity.codePhoneInput.getText().toString().trim();

        // For example, 13812345678 passes; a leading 2, twelve digits or any letter fails.
        if (activity.mobile != null && activity.mobile.matches("^[1][0-9]{10}$")) {
            // While a countdown runs (codeSent true), the get-code button is left alone.
            if (!activity.codeSent) {
                activity.getCodeButton.setEnabled(true);
                // Red text marks the button as active; line_ee is the colour used when it is
                // disabled.
                activity.getCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
            }
            // The code must be exactly 6 digits, such as 123456.
            if (activity.verCode != null && activity.verCode.matches("^[0-9]{6}$")) {
                activity.fastLoginButton.setEnabled(true);
                activity.fastLoginButton.setBackgroundResource(R.drawable.shape_button_red);
            } else {
                activity.fastLoginButton.setEnabled(false);
                activity.fastLoginButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
            }
        } else {
            // An invalid phone disables both buttons, even during a countdown.
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.line_ee));
            activity.fastLoginButton.setEnabled(false);
            activity.fastLoginButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }

    }

}
