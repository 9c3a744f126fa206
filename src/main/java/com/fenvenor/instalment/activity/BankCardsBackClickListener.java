/*
 * Click handler for the back arrow of BankCardsActivity; it routes that exit through the
 * activity's own finishWithResult rather than a plain finish.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

/**
 * A click on the title-bar arrow only calls finishWithResult.
 */
class BankCardsBackClickListener implements View.OnClickListener {

    final BankCardsActivity activity;

    BankCardsBackClickListener(BankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
