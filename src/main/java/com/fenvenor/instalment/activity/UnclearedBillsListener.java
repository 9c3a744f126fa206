/*
 * Handles the uncleared-bills response for BillsActivity as a JSON string parsed into
 * BillNotClearedBean. A 200 code shows the bills through a NotClearedBillAdapter, or shows the
 * empty layout when there are none. Code 10001 clears the stored token and opens LoginActivity for
 * result. Any other code shows the server's error message, and a null parse result is ignored.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.NotClearedBillAdapter;
import com.fenvenor.instalment.bean.BillNotClearedBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;

class UnclearedBillsListener implements Response.Listener<String> {

    final BillsActivity activity;

    UnclearedBillsListener(BillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleUnclearedBills(response);
    }

    public void handleUnclearedBills(String response) {
        CommonUtils.logDebug(response);
        BillNotClearedBean billNotClearedBean = JsonUtils.fromJson(response, BillNotClearedBean.class);
        if (billNotClearedBean != null) {
            if (200 == billNotClearedBean.getHeads().getCode()) {
                List<BillNotClearedBean.Body.Data> list = billNotClearedBean.getBody().getData();
                // A null list is treated the same as an empty one: the shared bill list view is
                // hidden and the empty layout shown.
                if (list != null && list.size() > 0) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.billList.setVisibility(View.VISIBLE);
                    NotClearedBillAdapter adapter = new NotClearedBillAdapter(activity.activity,
                            list);
                    activity.billList.setAdapter(adapter);
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.billList.setVisibility(View.GONE);
                }
            } else if (10001 == billNotClearedBean.getHeads().getCode()) {
                // The token is blanked before login starts, so it is not sent again. Login is
                // started with request code 1008, which differs from the 1002 used by the
                // cleared-bills handler.
                CartPrefs.setString(activity.activity, "token", "");
                Intent loginIntent = new Intent(activity.activity, LoginActivity.class);
                activity.startActivityForResult(loginIntent, 1008);
            } else {
                CommonUtils.showToast(activity.activity, billNotClearedBean.getHeads()
                        .getErrorMsg());
            }
        }
    }
}
