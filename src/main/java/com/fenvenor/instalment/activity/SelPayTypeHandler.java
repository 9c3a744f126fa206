/*
 * Handler for SelPayTypeActivity that receives payment outcomes posted as messages. A message with
 * what 1 carries the raw Alipay result string, which is parsed with AlipayResult and then either
 * passed to the activity's reportPayResult or turned into a toast. What 2 shows its object in a
 * check-result toast, and any other code is ignored.
 */
package com.fenvenor.instalment.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvenor.instalment.alipay.AlipayResult;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

class SelPayTypeHandler extends Handler {
    final SelPayTypeActivity activity;
    SelPayTypeHandler(SelPayTypeActivity activity) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // the UI calls below run on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be a String here; any other type throws ClassCastException.
                AlipayResult result = new AlipayResult((String) msg.obj);
                String resultInfo = result.getResult();
                String resultStatus = result.getResultStatus();
                String memo = result.getMemo();
                // Only status "9000" continues with reportPayResult, passing getResult; other
                // statuses toast getMemo if it is non-null, and "6001" is also logged as a
                // cancel.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.reportPayResult(resultInfo);
                } else {
                    // A null memo means a failed or cancelled payment produces no toast and, for
                    // 6001, no analytics event either.
                    if (memo != null) {
                        if ("6001".equals(resultStatus)) {
                            MobclickAgent.onEvent(activity.self, "PAY_NORMAL_CANCEL_PAY");
                        }
                        CommonUtils.showToast(activity.self, memo);
                    }
                }
                break;
            }
            case 2: {
                Toast.makeText(activity.self, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
