/*
 * Tests OrderDetailActivity, reached either by tapping a goods row in the order list or through
 * the detail helper. It checks the state text, address, totals, and the deposit and instalment
 * rows with their dialog and scheme page. It then follows cancel and receive against the server's
 * order status. The cancelled-meanwhile cases cancel the order directly through
 * CancelOrderRequest, so the page works on an order the server no longer has and shows the
 * server's "订单不存在" message.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.CancelOrderRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail, cancelling an order from it, and receiving a whole order from it. */
public class OrderDetailActivityTest extends OrderTestBase {

    @Test
    public void detailShowsTheOrderWithItsDepositAndInstalmentRows() throws Exception {
        logIn();
        // a sold-out good: paid by instalments, the order waits for its deposit
        String code = paidOrder("G004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        // The list opens with no index extra, so it shows all orders, and the new order is
        // expected in row 0.
        OrderActivity list = openLoaded(OrderActivity.class, intent);
        ListView goods = (ListView) row((ListView) list.findViewById(R.id.lv_order_list), 0)
                .findViewById(R.id.lv_order_commodity_list);
        goods.performItemClick(row(goods, 0), 0, 0);
        OrderDetailActivity activity = openLoaded(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity());

        assertEquals("审核通过,待付定金", text(activity, R.id.tv_order_state));
        assertEquals(code, text(activity, R.id.tv_order_code));
        // Only the yyyy-MM-dd HH:mm:ss format is checked, since the time depends on when the order
        // was made.
        assertTrue(text(activity, R.id.tv_order_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("张三", text(activity, R.id.tv_receive_name));
        assertEquals("13800000000", text(activity, R.id.tv_receive_phone));
        assertEquals("浙江省 杭州市 西湖区 文三路 100 号", text(activity, R.id.tv_receive_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_address_default).getVisibility());
        assertEquals("云书笔记本 14 英寸", text(row((ListView) activity.findViewById(R.id.lv_order_commodity_list), 0), R.id.tv_goods_name));
        assertEquals("¥ 0.00", text(activity, R.id.tv_coupon_money));
        assertEquals("¥ 4,399.00", text(activity, R.id.tv_total_amount_after_discount));
        assertEquals("取消订单", text(activity, R.id.btn_order_detail_left));
        assertEquals("支付定金", text(activity, R.id.btn_order_detail_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_order_detail_right).getVisibility());

        // deposit: the last of 6 periods, explained by the rule dialog
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_earnest).getVisibility());
        assertEquals("¥ 759.55", text(activity, R.id.tv_earnest));
        activity.findViewById(R.id.iv_earnest).performClick();
        View rule = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The rule dialog's tip must state the same 759.55 that tv_earnest shows.
        assertTrue(text(rule, R.id.tv_petty_cash_tip).contains("需付定金1期，共计759.55元"));
        rule.findViewById(R.id.iv_petty_cash_rule_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // instalments: the first period, and the whole plan on its own page
        assertEquals("¥ 759.56x6期", text(activity, R.id.tv_scheme));
        activity.findViewById(R.id.rl_scheme).performClick();
        Intent scheme = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), scheme.getComponent().getClassName());
        // The scheme extra carries all six periods, and the list is read back with
        // getSerializableExtra.
        assertEquals(6, ((List<?>) scheme.getSerializableExtra("scheme")).size());
    }

    @Test
    public void anOrderCancelledMeanwhileShowsTheServerMessage() throws Exception {
        logIn();
        String code = unpaidOrder("G008");
        // Cancelled before the page opens: its load gets the server's message as a toast, and the
        // state text stays empty.
        RequestManager.getInstance().add(new CancelOrderRequest(token(), code, reply -> { }, null));
        waitFor(() -> server.orderStatus(code) == -1);
        OrderDetailActivity activity = detail(code);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_order_state));
    }

    @Test
    public void aRefusedCancelShowsTheServerMessageAndStopsTheSpinner() throws Exception {
        logIn();
        String code = unpaidOrder("G008");
        OrderDetailActivity activity = detail(code);
        // Cancelled after the page loaded, so the page still offers cancel. Confirming it is
        // refused by the server.
        RequestManager.getInstance().add(new CancelOrderRequest(token(), code, reply -> { }, null));
        waitFor(() -> server.orderStatus(code) == -1);
        activity.findViewById(R.id.btn_order_detail_left).performClick();
        assertEquals("订单不存在", toastAfter(() -> clickInDialog(R.id.confirm)));
        // After the refusal the cancel dialog is closed and the page stays open.
        assertFalse(activity.cancelDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelAsksFirstThenClosesThePage() throws Exception {
        logIn();
        String code = unpaidOrder("G008");
        OrderDetailActivity activity = detail(code);
        // An unpaid order shows 去结算 on the right button, where the awaiting-deposit order showed
        // 支付定金.
        assertEquals("去结算", text(activity, R.id.btn_order_detail_right));

        activity.findViewById(R.id.btn_order_detail_left).performClick();
        clickInDialog(R.id.cancel);
        waitFor(() -> true);
        // Declining the dialog sends no cancel: the status stays 0 and the page remains open.
        assertEquals(Integer.valueOf(0), server.orderStatus(code));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_order_detail_left).performClick();
        clickInDialog(R.id.confirm);
        // A confirmed cancel closes the page once the server has set status -1.
        waitFor(activity::isFinishing);
        assertEquals(Integer.valueOf(-1), server.orderStatus(code));
    }

    @Test
    public void receiveAWholeOrder() {
        logIn();
        List<String> codes = server.orderCodes(ShopServer.DEMO_MOBILE);
        // Takes the demo user's last code as the seeded shipped order, the same one the logistics
        // test reads.
        String seeded = codes.get(codes.size() - 1);
        OrderDetailActivity activity = detail(seeded);
        assertEquals("已发货", text(activity, R.id.tv_order_state));
        // A shipped order offers no cancel button, only the receive button on the right.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order_detail_left).getVisibility());

        activity.findViewById(R.id.btn_order_detail_right).performClick();
        // After receiving, the page shows 交易成功 and the server holds status 61.
        waitFor(() -> "交易成功".equals(text(activity, R.id.tv_order_state)));
        assertEquals(Integer.valueOf(61), server.orderStatus(seeded));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order_detail_right).getVisibility());
        View goods = row((ListView) activity.findViewById(R.id.lv_order_commodity_list), 0);
        assertEquals("已收货", text(goods, R.id.tv_order_state));
        assertEquals(View.GONE, goods.findViewById(R.id.rl_receive).getVisibility());
    }
}
