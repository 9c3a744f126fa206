/*
 * Item click listener tied to an AddressAdapter that ignores every click; it keeps the adapter
 * reference but never reads it.
 */
package com.fenvenor.instalment.adapter;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {

    final AddressAdapter owner;

    NoOpItemClickListener(AddressAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
