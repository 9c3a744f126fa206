/*
 * Tests OrderActivity opened the way Mine's links open it. It works the list through its tabs, the
 * per-order buttons and the per-item receive button, and checks both the views and the server's
 * order status. Each test makes its own orders with shippedOrder or unpaidOrder after logging in.
 * Unpaid orders are cancelled at the end through CancelOrderRequest, so later tests do not list
 * them. Statuses compared here are 0 for an order still open, -1 once cancelled and 61 once
 * received. Asynchronous replies are awaited with waitFor or waitUntilDialogGone before any view
 * is read.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.CancelOrderRequest;
import com.fenvenor.instalment.network.ConfirmReceiveRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CartPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists, cancelling and receiving an order from the list; the entry is Mine's order links. */
public class OrderActivityTest extends OrderTestBase {

    /** OrderActivity as MineActivity starts it: no extra for all orders, index 1 to pay, 2 to receive. */
    private static OrderActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        // Index 0 adds no extra, which is the all-orders list that open(0) needs.
        if (index > 0) {
            intent.putExtra("index", index);
        }
        return openLoaded(OrderActivity.class, intent);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_order_list);
    }

    /**
     * A tab click reloads the list, and waiting for the dialog to close means the list holds the
     * new tab's rows.
     */
    private static void tab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitUntilDialogGone();
    }

    @Test
    public void listsShowEachStateWithItsTextsAndButtons() throws Exception {
        logIn();
        // Index 1 is the to-pay list, which is empty because no unpaid order exists yet.
        OrderActivity activity = open(1);
        assertEquals("待付款", text(activity, R.id.tvTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
        activity.findViewById(R.id.btn_go_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The go-home button sends MainActivity index 0, its first tab.
        assertEquals(0, home.getIntExtra("index", -1));

        // These orders are created after the page loaded, so they appear only once a tab click
        // reloads the list.
        String shipped = shippedOrder("G003");
        String unpaid = unpaidOrder("G008");
        tab(activity, R.id.tv_all);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        // The unpaid order was made last and is expected in row 0, so the list shows the later
        // order first.
        View row = row(list(activity), 0);
        assertEquals("订单号:" + unpaid, text(row, R.id.tv_orderCode));
        assertEquals("等待付款", text(row, R.id.tv_orderStatus));
        assertEquals("¥ 49.00", text(row, R.id.tv_goods_total_money));
        assertEquals("取消订单", text(row, R.id.btn_order_left));
        assertEquals("去结算", text(row, R.id.btn_order_right));
        assertEquals(View.VISIBLE, visibility(row, R.id.btn_order_left));
        row = row(list(activity), 1);
        assertEquals("订单号:" + shipped, text(row, R.id.tv_orderCode));
        assertEquals("已发货", text(row, R.id.tv_orderStatus));
        assertEquals(View.GONE, visibility(row, R.id.btn_order_left));
        assertEquals("全部收货", text(row, R.id.btn_order_right));
        // Each order row holds its own goods ListView; the receive controls live on the goods
        // rows.
        View goods = row((ListView) row.findViewById(R.id.lv_order_commodity_list), 0);
        assertEquals("待收货", text(goods, R.id.tv_order_state));
        assertEquals(View.VISIBLE, visibility(goods, R.id.rl_receive));

        tab(activity, R.id.tv_nopay);
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("订单号:" + unpaid, text(row(list(activity), 0), R.id.tv_orderCode));
        tab(activity, R.id.tv_noreceive);
        assertEquals("订单号:" + shipped, text(row(list(activity), 0), R.id.tv_orderCode));
        // Walks only the laid-out children, so every visible row in the to-receive tab must be
        // shipped. That includes any shipped order the demo user already had.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            assertEquals("已发货", text(list(activity).getChildAt(i), R.id.tv_orderStatus));
        }
        // Removes the unpaid order so it does not appear in other tests' to-pay lists.
        cancel(unpaid);
    }

    @Test
    public void expiredLoginGoesToLoginAndBackHome() {
        logIn();
        // Expiring tokens makes the stored token rejected on the first load. The page clears it to
        // "" and starts login for result with 1008.
        server.expireTokens();
        OrderActivity activity = open(0);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1008, login.requestCode);
        assertEquals("", CartPrefs.getToken(activity));
        // Cancelling the login sends the user to MainActivity and finishes the order page.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAsksFirstThenTheOrderLeavesTheList() throws Exception {
        logIn();
        String unpaid = unpaidOrder("G008");
        OrderActivity activity = open(1);
        View row = row(list(activity), 0);
        assertEquals("订单号:" + unpaid, text(row, R.id.tv_orderCode));

        row.findViewById(R.id.btn_order_left).performClick();
        assertEquals("确定要取消此订单吗?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        // Declining must send nothing: after waiting, the server still has status 0 for the order.
        clickInDialog(R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> true);
        assertEquals(Integer.valueOf(0), server.orderStatus(unpaid));

        row.findViewById(R.id.btn_order_left).performClick();
        clickInDialog(R.id.confirm);
        waitFor(() -> server.orderStatus(unpaid) == -1);
        waitUntilDialogGone();
        ListView list = list(activity);
        // Either the list is hidden because the to-pay tab is now empty, or its first row is
        // another order.
        waitFor(() -> list.getVisibility() == View.GONE
                || list.getChildCount() > 0 && !text(list.getChildAt(0), R.id.tv_orderCode).endsWith(unpaid));
    }

    @Test
    public void receiveOneItemThenAWholeOrder() throws Exception {
        logIn();
        // Two shipped orders: the older one, first, sits in row 1, and its first item is received
        // on its own.
        String first = shippedOrder("G003");
        String second = shippedOrder("G003");
        OrderActivity activity = open(2);
        View goods = row((ListView) row(list(activity), 1).findViewById(R.id.lv_order_commodity_list), 0);
        goods.findViewById(R.id.btn_receive).performClick();
        waitFor(() -> server.orderStatus(first) == 61);
        waitUntilDialogGone();
        // the list reloads: the received order has left "待收货"
        View row = row(list(activity), 0);
        assertEquals("订单号:" + second, text(row, R.id.tv_orderCode));
        // Waits for the reload to drop the received order from the second row as well.
        waitFor(() -> list(activity).getChildCount() < 2 || !text(list(activity).getChildAt(1), R.id.tv_orderCode).endsWith(first));

        // The whole-order button on the remaining order, now row 0, receives every item at once.
        row.findViewById(R.id.btn_order_right).performClick();
        waitUntilDialogGone();
        assertEquals(Integer.valueOf(61), server.orderStatus(second));
        row = row(list(activity), 0);
        assertEquals("交易成功", text(row, R.id.tv_orderStatus));
        // A received order shows 交易成功 and no receive buttons, on either the order row or its goods
        // rows.
        assertEquals(View.GONE, visibility(row, R.id.btn_order_right));
        goods = row((ListView) row.findViewById(R.id.lv_order_commodity_list), 0);
        assertEquals("已收货", text(goods, R.id.tv_order_state));
        assertEquals(View.GONE, visibility(goods, R.id.rl_receive));
    }

    @Test
    public void receivingAnOrderReceivedElsewhereShowsTheServerMessage() throws Exception {
        logIn();
        String shipped = shippedOrder("G003");
        OrderActivity activity = open(2);
        View row = row(list(activity), 0);
        // received meanwhile on its detail page
        RequestManager.getInstance().add(new ConfirmReceiveRequest(token(), shipped, reply -> { }, null));
        waitFor(() -> server.orderStatus(shipped) == 61);

        row.findViewById(R.id.btn_order_right).performClick();
        waitUntilDialogGone();
        assertEquals("订单不在待收货状态", ShadowToast.getTextOfLatestToast());
        // The refusal is only toasted, and the row keeps its 已发货 status.
        assertEquals("已发货", text(row(list(activity), 0), R.id.tv_orderStatus));
    }

    @Test
    public void payingAnIntentOrderTwiceSendsItsOwnTotalEachTime() throws Exception {
        logIn();
        String unpaid = unpaidOrder("G008");
        OrderActivity activity = open(1);
        View row = row(list(activity), 0);
        // Forces the intent flag on the loaded order model, so the right button takes the
        // intent-order path to OrderConfirmActivity.
        activity.orders.get(0).setIntentOrder(true); // as the list marks an intent order
        // Tapping twice checks the total is not carried over. The ¥49.00 order must send 4900 each
        // time, not 9800 on the second tap.
        for (int i = 0; i < 2; i++) {
            row.findViewById(R.id.btn_order_right).performClick();
            Intent confirm = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
            assertEquals(4900, confirm.getIntExtra("totalOrderMoney", 0));
        }
        cancel(unpaid);
    }

    /** Cancels an order as its detail page would, so no unpaid order outlives the test. */
    private static void cancel(String code) {
        // The reply is ignored and there is no error listener; only the server status is awaited.
        RequestManager.getInstance().add(new CancelOrderRequest(token(), code, reply -> { }, null));
        waitFor(() -> server.orderStatus(code) == -1);
    }
}
