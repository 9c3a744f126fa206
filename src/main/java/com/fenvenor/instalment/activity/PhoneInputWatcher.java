/*
 * Watches the phone field on the first password-reset step. After each edit it saves the trimmed
 * number on the activity and shows the clear icon only when the field is non-empty. The next
 * button is made clickable only for an 11-digit number that starts with 1.
 */
package com.fenvenor.instalment.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fenvenor.instalment.R;

class PhoneInputWatcher implements TextWatcher {
    final ForgetPwdStep1Activity activity;
    PhoneInputWatcher(ForgetPwdStep1Activity activity){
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
        activity.mobile = activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.mobile)) {
            // INVISIBLE keeps the icon's space in the layout, so the field does not shift as the
            // icon comes and goes.
            activity.clearImage.setVisibility(View.INVISIBLE);
        } else {
            activity.clearImage.setVisibility(View.VISIBLE);
        }

        // For example, "12345678901" passes, while "22345678901" (wrong first digit) and
        // "1234567890" (ten digits) fail.
        if (activity.mobile.matches("^[1][0-9]{10}$")) {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
