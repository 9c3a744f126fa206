/*
 * Watches codeInput on the fourth phone-change screen. It stores the trimmed text in verCode on
 * every edit and lets nextButton be tapped only while that text is exactly six digits.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvenor.instalment.R;

class ModifyPhoneNumber4TextWatcher implements TextWatcher {

    final ModifyPhoneNumber4Activity modifyPhoneNumber4Activity;

    ModifyPhoneNumber4TextWatcher(ModifyPhoneNumber4Activity modifyPhoneNumber4Activity) {
        this.modifyPhoneNumber4Activity = modifyPhoneNumber4Activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        modifyPhoneNumber4Activity.verCode = modifyPhoneNumber4Activity.codeInput.getText().toString().trim();
        // For example, 000123 enables the red button, while 12345, 1234567 or an empty field
        // disable it and switch it to the grey background.
        if (modifyPhoneNumber4Activity.verCode.matches("^[0-9]{6}$")) { //6位数字正则
            modifyPhoneNumber4Activity.nextButton.setClickable(true);
            modifyPhoneNumber4Activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            modifyPhoneNumber4Activity.nextButton.setClickable(false);
            modifyPhoneNumber4Activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
