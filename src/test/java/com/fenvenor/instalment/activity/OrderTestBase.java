/*
 * Builds orders in the states later tests need, by sending the app's own submit and pay requests
 * through RequestManager and then letting the shop server move them on. Each builder stacks on the
 * one before: unpaidOrder submits, paidOrder pays what unpaidOrder submitted, and shippedOrder has
 * the server ship that paid order. Each returns the order code that the next step and the tests
 * key on. The remaining helpers open an activity and wait out its loading dialog, or reach list
 * rows and dialog buttons once they exist.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.network.PayConfirmRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.SubmitOrderRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Orders as a user gets them: submitted and paid through the app's own requests, shipped by the shop. */
abstract class OrderTestBase extends ShopTestBase {

    /** A new unpaid order (0) of one of the good, to the default address. */
    static String unpaidOrder(String goodsCode) throws Exception {
        // The body holds a single goods entry with goodCount 1, and source is sent as 1 just as it
        // stands.
        Map<String, Object> body = new HashMap<>();
        body.put("goods", new JSONArray().put(new JSONObject().put("goodCode", goodsCode).put("goodCount", 1)));
        body.put("source", 1);
        // The reply comes back on a callback, so the order code is handed over through an
        // AtomicReference. It is read only after waitFor has seen it set.
        AtomicReference<String> code = new AtomicReference<>();
        RequestManager.getInstance().add(new SubmitOrderRequest(token(), body,
                reply -> code.set(reply.optJSONObject("body").optJSONObject("data").optString("orderCode")), null));
        waitFor(() -> code.get() != null);
        return code.get();
    }

    /** A new order paid by 6 instalments: 41, or 85 when the good is sold out. */
    static String paidOrder(String goodsCode) throws Exception {
        String code = unpaidOrder(goodsCode);
        Map<String, String> form = new HashMap<>();
        form.put("token", token());
        form.put("orderCode", code);
        form.put("periods", "6");
        form.put("couponCode", "");
        form.put("payPwd", "123456");
        // The pay reply is ignored. Completion is judged instead by the server's order status
        // leaving 0, so the helper returns for either status the order can land in.
        RequestManager.getInstance().add(new PayConfirmRequest(form, reply -> { }, null));
        waitFor(() -> server.orderStatus(code) != 0);
        return code;
    }

    /** A new paid order the shop has shipped (51, its items waiting for receipt). */
    static String shippedOrder(String goodsCode) throws Exception {
        String code = paidOrder(goodsCode);
        // Shipping goes straight to the server rather than through any app screen.
        server.shipOrder(code);
        return code;
    }

    /** The order's detail page, opened with the extra the order list's goods tap puts. */
    static OrderDetailActivity detail(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("orderDetail", code);
        return openLoaded(OrderDetailActivity.class, intent);
    }

    /** Starts the activity with the intent its caller built, and waits for its first request. */
    static <T extends Activity> T openLoaded(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. waitUntilDialogGone then
        // holds the test until the loading dialog closes, so callers always get the loaded screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitUntilDialogGone();
        return activity;
    }

    /** The row view of a list once its adapter has been laid out. */
    static View row(ListView list, int position) {
        // getChildCount counts only rows that have been laid out, so the wait needs more children
        // than position. A position past the rows the list shows never satisfies it.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Returns the visibility of a child view found by id. The id must exist under parent, because
     * findViewById answers null otherwise.
     */
    static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    /** Clicks a button of the latest dialog (the app's confirm dialog). */
    static void clickInDialog(int id) {
        // Only the most recently shown dialog is searched, so the confirm dialog must be the last
        // one opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }
}
