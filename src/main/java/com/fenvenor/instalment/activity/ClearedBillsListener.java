/*
 * Handles the cleared-bills response for BillsActivity as a JSON string parsed into
 * BillClearedBean. A 200 code shows the bills through a ClearedBillAdapter, or shows the empty
 * layout when there are none. Code 10001 clears the stored token and opens LoginActivity for
 * result. Any other code shows the server's error message, and a null parse result is ignored.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.ClearedBillAdapter;
import com.fenvenor.instalment.bean.BillClearedBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;

class ClearedBillsListener implements Response.Listener<String> {

    final BillsActivity activity;

    ClearedBillsListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleClearedBills(response);
    }

    public void handleClearedBills(String response) {
        CommonUtils.logDebug(response);
        BillClearedBean billClearedBean = JsonUtils.fromJson(response, BillClearedBean.class);
        if (billClearedBean != null) {
            if (200 == billClearedBean.getHeads().getCode()) {
                List<BillClearedBean.Body.Data> list = billClearedBean.getBody().getData();
                // A null list is treated the same as an empty one: the list view is hidden and the
                // empty layout shown.
                if (list != null && list.size() > 0) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.billList.setVisibility(View.VISIBLE);
                    ClearedBillAdapter adapter = new ClearedBillAdapter(activity.activity, list);
                    activity.billList.setAdapter(adapter);
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.billList.setVisibility(View.GONE);
                }
            } else if (10001 == billClearedBean.getHeads().getCode()) {
                // The token is blanked before login starts, so it is not sent again. Login is
                // started with request code 1002, which differs from the 1008 used by the
                // uncleared-bills handler.
                CartPrefs.setString(activity.activity, "token", "");
                Intent intent = new Intent(activity.activity, LoginActivity.class);
                activity.startActivityForResult(intent, 1002);
            } else {
                CommonUtils.showToast(activity.activity, billClearedBean.getHeads().getErrorMsg());
            }
        }
    }
}
