package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.OrderAddressAdapter;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.ListIterator;

class OrderAddressResponseListener implements Response.Listener {

    final OrderAddressActivity activity;

    OrderAddressResponseListener(OrderAddressActivity addressActivity) {
        activity = addressActivity;
    }

    @Override
    public void onResponse(Object object) {
        // The cast to String throws ClassCastException if the request delivers another type.
        handleAddresses((String) object);
    }

    public void handleAddresses(String response) {
        CommonUtils.logDebug(response);
        activity.progressDialog.dismiss();
        AddressBean addressBean = JsonUtils.fromJson(response, AddressBean.class);
        // A null bean from a failed parse leaves the screen as it is, with only the dialog
        // dismissed.
        if (addressBean != null) {
            if (200 == addressBean.getHeads().getCode()) {
                activity.addresses = addressBean.getBody().getAddresses();
                if (activity.addresses != null && activity.addresses.size() > 0) {
                    activity.noAddressLayout.setVisibility(View.GONE);
                    activity.haveAddressLayout.setVisibility(View.VISIBLE);
                    // Move the default address to the top of the list
                    ListIterator<AddressBean.Body.Addresses> listIterator = activity.addresses.listIterator();
                    while (listIterator.hasNext()) {
                        AddressBean.Body.Addresses add = listIterator.next();
                        if (add.isIsDefault()) {
                            // The break right after this remove/add is required, because calling
                            // next() again after changing the list outside the iterator would
                            // throw ConcurrentModificationException. For example, [A, B(default),
                            // C] becomes [B, A, C].
                            activity.addresses.remove(add);
                            activity.addresses.add(0, add);
                            break;
                        }
                    }
                    activity.addressAdapter = new OrderAddressAdapter(activity.activity, activity.addresses,
                            activity.noAddressLayout, activity.haveAddressLayout);
                    activity.addressList.setAdapter(activity.addressAdapter);
                } else {
                    activity.noAddressLayout.setVisibility(View.VISIBLE);
                    activity.haveAddressLayout.setVisibility(View.GONE);
                }
            } else {
                CommonUtils.showToast(activity.activity, addressBean.getHeads().getMessage());
            }
        }
    }
}
