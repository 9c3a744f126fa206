package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenor.instalment.bean.BankListBean;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardsActivity activity;

    BankItemClickListener(BankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent();
        // Position i indexes cardItems directly, so the list must show cardItems in the same order
        // with no header rows.
        intent.putExtra("bankName", activity.cardItems.get(i).getBankName());
        intent.putExtra("bankCode", activity.cardItems.get(i).getBankCode());
        // hand the chosen bank back to the calling activity
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
