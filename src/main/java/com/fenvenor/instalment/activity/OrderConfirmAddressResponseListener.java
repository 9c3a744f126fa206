package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;
import java.util.ListIterator;

class OrderConfirmAddressResponseListener implements Response.Listener {

    final OrderConfirmActivity activity;

    OrderConfirmAddressResponseListener(OrderConfirmActivity confirmActivity) {
        activity = confirmActivity;
    }

    @Override
    public void onResponse(Object object) {
        handleDefaultAddress((String) object);
    }

    public void handleDefaultAddress(String response) {
        // The dialog is closed first, so every outcome, including a failed parse, removes it.
        activity.progressDialog.cancel();
        CommonUtils.logDebug(response);
        AddressBean addressBean = JsonUtils.fromJson(response, AddressBean.class);
        if (addressBean != null) {
            if (200 == addressBean.getHeads().getCode()) {
                List<AddressBean.Body.Addresses> addresses = addressBean.getBody().getAddresses();
                if (null != addresses && addresses.size() > 0 ) {
                    ListIterator<AddressBean.Body.Addresses> listIterator = addresses.listIterator();
                    // There is no break, so when several addresses are flagged default the last
                    // one wins. If none is flagged, addressMissing and deliverAddress keep their
                    // earlier values.
                    while (listIterator.hasNext()) {
                        AddressBean.Body.Addresses address = listIterator.next();
                        if (address.isIsDefault()) {
                            activity.deliverAddress = address;
                            activity.addressMissing = false;
                            // This handler only shows the tag and does not hide it when no address
                            // is flagged default.
                            activity.defaultAddressTag.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    activity.addressMissing = true;
                    activity.deliverAddress = null;
                }
                // addressMissing true means there is no address to show. The else branch reads
                // deliverAddress.
                if (activity.addressMissing) {
                    activity.defaultAddressLayout.setVisibility(View.GONE);
                    activity.emptyAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyAddressLayout.setVisibility(View.GONE);
                    activity.defaultAddressLayout.setVisibility(View.VISIBLE);
                    activity.nameView.setText(activity.deliverAddress.getPerson());
                    activity.phoneView.setText(activity.deliverAddress.getMobilePhone());
                    // Province and street address are joined with no separator, so province "X"
                    // and address "Y" display as "XY".
                    activity.detailView.setText(activity.deliverAddress.getProvince() + activity.deliverAddress.getAddress());
                }
            } else {
                CommonUtils.showToast(activity.activity, addressBean.getHeads().getMessage());
            }
        }
    }
}
