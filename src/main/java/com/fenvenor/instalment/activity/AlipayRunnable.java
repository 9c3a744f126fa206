/*
 * Runs an Alipay PayTask with a signed order string and hands the raw result string to the
 * activity's handler as a Message with what set to 1.
 */
package com.fenvenor.instalment.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final AlipayParamResponseListener listener;
    final String sign;
    AlipayRunnable(AlipayParamResponseListener listener, String sign) {
        this.listener = listener;
        this.sign = sign;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(listener.activity);
        // PayTask.pay blocks until the SDK returns, so the result is posted to the handler rather
        // than used here directly.
        String result = alipay.pay(sign, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        listener.activity.handler.sendMessage(msg);
    }
}
