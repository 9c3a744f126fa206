/*
 * Handles the server reply to a bank-card list request made from the account settings screen. It
 * parses the JSON into CardListBean; on head code 200 it opens MyCardsActivity, and on any other
 * code it shows the server's error message as a toast. Only the first card in the list, if there
 * is one, is passed to the next screen.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.CardListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;

class AccountCardResponseListener implements Response.Listener<String> {

    /**
     * Owning activity; its activity context is used to build the Intent and to show the toast.
     */
    final AccountSettingActivity accountSettingActivity;

    AccountCardResponseListener(AccountSettingActivity accountSettingActivity) {
        this.accountSettingActivity = accountSettingActivity;
    }

    @Override
    public void onResponse(String response) {
        openMyCards(response);
    }

    /**
     * 展示我的银行卡
     *
     * @param response 服务端json
     */
    public void openMyCards(String response) {
        CommonUtils.logDebug(response);
        CardListBean cardListBean = JsonUtils.fromJson(response, CardListBean.class);
        // A null parse result is ignored: nothing is shown and no screen opens.
        if (cardListBean != null) {
            if (200 == cardListBean.getHeads().getCode()) {
                Intent intent = new Intent(accountSettingActivity.activity, MyCardsActivity.class);
                List<CardListBean.Body.Data> cardList = cardListBean.getBody().getData();
                // MyCardsActivity still opens with an empty or null list, just without the
                // cardList extra.
                if (cardList != null && cardList.size() > 0) {
                    intent.putExtra("cardList", cardList.get(0));
                }
                accountSettingActivity.startActivity(intent);
            } else {
                CommonUtils.showToast(accountSettingActivity.activity, cardListBean.getHeads().getErrorMsg());
            }
        }
    }
}
