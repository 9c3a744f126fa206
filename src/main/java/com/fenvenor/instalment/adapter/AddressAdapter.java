/*
 * Backs the address list ListView by binding each address's name, phone, combined
 * province-and-address text and default checkbox into a recycled row. Taps on a row's delete, edit
 * and default controls all reach onClick, which reads the row position from the view's tag and
 * dispatches to one action. Edit opens EditAddressActivity for a result. Delete and set-default
 * show a progress dialog and queue a network request whose listeners are handed this adapter. The
 * fields those listeners may need are package-private so classes in this package can reach them.
 */
package com.fenvenor.instalment.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.activity.EditAddressActivity;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.DeleteAddressRequest;
import com.fenvenor.instalment.network.SetDefaultAddressRequest;
import com.fenvenor.instalment.util.CartPrefs;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {

    List<AddressBean.Body.Addresses> addresses;
    LinearLayout emptyView;
    LinearLayout contentView;
    AddressViewHolder viewHolder;
    /**
     * Set together with selectedAddress and currentAddress when set-default is tapped, because the
     * request's listeners receive only the adapter.
     */
    int selectedPosition;
    AddressBean.Body.Addresses selectedAddress;
    private AddressBean.Body.Addresses currentAddress;
    ProgressDialog progressDialog;
    Activity activity;
    private ListView listView;

    public AddressAdapter() {
    }

    public AddressAdapter(Activity activity, List<AddressBean.Body.Addresses> addresses, LinearLayout emptyView, LinearLayout contentView) {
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
        // Looks up the list in the activity on every bind, so the activity layout must contain
        // lv_address; a null result would fail at setOnItemClickListener below.
        listView = (ListView) activity.findViewById(R.id.lv_address);
        viewHolder = new AddressViewHolder();
        final AddressBean.Body.Addresses address = addresses.get(position);

        // Views are found only when a row is inflated; a recycled row brings its holder back
        // through its tag, which replaces the fresh holder made above.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_listview_address, null);
            viewHolder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.editText = (TextView) convertView.findViewById(R.id.tv_edit);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.defaultCheckBox = (CheckBox) convertView.findViewById(R.id.cb_default);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        //设置地址信息
        viewHolder.nameText.setText(address.getPerson());
        viewHolder.phoneText.setText(address.getMobilePhone());
        viewHolder.addressText.setText(address.getProvince() + address.getAddress());
        viewHolder.defaultCheckBox.setChecked(address.isIsDefault());
        // The label switches with the flag so that a recycled row never keeps the previous
        // address's text.
        if (address.isIsDefault()) {
            viewHolder.defaultCheckBox.setText("默认地址");
        } else {
            viewHolder.defaultCheckBox.setText("设为默认");
        }

        // Each clickable view carries its row position so the shared onClick can tell which
        // address was hit.
        viewHolder.deleteText.setTag(position);
        viewHolder.editText.setTag(position);
        viewHolder.defaultCheckBox.setTag(position);
        viewHolder.deleteText.setOnClickListener(this);
        viewHolder.editText.setOnClickListener(this);
        viewHolder.defaultCheckBox.setOnClickListener(this);
        listView.setOnItemClickListener(new NoOpItemClickListener(this));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast works because all three registered views were tagged with an Integer position
        // in getView.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.cb_default:
                setDefaultAddress(position);
                break;
            case R.id.tv_edit:
                editAddress(position);
                break;
            case R.id.tv_delete:
                deleteAddress(position);
                break;
        }
    }

    /**
     * Tapping the current default sends no request: the list is refreshed and the activity closes.
     * Otherwise the checkbox is disabled and a cancelable, indeterminate dialog is shown while the
     * request with the address id and stored token is queued.
     */
    private void setDefaultAddress(int position) {
        selectedAddress = addresses.get(position);
        selectedPosition = position;
        currentAddress = addresses.get(position);
        if (!addresses.get(position).isIsDefault()) {
            viewHolder.defaultCheckBox.setClickable(false);
            progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
            SetDefaultAddressRequest setDefaultRequest = new SetDefaultAddressRequest(selectedAddress.getId(),
                    CartPrefs.getToken(activity), new SetDefaultAddressListener(this), new SetDefaultAddressErrorListener(this));
            RequestManager.getInstance().add(setDefaultRequest);
        } else {
            notifyDataSetChanged();
            activity.finish();
        }
    }

    /**
     * Hands the address to the edit screen with onlyOne true when it is the sole entry, so a list
     * of one gives true and a list of three gives false. Request code 1 identifies the result that
     * comes back.
     */
    private void editAddress(int position) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("address", addresses.get(position));
        if (addresses != null && addresses.size() == 1) {
            intent.putExtra("onlyOne", true);
        } else {
            intent.putExtra("onlyOne", false);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Disables the delete button and shows a cancelable dialog before queuing the delete by
     * address id and token; the success listener also receives the position so it can drop that
     * row.
     */
    private void deleteAddress(final int position) {
        viewHolder.deleteText.setClickable(false);
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        DeleteAddressRequest deleteRequest = new DeleteAddressRequest(addresses.get(position).getId(),
                CartPrefs.getToken(activity), new DeleteAddressListener(this, position), new DeleteAddressErrorListener(this));
        RequestManager.getInstance().add(deleteRequest);
    }

    static class AddressViewHolder {

        CheckBox defaultCheckBox;
        TextView deleteText;
        private TextView editText;
        private TextView nameText;
        private TextView phoneText;
        private TextView addressText;
    }
}
