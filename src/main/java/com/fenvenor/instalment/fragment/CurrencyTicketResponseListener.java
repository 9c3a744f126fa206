/*
 * Handles a successful coupon-list response by logging the raw string, dismissing the progress
 * dialog and parsing the string into a CashTicketBean. On a head code of 200 with a non-empty
 * list, it installs a new adapter over the fragment's coupons and selection map, then rebuilds the
 * selected codes and unit total from the restored positions. An empty or null list switches to the
 * empty view, and any other head code shows the head's message as a toast.
 */
package com.fenvenor.instalment.fragment;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.CashTicketExpandableAdapter;
import com.fenvenor.instalment.bean.CashTicketBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class CurrencyTicketResponseListener implements Response.Listener {
    final CurrencyTicketFragment fragment;

    CurrencyTicketResponseListener(CurrencyTicketFragment currencyTicketFragment) {
        fragment = currencyTicketFragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the body as an Object; it is cast to String here, so the request must
        // produce string responses.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        CommonUtils.logDebug(response);
        fragment.progressDialog.dismiss();
        CashTicketBean cashticketbean = JsonUtils.fromJson(response, CashTicketBean.class);
        // A null parse result is ignored with no message, leaving the dialog dismissed and the
        // list unchanged.
        if(cashticketbean != null) {
            if(200 == cashticketbean.getHeads().getCode()) {
                fragment.coupons = null;
                fragment.coupons = cashticketbean.getBody().getData();
                if(fragment.coupons != null && fragment.coupons.size() > 0) {
                    // All positions are set to false only when no saved map came in with the
                    // intent.
                    if(fragment.selectionHolder.getMap() == null) {
                        fragment.resetSelection();
                    }
                    // The adapter shares the fragment's selectedMap instance, so edits made by the
                    // click listeners show up after notifyDataSetChanged.
                    fragment.adapter = new CashTicketExpandableAdapter(fragment.getActivity(), fragment.coupons, fragment.selectedMap);
                    fragment.expandableList.setAdapter(fragment.adapter);
                    //恢复之前已选择的优惠券及总额
                    if(fragment.selectedPositions != null && !fragment.selectedPositions.isEmpty()) {
                        for(int i = 0; i < fragment.selectedPositions.size(); i++)
                            try {
                                // A position past the end of the new list throws and is skipped;
                                // for example, a restored position 5 with three coupons adds
                                // neither a code nor units.
                                fragment.selectedCodes.add(fragment.coupons.get(((Integer)fragment.selectedPositions.get(i)).intValue()).getCouponCode());
                                fragment.totalUnit = fragment.totalUnit + fragment.coupons.get(((Integer)fragment.selectedPositions.get(i)).intValue()).getUnit();
                            }
                            catch(IndexOutOfBoundsException indexoutofboundsexception) {
                                indexoutofboundsexception.printStackTrace();
                            }

                    }
                } else {
                    // An empty or null list hides both the list and the confirm button.
                    fragment.couponView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.sureView.setVisibility(View.GONE);
                }
            } else {
                CommonUtils.showToast(fragment.getActivity(), cashticketbean.getHeads().getMessage());
            }
        }
    }
}
