/*
 * On a failed credit request, logs the Volley error and closes MineActivity's progress dialog. The
 * amounts, badges and panel keep whatever they last showed.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class MineErrorListener implements Response.ErrorListener {

    final MineActivity mineActivity;

    MineErrorListener(MineActivity mineActivity) {
        this.mineActivity = mineActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.logDebug("error" + error.toString());
        mineActivity.progressDialog.dismiss();
    }
}
