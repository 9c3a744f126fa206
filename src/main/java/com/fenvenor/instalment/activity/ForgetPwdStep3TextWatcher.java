/*
 * Gates the confirm button on the third reset step by the trimmed length of the new password, and
 * stores that text in the activity on each edit.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class ForgetPwdStep3TextWatcher implements TextWatcher {

    final ForgetPwdStep3Activity activity;

    ForgetPwdStep3TextWatcher(ForgetPwdStep3Activity activity) {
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
        activity.newPassword = activity.passwordEdit.getText().toString().trim();
        // Fewer than six characters, including empty input, makes the button unclickable with the
        // d5d5d5 background; for example 'abc12' has five characters and is refused, while
        // 'abc123' makes the button red and clickable.
        if (TextUtils.isEmpty(activity.newPassword) | activity.newPassword.length() < 6) {
            activity.okButton.setClickable(false);
            activity.okButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        } else {
            activity.okButton.setClickable(true);
            activity.okButton.setBackgroundResource(R.drawable.shape_button_red);
        }
    }
}
