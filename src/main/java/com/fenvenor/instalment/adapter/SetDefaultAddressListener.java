/*
 * Handles the reply to a set-default-address request from AddressAdapter, taking the chosen entry
 * from the adapter's selectedPosition and selectedAddress. The check box is re-enabled and the
 * dialog closed before parsing, so the controls come back even when the reply can't be used. On
 * code 200 the chosen address becomes the only default; otherwise it is marked not default and the
 * server's message is toasted.
 */
package com.fenvenor.instalment.adapter;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.bean.ResponseBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.ListIterator;

class SetDefaultAddressListener implements Response.Listener<String> {

    final AddressAdapter owner;

    SetDefaultAddressListener(AddressAdapter aAddressAdapter) {

        owner = aAddressAdapter;
    }

    @Override
    public void onResponse(String response) {
        handleSetDefaultResponse(response);
    }

    public void handleSetDefaultResponse(String response) {
        CommonUtils.logDebug(response);
        owner.viewHolder.defaultCheckBox.setClickable(true);
        owner.progressDialog.dismiss();
        ResponseBean bean = JsonUtils.fromJson(response,
                ResponseBean.class);
        // A reply that does not parse leaves the list as it was; the redraw resets the tapped box.
        if (bean == null) {
            owner.notifyDataSetChanged();
            return;
        }
        if (200 == bean.getHeads().getCode()) {
            // The chosen address moves to the front as the only default. For example, [A(default),
            // B, C] with C selected becomes [C(default), A, B]. This assumes selectedAddress is
            // the entry that selectedPosition picks.
            owner.addresses.remove(owner.selectedPosition);
            ListIterator<AddressBean.Body.Addresses> iterator = owner.addresses
                    .listIterator();
            while (iterator.hasNext()) {
                iterator.next().setIsDefault(false);
            }

            owner.selectedAddress.setIsDefault(true);
            owner.addresses.add(0, owner.selectedAddress);
        } else {
            // The chosen address is marked not default before the redraw below.
            owner.selectedAddress.setIsDefault(false);
            CommonUtils.showToast(owner.activity,
                    bean.getHeads().getMessage());
        }
        owner.notifyDataSetChanged();
    }
}
