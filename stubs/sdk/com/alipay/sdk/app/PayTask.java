// Stand-in for the Alipay SDK (not the vendor's code): a billing stand-in. pay() answers in the
// Alipay result form "key={value};". It answers that the user cancelled, unless a test has called
// setPaid(true); then it answers paid, echoing the signed order info so the server can recognise
// the order. Nothing in the app calls setPaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the following payments succeed. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Answers at once and ignores showLoading. Alipay's PayTask opens its checkout and blocks
     * until the user finishes.
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
