/*
 * Phone-field counterpart of Register1PasswordWatcher. After each edit it re-reads both inputs,
 * toggles the clear-phone icon on emptiness, and applies the shared rule that enables the next
 * button.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

class Register1PhoneWatcher implements TextWatcher {
    final Register1Activity activity;
    Register1PhoneWatcher(Register1Activity activity) {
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
        activity.password = activity.passwordInput.getText().toString().trim();
        activity.phone = activity.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(activity.phone)) {
            activity.clearPhone.setVisibility(View.INVISIBLE);
        } else {
            activity.clearPhone.setVisibility(View.VISIBLE);
        }

        // The regex needs exactly 11 digits with a leading 1: "13912345678" passes, while
        // "1391234567" (10 digits) and "23912345678" fail. Trimming above means surrounding spaces
        // do not block a match.
        if (activity.password.length() > 5 && activity.password.length() < 21 && activity.phone.matches("^[1][0-9]{10}$") && activity.agreed) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
