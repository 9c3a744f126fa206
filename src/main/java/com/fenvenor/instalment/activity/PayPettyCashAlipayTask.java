/*
 * Runs the Alipay payment for a signed order string away from the caller's thread, then posts the
 * raw result string as message 1 to PayPettyCashActivity's handler.
 */
package com.fenvenor.instalment.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayPettyCashAlipayTask implements Runnable {
    final PayPettyCashSignResponse listener;
    final String sign;

    PayPettyCashAlipayTask(PayPettyCashSignResponse listener, String sign){
        this.listener = listener;
        this.sign = sign;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(listener.activity.activity);
        // pay blocks until the payment ends, which is why this runs on its own thread.
        String result = alipay.pay(sign, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        listener.activity.handler.sendMessage(msg);
    }
}
