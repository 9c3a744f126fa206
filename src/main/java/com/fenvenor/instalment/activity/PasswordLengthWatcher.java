/*
 * Checks the new password on PasswordStep2Activity as it is typed. After each edit it stores the
 * trimmed text in the activity's newPassword and switches nextButton between clickable with a red
 * background and unclickable with a grey one.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class PasswordLengthWatcher implements TextWatcher{
    final PasswordStep2Activity activity;

    PasswordLengthWatcher(PasswordStep2Activity activity){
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
        activity.newPassword = activity.passwordInput.getText().toString().trim();
        // Trimmed lengths 6 to 20 inclusive pass. For example, "abcde" (5) disables the button,
        // "abcdef" (6) enables it, and 21 characters disable it again.
        if(activity.newPassword.length()>5 && activity.newPassword.length()<21){
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        }else{
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
