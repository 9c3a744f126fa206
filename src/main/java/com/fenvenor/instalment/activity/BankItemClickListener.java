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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent = new Intent();
        // position indexes cardItems directly, so the list must show cardItems in the same order
        // with no header rows.
        intent.putExtra("bankName", activity.cardItems.get(position).getBankName());
        intent.putExtra("bankCode", activity.cardItems.get(position).getBankCode());
        // hand the chosen bank back to the calling activity
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
