/*
 * On click, passes the text of ipEditText to AppConfig.setAddress with first argument 2, then
 * closes ModifyAddressActivity. The text is stored as typed, without trimming or any check.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.fenvenor.instalment.application.AppConfig;

class ModifyAddressClickListener implements View.OnClickListener {

    final ModifyAddressActivity modifyAddressActivity;

    ModifyAddressClickListener(ModifyAddressActivity modifyAddressActivity) {
        this.modifyAddressActivity = modifyAddressActivity;
    }

    @Override
    public void onClick(View view) {
        AppConfig.setAddress(2, modifyAddressActivity.ipEditText.getText().toString());
        modifyAddressActivity.finish();
    }
}
