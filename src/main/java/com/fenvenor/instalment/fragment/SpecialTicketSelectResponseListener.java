/*
 * Handles the coupon-list reply for SpecialTicketSelectFragment. It stores the list in the
 * fragment's coupons, resets the selection map when no earlier map came in, and then attaches
 * CashTicketSelectAdapter or shows the empty view. It implements the raw Response.Listener, so
 * onResponse receives an Object and hands it to handleResponse.
 */
package com.fenvenor.instalment.fragment;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.CashTicketSelectAdapter;
import com.fenvenor.instalment.bean.CashTicketBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

/**
 * The cast in onResponse needs the request to deliver the body as a String.
 */
class SpecialTicketSelectResponseListener implements Response.Listener {
    final SpecialTicketSelectFragment fragment;

    SpecialTicketSelectResponseListener(SpecialTicketSelectFragment specialTicketSelectFragment) {
        fragment = specialTicketSelectFragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String response) {
        CommonUtils.logDebug(response);
        // Dismissed first, so the dialog closes whatever the parse result is.
        fragment.progressDialog.dismiss();
        // A null bean ends the handling here, with the dialog already closed and no message.
        CashTicketBean cashticketbean = JsonUtils.fromJson(response, CashTicketBean.class);
        if(cashticketbean != null) {
            if(200 == cashticketbean.getHeads().getCode()) {
                // coupons is replaced on every 200 reply. Example: three coupons with a holder map
                // of null set keys 0, 1 and 2 to false before the adapter is built; a restored map
                // skips the reset and keeps its true key.
                fragment.coupons = null;
                fragment.coupons = cashticketbean.getBody().getData();
                // This runs before the null check on coupons, so it skips a reply without data.
                if(fragment.selectionHolder.getMap() == null && fragment.coupons != null)
                    fragment.resetSelection();
                if(fragment.coupons != null && fragment.coupons.size() > 0) {
                    // The adapter shares selectedMap, so the click listener's writes show up after
                    // notifyDataSetChanged.
                    fragment.adapter = new CashTicketSelectAdapter(fragment.getActivity(), fragment.coupons, fragment.selectedMap);
                    // Each 200 reply with data builds a fresh adapter over the same selectedMap,
                    // so an earlier selection stays in effect.
                    fragment.expandableList.setAdapter(fragment.adapter);
                } else {
                    // An empty or null list hides the list and the confirm button.
                    fragment.couponView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.sureView.setVisibility(View.GONE);
                }
            } else {
                // A non-200 code shows the server's message. The list is left as it was.
                CommonUtils.showToast(fragment.getActivity(), cashticketbean.getHeads().getMessage());
            }
        }
    }
}
