/*
 * Caches the trimmed pay password of SetPayPwdActivity after each edit and toggles the next
 * button's clickability and colour to match.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class SetPayPwdWatcher implements TextWatcher {
    final SetPayPwdActivity activity;
    SetPayPwdWatcher(SetPayPwdActivity activity) {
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
        activity.payPwd = activity.pwdInput.getText().toString().trim();
        // The two bounds together accept exactly six characters: "123456" passes, while "12345"
        // and "1234567" fail. Characters are not checked, so "abc123" also passes.
        if (activity.payPwd.length() > 5 && activity.payPwd.length() < 7) {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
