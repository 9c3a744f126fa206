package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.fenvenor.instalment.R;

/**
 * Runs the get-code countdown on the login screen.
 */
class LoginCountDownTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // codeSent stays true while ticking, which stops FastLoginPhoneTextWatcher from re-enabling
        // the button mid-countdown.
        activity.codeSent = true;
        // 59990 ms shows as "59S".
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        // Clearing codeSent lets FastLoginPhoneTextWatcher manage the button again.
        activity.codeSent = false;
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText("重新发送");
        activity.getCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
    }
}
