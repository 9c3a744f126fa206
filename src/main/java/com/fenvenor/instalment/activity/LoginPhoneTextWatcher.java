/*
 * Rechecks the login form on every phone edit, in the same way as the password watcher. Both
 * fields are read again into the activity, the clear-phone button shows only for non-empty input,
 * and the login button is enabled only when both checks pass.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity) {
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
        activity.password = activity.passwordInput.getText().toString().trim();
        activity.userName = activity.phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(activity.userName)) {
            activity.clearPhoneButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }
        // The phone is checked first: it must be exactly 11 digits starting with 1, e.g.
        // '10000000000'. Anything else disables login whatever the password is.
        if (activity.userName != null && activity.userName.matches("^[1][0-9]{10}$")) {
            // Next, the trimmed password must be 6 to 20 characters long, so a 6-character
            // password with a valid phone enables the red login button.
            if (activity.password.length() > 5 && activity.password != null && activity.password.length() < 21) {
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
