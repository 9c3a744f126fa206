/*
 * Drives the resend-code button on the second password-reset step. Each tick shows the whole
 * seconds left, and when the timer ends the button is re-enabled, relabelled for resending and
 * coloured red.
 */
package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.fenvenor.instalment.R;

class ForgetPwdStep2CountDownTimer extends CountDownTimer {

    final ForgetPwdStep2Activity activity;

    ForgetPwdStep2CountDownTimer(ForgetPwdStep2Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left shows as 4S.
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText("重新发送");
        activity.getCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
    }
}
