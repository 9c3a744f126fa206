package com.fenvenor.instalment.activity;

import android.view.View;

/**
 * Despite its name, a click only calls finishWithResult and does not fetch again.
 */
class BankCardsRefreshListener implements View.OnClickListener {

    final BankCardsActivity activity;

    BankCardsRefreshListener(BankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
