/*
 * Handles a successful coupon-list reply for CashTicketFragment. It parses the {heads, body}
 * envelope, fills the list with CurrencyTicketAdapter when the code is 200 and data is non-empty,
 * shows the empty view for a 200 with no data, and toasts the server message for any other code.
 */
package com.fenvenor.instalment.fragment;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.CurrencyTicketAdapter;
import com.fenvenor.instalment.bean.CashTicketBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;

class CashTicketResponseListener implements Response.Listener<String> {
    final CashTicketFragment fragment;

    CashTicketResponseListener(CashTicketFragment cashTicketFragment) {
        fragment = cashTicketFragment;
    }

    @Override
    public void onResponse(String response) {
        CommonUtils.logDebug(response);
        // Dismissed first, so the dialog closes whatever the parse result is.
        fragment.progressDialog.dismiss();
        // A null bean ends the handling here, with the dialog already closed and no message.
        CashTicketBean cashticketbean = JsonUtils.fromJson(response, CashTicketBean.class);
        if(cashticketbean != null) {
            if(200 == cashticketbean.getHeads().getCode()) {
                List<CashTicketBean.BodyBean.DataBean> coupons = cashticketbean.getBody().getData();
                // Example: a 200 reply with data [] takes the else branch and shows the empty
                // view; a null data list does the same.
                if(coupons != null && coupons.size() > 0) {
                    fragment.expandableList.setAdapter(new CurrencyTicketAdapter(fragment.getActivity(), coupons));
                } else {
                    fragment.couponView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                CommonUtils.showToast(fragment.getActivity(), cashticketbean.getHeads().getMessage());
            }
        }
    }
}
