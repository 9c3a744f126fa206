/*
 * Handles the server reply for AddressActivity's address list. It parses the JSON into an
 * AddressBean, stores the list in the activity's addresses field, moves the default entry to the
 * front and installs a new AddressAdapter on the list view. The progress dialog closes on every
 * reply, before parsing. A non-200 code shows the server message as a toast, and a failed parse
 * does nothing further.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.AddressAdapter;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.ListIterator;

class AddressLoadListener implements Response.Listener {
   final AddressActivity activity;
   
   AddressLoadListener(AddressActivity activity) {
      this.activity = activity;
      
   }
   
   /**
    * The cast assumes Volley delivers the body as a String; any other type throws
    * ClassCastException.
    */
   public void onResponse(Object onResponse) {
      handleAddressResponse((String) onResponse);
      
   }
   
   public void handleAddressResponse(String response) {
      CommonUtils.logDebug(response);
      activity.progressDialog.dismiss();
      AddressBean addressBean = JsonUtils.fromJson(response, AddressBean.class);
      if (addressBean != null) {
         if (addressBean.getHeads().getCode() == 200) {
            activity.addresses = addressBean.getBody().getAddresses();
            if ((activity.addresses != null) && (activity.addresses.size() > 0)) {
               // Exactly one of the two layouts shows. A null or empty list shows the no-address
               // layout instead.
               activity.noAddressLayout.setVisibility(View.GONE);
               activity.haveAddressLayout.setVisibility(View.VISIBLE);
               ListIterator listIterator = activity.addresses.listIterator();
   
               // move the default address to the top of the list
               while (listIterator.hasNext()) {
                  AddressBean.Body.Addresses address = (AddressBean.Body.Addresses) listIterator.next();
                  if (address.isIsDefault()) {
                     // The list is changed outside the iterator, so the break right after is
                     // required, and only the first default found is moved. For example, [A,
                     // B(default), C] becomes [B, A, C].
                     activity.addresses.remove(address);
                     activity.addresses.add(0, address);
                     break;
                  }
               }
               // A new adapter is built on each reply, over the same list object the activity
               // holds.
               activity.adapter = new AddressAdapter(activity.activity, activity.addresses, activity.noAddressLayout, activity.haveAddressLayout);
               activity.addressList.setAdapter(activity.adapter);
               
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
