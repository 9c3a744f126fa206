/*
 * Covers the delivery address around OrderConfirmActivity. It goes through the address list,
 * deleting every address, the dialog when submitting without one, the edit form's required-field
 * toasts and area picker, making an address the default, and choosing a non-default address for
 * one order. Each next screen is built from the intent its caller started, and back hands results
 * to the caller. A saved address comes back to the confirm page through the controller's
 * newIntent. Addresses are added and orders read straight from the server through call.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fenvenor.instalment.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The delivery address at checkout, with the confirm screen's no-address dialog. */
public class CheckoutAddressTest extends CheckoutTestBase {

    /**
     * Clears the device location fix after every test, so a fix set by one test never reaches the
     * next.
     */
    @After
    public void noFix() {
        LocationClient.setDeviceLocation(null);
    }

    private static OrderAddressActivity addressList(OrderConfirmActivity confirm) {
        // Tapping the address block starts the list screen. It is then built from that very
        // intent.
        confirm.findViewById(R.id.fl_address).performClick();
        return Robolectric.buildActivity(OrderAddressActivity.class, started(confirm, OrderAddressActivity.class)).setup().get();
    }

    /** Waits for the list's rows and taps the one at the position. */
    private static void tapRow(ListView list, int position) {
        // Rows appear only after the server's reply. The position is passed as the row id too.
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void addressesDeletedThenOneAddedAtCheckout() throws Exception {
        String token = logIn();
        // Adds a second, non-default address, so the list has at least two rows whichever test
        // runs first.
        call("order/address/save.json?token=" + token, "{\"person\":\"赵六\",\"mobilePhone\":\"13700000003\","
                + "\"province\":\"北京市 北京市 海淀区\",\"city\":\"\",\"address\":\"中关村 2 号\",\"isDefault\":false}");
        ActivityController<OrderConfirmActivity> controller = confirmPhone();
        OrderConfirmActivity confirm = controller.get();
        // The default address is shown only once the confirm page has loaded it.
        waitFor(() -> confirm.findViewById(R.id.ll_default_address).getVisibility() == View.VISIBLE);

        OrderAddressActivity list = addressList(confirm);
        ListView rows = (ListView) list.findViewById(R.id.lv_address);
        waitFor(() -> rows.getChildCount() > 0);
        // Keeps deleting the first row until the adapter is empty. count is taken before each
        // delete so the wait can see it fall.
        while (rows.getAdapter().getCount() > 0) {
            int count = rows.getAdapter().getCount();
            rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
            waitFor(() -> rows.getAdapter().getCount() < count);
            // No row is left to check after the last delete.
            if (count > 1) {
                // The default, listed first, is gone: the row in its place shows no default label.
                waitFor(() -> rows.getChildCount() == count - 1);
                assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
            }
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_address).getVisibility());
        // The back arrow finishes the list, and back hands its result to the confirm page.
        list.findViewById(R.id.ivLeft).performClick();
        back(confirm, list);
        waitFor(() -> confirm.findViewById(R.id.ll_empty_address).getVisibility() == View.VISIBLE);

        // Submitting without an address asks for one.
        confirm.findViewById(R.id.btn_submit).performClick();
        // Confirming the dialog starts the address list, which is built from that intent next.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        OrderAddressActivity empty = Robolectric.buildActivity(OrderAddressActivity.class, started(confirm, OrderAddressActivity.class)).setup().get();
        waitFor(() -> empty.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.btn_add_address).performClick();
        OrderEditAddressActivity edit = Robolectric.buildActivity(OrderEditAddressActivity.class, started(empty, OrderEditAddressActivity.class)).setup().get();

        // The empty fields, in the code's order; the region comes from the area picker.
        View save = edit.findViewById(R.id.btn_save_address);
        save.performClick();
        assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "李四");
        save.performClick();
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_phone, "13900000001");
        save.performClick();
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ll_sel_address).performClick();
        SelLocationActivity picker = Robolectric.buildActivity(SelLocationActivity.class, started(edit, SelLocationActivity.class)).setup().get();
        ListView areas = (ListView) picker.findViewById(R.id.lv_location);
        // The position is looked up again before each tap, because each tap reloads the list with
        // the next level's names.
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            tapRow(areas, ((ArrayAdapter<String>) areas.getAdapter()).getPosition(name));
        }
        back(edit, picker);
        // The picked region is shown with a trailing space after the district.
        assertEquals("广东省 深圳市 南山区 ", text(edit, R.id.tv_address_location));
        save.performClick();
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_address, "科技园 8 号");
        save.performClick();

        // Saved: back on the confirm page with the new address, and the order goes there.
        controller.newIntent(started(edit, OrderConfirmActivity.class));
        // The confirm page joins region and street with no space between them.
        assertEquals("广东省 深圳市 南山区科技园 8 号", text(confirm, R.id.tv_address_detail));
        confirm.findViewById(R.id.btn_submit).performClick();
        JsonObject delivery = order(token, started(confirm, SelPayTypeActivity.class).getStringExtra("orderCode")).getAsJsonObject("deliveryInfo");
        assertEquals("李四", delivery.get("person").getAsString());
        // The stored address has a space between region and street, unlike the screen above.
        assertEquals("广东省 深圳市 南山区 科技园 8 号", delivery.get("address").getAsString());
        // The only address is stored as the default, though its toggle was never touched.
        assertEquals(true, delivery.get("isDefault").getAsBoolean());
    }

    /** Whichever test runs first, the user has one address here; the second one is listed after the default. */
    @Test
    public void editedAddressBecomesDefaultAndAnotherCanBePicked() throws Exception {
        String token = logIn();
        call("order/address/save.json?token=" + token, "{\"person\":\"王五\",\"mobilePhone\":\"13700000002\","
                + "\"province\":\"北京市 北京市 朝阳区\",\"city\":\"\",\"address\":\"建国路 1 号\",\"isDefault\":false}");
        // A GPS fix somewhere other than the saved region, so the check below can see that the
        // edit form keeps the saved region.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setProvince("浙江省");
        fix.setCity("宁波市");
        fix.setDistrict("鄞州区");
        LocationClient.setDeviceLocation(fix);
        ActivityController<OrderConfirmActivity> controller = confirmPhone();
        OrderConfirmActivity confirm = controller.get();

        // Edit: the saved region stays though the device has a fix, and the toggle makes it the default.
        OrderAddressActivity list = addressList(confirm);
        ListView rows = (ListView) list.findViewById(R.id.lv_address);
        // Two rows: the default first, then the address added above.
        waitFor(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(1);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_default).getVisibility());
        row.findViewById(R.id.iv_edit).performClick();
        OrderEditAddressActivity edit = Robolectric.buildActivity(OrderEditAddressActivity.class, started(list, OrderEditAddressActivity.class)).setup().get();
        settle();
        assertEquals("北京市 北京市 朝阳区", text(edit, R.id.tv_address_location));
        // Switching the toggle on marks this address as the default when saved.
        edit.findViewById(R.id.tb_default).performClick();
        edit.findViewById(R.id.btn_save_address).performClick();
        controller.newIntent(started(edit, OrderConfirmActivity.class));
        assertEquals("北京市 北京市 朝阳区建国路 1 号", text(confirm, R.id.tv_address_detail));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_address_default).getVisibility());
        // On the server, exactly the edited address is now the default.
        for (JsonElement a : call("order/address/all.json?token=" + token, null).getAsJsonArray("addresses")) {
            assertEquals("王五".equals(a.getAsJsonObject().get("person").getAsString()), a.getAsJsonObject().get("isDefault").getAsBoolean());
        }

        // Picking another one (the default is listed first) for this order only.
        list = addressList(confirm);
        ListView again = (ListView) list.findViewById(R.id.lv_address);
        // After the edit, the edited address is the default and listed first, so row 1 is the
        // other one.
        tapRow(again, 1);
        String person = ((TextView) again.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        back(confirm, list);
        assertEquals(person, text(confirm, R.id.tv_address_name));
        // The default label is hidden because the picked address is not the default.
        assertEquals(View.GONE, confirm.findViewById(R.id.tv_address_default).getVisibility());
        confirm.findViewById(R.id.btn_submit).performClick();
        JsonObject delivery = order(token, started(confirm, SelPayTypeActivity.class).getStringExtra("orderCode")).getAsJsonObject("deliveryInfo");
        assertEquals(person, delivery.get("person").getAsString());
    }
}
