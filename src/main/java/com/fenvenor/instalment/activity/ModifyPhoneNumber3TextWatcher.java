/*
 * Watches the new-number field on the third phone-change screen. It keeps the trimmed text in
 * phone, shows the clear icon whenever the text is non-empty, and lets nextButton be tapped only
 * when the text matches the mobile-number pattern.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

class ModifyPhoneNumber3TextWatcher implements TextWatcher {

    final ModifyPhoneNumber3Activity modifyPhoneNumber3Activity;

    ModifyPhoneNumber3TextWatcher(ModifyPhoneNumber3Activity modifyPhoneNumber3Activity) {
        this.modifyPhoneNumber3Activity = modifyPhoneNumber3Activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        modifyPhoneNumber3Activity.phone = modifyPhoneNumber3Activity.phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(modifyPhoneNumber3Activity.phone)) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the field is
            // empty.
            modifyPhoneNumber3Activity.clearImage.setVisibility(View.INVISIBLE);
        } else {
            modifyPhoneNumber3Activity.clearImage.setVisibility(View.VISIBLE);
        }
        // The pattern needs 11 digits starting with 1. For example, 13800000000 passes, while
        // 1380000000 (only 10 digits) or 23800000000 fail and grey out the button.
        if (modifyPhoneNumber3Activity.phone.matches("^[1][0-9]{10}$")) {
            modifyPhoneNumber3Activity.nextButton.setClickable(true);
            modifyPhoneNumber3Activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            modifyPhoneNumber3Activity.nextButton.setClickable(false);
            modifyPhoneNumber3Activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
