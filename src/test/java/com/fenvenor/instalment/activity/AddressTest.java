/*
 * Walks the delivery address flow of the logged-in demo user, from the Mine tab through the
 * address list and its editor. It adds an address whose region is filled from a faked device
 * location, then swaps the default and edits and deletes the new address. Each editor result is
 * passed back with receiveResult. The final reopening checks what the server kept.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's delivery addresses from the Mine tab: list, add, set default, edit, delete. */
public class AddressTest extends ShopTestBase {

    @After
    public void forgetLocation() {
        // Clears the faked location so later tests see none.
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void addressesAreAddedMadeDefaultEditedAndDeletedOnTheServer() {
        BDLocation here = new BDLocation();
        here.setProvince("上海市");
        here.setCity("上海市");
        here.setDistrict("徐汇区");
        // A network-type fix together with province, city and district, which the editor shows as
        // the region.
        here.setLocType(BDLocation.TypeNetWorkLocation);
        LocationClient.setDeviceLocation(here);
        logIn();
        MineActivity mine = open(MineActivity.class);
        tap(mine, R.id.rl_address);
        AddressActivity addresses = next(mine, AddressActivity.class);
        assertEquals("地址管理", text(addresses, R.id.tvTitle));
        waitFor(() -> addresses.adapter != null);
        // The demo user starts with exactly one address on the server.
        assertEquals(1, addresses.adapter.getCount());

        // A new address: the device's location fills the region; the name is forgotten at first.
        tap(addresses, R.id.btn_add);
        // The intent is peeked before next() consumes it, because receiveResult needs the original
        // request.
        Intent add = shadowOf(addresses).peekNextStartedActivityForResult().intent;
        EditAddressActivity editor = next(addresses, EditAddressActivity.class);
        assertEquals("上海市 上海市 徐汇区", text(editor, R.id.tv_address_location));
        type(editor, R.id.et_phone, "13900000048");
        type(editor, R.id.et_address, "漕溪北路 1 号");
        assertEquals("收件人不能为空", toastAfter(() -> tap(editor, R.id.btn_save_address)));
        // A refused save leaves the save button clickable, so the user can try again.
        assertTrue(editor.saveButton.isClickable());
        type(editor, R.id.et_name, "王五");
        tap(editor, R.id.tb_default);
        tap(editor, R.id.btn_save_address);
        waitFor(editor::isFinishing);
        // The editor's result code is handed back, so the list reloads from the server.
        shadowOf(addresses).receiveResult(add, shadowOf(editor).getResultCode(), null);
        waitFor(() -> addresses.adapter.getCount() == 2);
        // The new default address sorts first, at index 0.
        assertEquals("王五", addresses.addresses.get(0).getPerson());
        assertTrue(addresses.addresses.get(0).isIsDefault());

        // The old one becomes the default again.
        tap(row(addresses, 1).findViewById(R.id.cb_default));
        waitFor(() -> "张三".equals(addresses.addresses.get(0).getPerson()));
        assertEquals("默认地址", ((TextView) row(addresses, 0).findViewById(R.id.cb_default)).getText().toString());

        // Edit the new one's street.
        tap(row(addresses, 1).findViewById(R.id.tv_edit));
        Intent edit = shadowOf(addresses).peekNextStartedActivityForResult().intent;
        EditAddressActivity changer = next(addresses, EditAddressActivity.class);
        assertEquals("编辑收货地址", text(changer, R.id.tvTitle));
        assertEquals("王五", text(changer, R.id.et_name));
        type(changer, R.id.et_address, "漕溪北路 2 号");
        tap(changer, R.id.btn_save_address);
        waitFor(changer::isFinishing);
        shadowOf(addresses).receiveResult(edit, shadowOf(changer).getResultCode(), null);
        // Both parts are required: the progress dialog gone and row 1 showing the new street.
        waitFor(() -> !addresses.progressDialog.isShowing() && "漕溪北路 2 号".equals(addresses.addresses.get(1).getAddress()));
        assertEquals("张三", addresses.addresses.get(0).getPerson());

        // Delete it; the server keeps the one left.
        tap(row(addresses, 1).findViewById(R.id.tv_delete));
        waitFor(() -> addresses.adapter.getCount() == 1);
        // A newly opened list reads the server, showing the deletion was stored and not only
        // removed locally.
        AddressActivity reopened = open(AddressActivity.class);
        waitFor(() -> reopened.adapter != null);
        assertEquals(1, reopened.adapter.getCount());
        assertEquals("张三", reopened.addresses.get(0).getPerson());
    }

    private static View row(AddressActivity addresses, int position) {
        // A null convertView makes the adapter build a fresh row view for the position.
        return addresses.adapter.getView(position, null, addresses.addressList);
    }
}
