/*
 * Handles Alipay results for PayPettyCashActivity. Message 1 carries the raw string from
 * PayPettyCashAlipayTask, which AlipayResult splits into result, status and memo. Message 2 shows
 * its object as a short toast, and any other what value is ignored.
 */
package com.fenvenor.instalment.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvenor.instalment.alipay.AlipayResult;
import com.fenvenor.instalment.util.CommonUtils;

class PayPettyCashHandler extends Handler{
    final PayPettyCashActivity activity;

    PayPettyCashHandler(PayPettyCashActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                String memo = payResult.getMemo();

                // Only status "9000" continues with reportPayResult. Any other status shows the
                // memo, if one is present.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.reportPayResult(resultInfo);
                } else {
                    // A null memo produces no toast, so a payment that does not succeed can end
                    // without any message.
                    if(memo != null){
                        CommonUtils.showToast(activity.activity, memo);
                    }
                }
                break;
            }
            case 2: {
                // PayPettyCashAlipayTask only posts what = 1, so this branch is reached only by
                // other senders of message 2.
                Toast.makeText(activity.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
