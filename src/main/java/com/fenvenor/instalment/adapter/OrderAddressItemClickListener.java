package com.fenvenor.instalment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap on an OrderAddressAdapter row. It packs that address's id, person, phone, combined
 * address text and default flag into an Intent, sets it as the activity result with code 11, and
 * closes the activity so the caller receives the chosen address.
 */
class OrderAddressItemClickListener implements AdapterView.OnItemClickListener {
    final OrderAddressAdapter adapter;

    OrderAddressItemClickListener(final OrderAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("addressId", adapter.addresses.get(position).getId());
        intent.putExtra("person", adapter.addresses.get(position).getPerson());
        intent.putExtra("mobilePhone", adapter.addresses.get(position).getMobilePhone());
        // Same concatenation as the row's address text, with no separator between province and
        // address.
        intent.putExtra("address", adapter.addresses.get(position).getProvince() + adapter.addresses.get(position).getAddress());
        intent.putExtra("isDefault", adapter.addresses.get(position).isIsDefault());
        adapter.activity.setResult(11, intent);
        adapter.activity.finish();
    }
}
