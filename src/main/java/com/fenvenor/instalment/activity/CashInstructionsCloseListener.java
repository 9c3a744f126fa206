/*
 * Click handler that closes CashInstructionsActivity by finishing it, which returns to the screen
 * below it.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

class CashInstructionsCloseListener implements View.OnClickListener {

    final CashInstructionsActivity activity;

    CashInstructionsCloseListener(CashInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
