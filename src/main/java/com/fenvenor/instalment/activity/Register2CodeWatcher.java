/*
 * Caches the trimmed SMS code from Register2Activity's input after each edit, and makes the next
 * button clickable and red only when the code is exactly six digits.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class Register2CodeWatcher implements TextWatcher {
    final Register2Activity activity;
    Register2CodeWatcher(Register2Activity activity) {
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
        activity.verCode = activity.codeInput.getText().toString().trim();
        // "123456" passes, while "12345" and "12345a" fail. The button is made non-clickable
        // rather than disabled, so its enabled state is left untouched.
        if (activity.verCode.matches("^[0-9]{6}$")) {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
