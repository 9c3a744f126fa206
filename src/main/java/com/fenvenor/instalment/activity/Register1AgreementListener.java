/*
 * Recomputes the next button's state on Register1Activity whenever the agreement checkbox toggles,
 * using the same rule as the phone and password watchers.
 */
package com.fenvenor.instalment.activity;

import android.widget.CompoundButton;

import com.fenvenor.instalment.R;

class Register1AgreementListener implements CompoundButton.OnCheckedChangeListener {
    final Register1Activity activity;
    Register1AgreementListener(Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreed = activity.agreementCheck.isChecked();
        // The button is enabled only when the cached password is 6 to 20 characters, the cached
        // phone is 11 digits starting with 1 (for example 13800000000), and the box is checked.
        // The values are the fields the watchers cached, not freshly read inputs.
        if (activity.password.length() > 5 && activity.password.length() < 21 && activity.phone.matches("^[1][0-9]{10}$") && activity.agreed) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_red);
        } else {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_button_d5d5d5);
        }
    }
}
