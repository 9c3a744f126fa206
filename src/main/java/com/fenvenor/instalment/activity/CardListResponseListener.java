/*
 * Handles the bank-card list response for BankCardsActivity as a JSON string parsed into
 * BankListBean. On a 200 code it stores the bank entries and their names on the activity and binds
 * the entries to its list view through a new BankCardAdapter. Other codes show the server's error
 * text as a toast.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.BankCardAdapter;
import com.fenvenor.instalment.bean.BankListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.ArrayList;
import java.util.ListIterator;

class CardListResponseListener implements Response.Listener<String> {

    final BankCardsActivity activity;

    CardListResponseListener(BankCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleCardList(response);
    }

    public void handleCardList(String response) {
        CommonUtils.logDebug(response);
        // The dialog is dismissed before parsing, so it closes even when parsing yields null and
        // nothing else happens.
        activity.progressDialog.dismiss();
        BankListBean cards = JsonUtils.fromJson(response, BankListBean.class);

        if (cards != null) {
            if (200 == cards.getHeads().getCode()) {
                activity.cardItems = cards.getBody().getData();

                // cardNames is rebuilt from scratch so it holds one name per entry of cardItems,
                // in the same order.
                activity.cardNames = new ArrayList<String>();
                for (ListIterator<BankListBean.Body.Data> iterator = activity.cardItems.listIterator();
                     iterator.hasNext(); ) {
                    BankListBean.Body.Data mItem = iterator.next();
                    activity.cardNames.add(mItem.getBankName());
                }

                activity.adapter = new BankCardAdapter(activity.activity, activity.cardItems);
                activity.cardListView.setAdapter(activity.adapter);

            } else {
                CommonUtils.showToast(activity.activity, cards.getHeads().getErrorMsg());
            }

        }
    }
}
