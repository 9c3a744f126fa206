/*
 * When the final modify-phone request fails at the network level, makes nextButton clickable again
 * and closes the progress dialog. The error is only logged, and no message is shown.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ModifyPhoneNumber4ErrorListener implements Response.ErrorListener {

    final ModifyPhoneNumber4Activity modifyPhoneNumber4Activity;

    ModifyPhoneNumber4ErrorListener(ModifyPhoneNumber4Activity modifyPhoneNumber4Activity) {
        this.modifyPhoneNumber4Activity = modifyPhoneNumber4Activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        modifyPhoneNumber4Activity.nextButton.setClickable(true);
        modifyPhoneNumber4Activity.progressDialog.dismiss();
        CommonUtils.logDebug(volleyError.toString());
    }
}
