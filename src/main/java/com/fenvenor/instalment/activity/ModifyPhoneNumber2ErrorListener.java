/*
 * When the modify-phone request fails at the network level, makes nextButton clickable again and
 * closes the progress dialog so the user can resubmit. The error is only logged, and no message is
 * shown.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class ModifyPhoneNumber2ErrorListener implements Response.ErrorListener {

    final ModifyPhoneNumber2Activity modifyPhoneNumber2Activity;

    ModifyPhoneNumber2ErrorListener(ModifyPhoneNumber2Activity modifyPhoneNumber2Activity) {
        this.modifyPhoneNumber2Activity = modifyPhoneNumber2Activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        modifyPhoneNumber2Activity.nextButton.setClickable(true);
        modifyPhoneNumber2Activity.progressDialog.dismiss();
        CommonUtils.logDebug(volleyError.toString());
    }
}
