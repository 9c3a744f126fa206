/*
 * Counts down on the final reset screen, showing the whole seconds left before it returns home,
 * and calls the activity's goHome when time runs out.
 */
package com.fenvenor.instalment.activity;

import android.os.CountDownTimer;

class ForgetPwdStep4CountDownTimer extends CountDownTimer {

    final ForgetPwdStep4Activity activity;

    ForgetPwdStep4CountDownTimer(ForgetPwdStep4Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.tipText.setText(millisUntilFinished/1000 + "S后为您返回首页");
    }

    @Override
    public void onFinish() {
        activity.goHome();
    }

}
