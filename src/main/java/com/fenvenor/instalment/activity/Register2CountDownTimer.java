/*
 * Counts down the resend wait on Register2Activity's get-code button. Each tick writes the whole
 * seconds left, and the finish turns the button back into a resend action. It only touches the
 * shared getCodeButton field, so that field must be set before start() is called.
 */
package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.fenvenor.instalment.R;

class Register2CountDownTimer extends CountDownTimer {
    final Register2Activity activity;
    /**
     * Both the total time and the interval are in milliseconds, as CountDownTimer takes them.
     */
    Register2CountDownTimer(Register2Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 59999 ms remaining shows "59S".
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "S");
    }

    /**
     * When time runs out, the button is enabled again, turned red and labelled for resending.
     */
    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText("重新发送");
        activity.getCodeButton.setTextColor(ContextCompat.getColor(activity, R.color.tc_red));
    }
}
