/*
 * Validates the code on PasswordStep1Activity as it is typed: each change stores the trimmed text
 * in verCode, and the six-digit check alone decides whether nextButton is red and clickable or
 * grey.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

/**
 * Watches the code field on PasswordStep1Activity and keeps verCode and the next button in step
 * with it.
 */
class PasswordStep1CodeWatcher implements TextWatcher {

    final PasswordStep1Activity activity;

    PasswordStep1CodeWatcher(PasswordStep1Activity passwordStep1Activity) {
        activity = passwordStep1Activity;
    }

    /**
     * Only the text after the edit matters, so this callback and onTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Surrounding spaces are trimmed, so " 123456 " still counts as six digits.
        activity.verCode = activity.codeInput.getText().toString().trim();
        // Enable the next button only for a six-digit code
        if (activity.verCode.matches("^[0-9]{6}$")) {
            // Clickability is toggled rather than the enabled state, so only the background set
            // next changes the button's look.
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            // Anything else, such as five digits or letters, greys the button and blocks clicks.
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
