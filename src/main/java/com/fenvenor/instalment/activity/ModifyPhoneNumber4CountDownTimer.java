/*
 * Counts down on the resend button of the fourth phone-change screen. Each tick shows the whole
 * seconds left followed by S. On finish, the button is enabled again and shows the resend label in
 * red.
 */
package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.fenvenor.instalment.R;

class ModifyPhoneNumber4CountDownTimer extends CountDownTimer {

    final ModifyPhoneNumber4Activity modifyPhoneNumber4Activity;

    ModifyPhoneNumber4CountDownTimer(ModifyPhoneNumber4Activity modifyPhoneNumber4Activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.modifyPhoneNumber4Activity = modifyPhoneNumber4Activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms remaining shows 59S.
        modifyPhoneNumber4Activity.getCodeButton.setText(millisUntilFinished / 1000L + "S");
    }

    @Override
    public void onFinish() {
        modifyPhoneNumber4Activity.getCodeButton.setEnabled(true);
        modifyPhoneNumber4Activity.getCodeButton.setText("重新发送");
        modifyPhoneNumber4Activity.getCodeButton.setTextColor(ContextCompat.getColor(modifyPhoneNumber4Activity, R.color.tc_red));
    }
}
