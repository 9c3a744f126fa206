/*
 * Backs the address picker list used when ordering. Each row shows name, phone, combined
 * province-and-address text and a default label, and its delete and edit controls are routed
 * through onClick by the position stored in their tags. Tapping a whole row goes to
 * OrderAddressItemClickListener, which returns that address to the caller. Edit opens
 * OrderEditAddressActivity for a result, and delete shows a progress dialog and queues a request
 * answered by DeleteResponseListener or DeleteErrorListener. Those listeners read and change this
 * adapter's package-private fields directly.
 */
package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.activity.OrderEditAddressActivity;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.DeleteAddressRequest;
import com.fenvenor.instalment.util.CartPrefs;

import java.util.List;

public class OrderAddressAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * DeleteResponseListener removes entries from this same list and toggles emptyView and
     * contentView, so the adapter and its listeners share this state.
     */
    List<AddressBean.Body.Addresses> addresses;
    LinearLayout emptyView;
    LinearLayout contentView;
    OrderAddressViewHolder viewHolder;
    /**
     * Shown by deleteAddress and dismissed by whichever delete listener answers.
     */
    ProgressDialog progressDialog;
    Activity activity;
    private ListView listView;

    public OrderAddressAdapter() {
    }

    public OrderAddressAdapter(Activity activity, List<AddressBean.Body.Addresses> addresses, LinearLayout emptyView, LinearLayout contentView) {
        this.activity = activity;
        this.addresses = addresses;
        this.emptyView = emptyView;
        this.contentView = contentView;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Found in the activity on every bind so the row-click listener can be attached; the
        // activity layout must hold lv_address.
        listView = (ListView) activity.findViewById(R.id.lv_address);
        viewHolder = new OrderAddressViewHolder();
        final AddressBean.Body.Addresses address = addresses.get(position);

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_listview_order_address, null);
            viewHolder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.defaultText = (TextView) convertView.findViewById(R.id.tv_default);
            viewHolder.editImage = (ImageView) convertView.findViewById(R.id.iv_edit);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderAddressViewHolder) convertView.getTag();
        }

        //设置地址信息
        viewHolder.nameText.setText(address.getPerson());
        viewHolder.phoneText.setText(address.getMobilePhone());
        viewHolder.addressText.setText(address.getProvince() + address.getAddress());

        // Visibility is set both ways so a recycled row doesn't keep the previous address's
        // default marker.
        if (address.isIsDefault()) {
            viewHolder.defaultText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultText.setVisibility(View.GONE);
        }

        viewHolder.deleteText.setTag(position);
        viewHolder.editImage.setTag(position);

        viewHolder.deleteText.setOnClickListener(this);
        viewHolder.editImage.setOnClickListener(this);
        // Re-attached on every bind, and each call replaces the previous listener with an
        // equivalent one.
        listView.setOnItemClickListener(new OrderAddressItemClickListener(this));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only iv_edit and tv_delete are registered here, and getView tagged both with an Integer
        // position.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_edit:
                editAddress(position);
                break;
            case R.id.tv_delete:
                deleteAddress(position);
                break;
        }
    }

        /**
         * onlyOne is true only when the list holds exactly one address; request code 1 marks the
         * result coming back.
         */
        private void editAddress(int position) {
        Intent intent = new Intent(activity, OrderEditAddressActivity.class);
        intent.putExtra("address", addresses.get(position));
        if (addresses != null && addresses.size() == 1) {
            intent.putExtra("onlyOne", true);
        } else {
            intent.putExtra("onlyOne", false);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Disables the delete button and shows a cancelable, indeterminate dialog until a listener
     * answers; the position goes to DeleteResponseListener so it removes the matching row.
     */
    private void deleteAddress(final int position) {
        viewHolder.deleteText.setClickable(false);
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        DeleteAddressRequest deleteRequest = new DeleteAddressRequest(addresses.get(position).getId(),
                CartPrefs.getToken(activity), new DeleteResponseListener(this, position), new DeleteErrorListener(this));
        RequestManager.getInstance().add(deleteRequest);
    }

    static class OrderAddressViewHolder {
        TextView deleteText;
        private TextView nameText;
        private TextView phoneText;
        private TextView defaultText;
        private TextView addressText;
        private ImageView editImage;
    }
}
