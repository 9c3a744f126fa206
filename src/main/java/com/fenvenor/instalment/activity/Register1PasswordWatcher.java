/*
 * Watches the password field on Register1Activity. After each edit it refreshes both cached
 * fields, shows the clear-password icon only when there is text, and turns the next button red and
 * enabled only for valid input.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

class Register1PasswordWatcher implements TextWatcher {
    final Register1Activity activity;
    Register1PasswordWatcher(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //空实现
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //空实现
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The phone is re-read together with the password, so the check below never uses a stale
        // phone value.
        activity.phone = activity.phoneInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.password)) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does
            // not shift when the icon appears.
            activity.clearPassword.setVisibility(View.INVISIBLE);
        } else {
            activity.clearPassword.setVisibility(View.VISIBLE);
        }

        // A length of 6 to 20 is required, so "abc123" passes and a 21-character password fails.
        // The phone must be 1 followed by ten digits, and agreed is the flag
        // Register1AgreementListener keeps.
        if (activity.password.length() > 5 && activity.password.length() < 21 && activity.phone.matches("^[1][0-9]{10}$") && activity.agreed) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
