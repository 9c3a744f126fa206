package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.fenvenor.instalment.R;

class SmsCountDownTimer2 extends CountDownTimer {
    final Register2Activity activity;
    SmsCountDownTimer2 (Register2Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 59999 ms remaining shows "59S".
        long currentProgress = millisUntilFinished / 1000;
        activity.getCodeButton.setText(currentProgress + "S");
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
