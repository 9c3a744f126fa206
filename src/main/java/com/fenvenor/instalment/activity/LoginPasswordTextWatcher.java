/*
 * Rechecks the login form on every password edit. Both fields are read again into the activity,
 * the clear-password button shows only when there is text, and the login button is enabled only
 * when both inputs pass.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

class LoginPasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordTextWatcher(LoginActivity activity) {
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
        activity.userName = activity.phoneInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(activity.password)) {
            activity.clearPasswordButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }

        // The trimmed password must be 6 to 20 characters long; for example, 5 or 21 characters
        // both disable the button.
        if (activity.password != null && activity.password.length() > 5 && activity.password.length() < 21) {
            // The phone must be exactly 11 digits starting with 1, so '10000000000' passes, while
            // a 10-digit value or one starting with 2 fails.
            if (activity.userName != null && activity.userName.matches("^[1][0-9]{10}$")) {
                activity.loginButton.setEnabled(true);
                activity.loginButton.setBackgroundResource(R.drawable.shape_button_red);
            } else {
                activity.loginButton.setEnabled(false);
                activity.loginButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
            }
        } else {
            activity.loginButton.setEnabled(false);
            activity.loginButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }

    }
}
