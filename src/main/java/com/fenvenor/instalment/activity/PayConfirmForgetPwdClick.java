/*
 * When the forgot-password control on PayConfirmActivity is clicked, opens ForgetPwdStep1Activity
 * and passes "2" as its type extra.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;

class PayConfirmForgetPwdClick implements View.OnClickListener {
    final PayConfirmActivity activity;

    PayConfirmForgetPwdClick(PayConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //忘记密码
        Intent intent = new Intent(activity.activity, ForgetPwdStep1Activity.class);
        intent.putExtra("type","2");
        activity.startActivity(intent);
    }
}
