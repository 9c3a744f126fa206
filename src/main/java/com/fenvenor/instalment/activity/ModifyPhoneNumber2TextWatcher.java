/*
 * Watches the verification-code field of the second phone-change screen and lets nextButton be
 * tapped only while the trimmed input is exactly six digits.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class ModifyPhoneNumber2TextWatcher implements TextWatcher {

    final ModifyPhoneNumber2Activity modifyPhoneNumber2Activity;

    ModifyPhoneNumber2TextWatcher(ModifyPhoneNumber2Activity modifyPhoneNumber2Activity) {
        this.modifyPhoneNumber2Activity = modifyPhoneNumber2Activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Read from codeEditText and trimmed, not taken from the Editable argument, and stored in
        // verCode on every edit.
        modifyPhoneNumber2Activity.verCode = modifyPhoneNumber2Activity.codeEditText.getText().toString().trim();
        // For example, an input of 123456 with spaces around it trims to 123456 and enables the
        // red button, while 12345 or 12345a disables it and greys it out.
        if (modifyPhoneNumber2Activity.verCode.matches("^[0-9]{6}$")) { //6位数字正则
            modifyPhoneNumber2Activity.nextButton.setClickable(true);
            modifyPhoneNumber2Activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            modifyPhoneNumber2Activity.nextButton.setClickable(false);
            modifyPhoneNumber2Activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
