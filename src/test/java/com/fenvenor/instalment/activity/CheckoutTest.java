/*
 * Tests OrderConfirmActivity when fed intents shaped like the cart's and the order list's.
 * Submitting creates an unpaid order and opens the cashier. An existing order is resubmitted by
 * its code, and cash tickets from CashTicketActivity change the discount and the per-period total.
 * Amounts are in fen over twelve periods. The helpers confirm, tickets and pick wait for the
 * address and for the two-ticket lists before tapping. Between screens, ticket use on the server
 * is changed through call, to test a chosen ticket that is no longer listed.
 */
package com.fenvenor.instalment.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.server.ShopServer;
import com.fenvenor.instalment.util.CartPrefs;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Confirming an order and choosing its cash tickets, from the intents the cart and the order list build. */
public class CheckoutTest extends CheckoutTestBase {

    /**
     * Returns only once the default address has loaded, so submitting has an address to send.
     */
    private static OrderConfirmActivity confirm() {
        OrderConfirmActivity confirm = confirmPhone().get();
        waitFor(() -> confirm.findViewById(R.id.ll_default_address).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /** The cash ticket page opened from the confirm page, on the tab, its two tickets listed. */
    private static CashTicketActivity tickets(OrderConfirmActivity confirm, int tab, int listId) {
        // Opens the ticket page from the confirm page, picks the tab, then waits until its list
        // has both tickets.
        confirm.findViewById(R.id.ll_cash_ticket).performClick();
        CashTicketActivity tickets = Robolectric.buildActivity(CashTicketActivity.class, started(confirm, CashTicketActivity.class)).setup().get();
        tickets.findViewById(tab).performClick();
        ExpandableListView list = (ExpandableListView) tickets.findViewById(listId);
        waitFor(() -> list.getChildCount() == 2);
        return tickets;
    }

    private static void pick(CashTicketActivity tickets, int listId, int position) {
        ExpandableListView list = (ExpandableListView) tickets.findViewById(listId);
        // The position doubles as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void cartCheckoutCreatesOrderAndOpensCashier() {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The cart holds the phone and this cover, but confirm() orders only the phone. Submitting
        // should therefore remove just the phone's line.
        GoodsBean cover = good("G008", 2, 5900, 500);
        CartPrefs.setString(app, "cart", CartPrefs.serializeCart(Arrays.asList(good("G001", 1, 199900, 16787), cover)));
        OrderConfirmActivity confirm = confirm();
        assertEquals("张三", text(confirm, R.id.tv_address_name));
        assertEquals("浙江省 杭州市 西湖区文三路 100 号", text(confirm, R.id.tv_address_detail));
        // The per-period amount 16787 fen shows as ¥ 167.87.
        assertEquals("¥ 167.87", text(confirm, R.id.tv_order_total_money));

        confirm.findViewById(R.id.btn_submit).performClick();
        String code = started(confirm, SelPayTypeActivity.class).getStringExtra("orderCode");
        // A newly submitted order has status 0 on the server.
        assertEquals(Integer.valueOf(0), server.orderStatus(code));
        List<GoodsBean> left = CartPrefs.loadCart(app);
        assertEquals(1, left.size());
        assertEquals("G008", left.get(0).getGoodsCode());
    }

    @Test
    public void intentOrderIsSubmittedByItsCode() throws Exception {
        String token = logIn();
        String code = placeOrder(token, "G003");
        // The order count is taken before resubmitting, to prove no second order is made.
        int orders = server.orderCodes(ShopServer.DEMO_MOBILE).size();
        // As OrderAdapter.startOrderConfirm builds it from the order's items.
        JsonObject item = order(token, code).getAsJsonArray("orderItems").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        // Built as the order list builds it: one line with price 49900 and a per-period amount of
        // 0. isIntent and orderCode mark an existing order.
        intent.putExtra("orderList", (Serializable) new ArrayList<>(Arrays.asList(good(item.get("goodsCode").getAsString(), 1, 49900, 0))));
        intent.putExtra("fqOrderMoney", 0);
        intent.putExtra("totalOrderMoney", 49900);
        intent.putExtra("isIntent", true);
        intent.putExtra("orderCode", code);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        waitFor(() -> confirm.findViewById(R.id.ll_default_address).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.btn_submit).performClick();
        assertEquals(code, started(confirm, SelPayTypeActivity.class).getStringExtra("orderCode"));
        // The code is reused and the order count is unchanged.
        assertEquals(orders, server.orderCodes(ShopServer.DEMO_MOBILE).size());
    }

    @Test
    public void cashTicketLowersTheMonthlyTotal() {
        logIn();
        OrderConfirmActivity confirm = confirm();
        CashTicketActivity tickets = tickets(confirm, R.id.tab_currency, R.id.elv_coupon1);
        // The first ticket in this list gives 50.00 off.
        pick(tickets, R.id.elv_coupon1, 0);
        tickets.findViewById(R.id.tv_sure1).performClick();
        back(confirm, tickets);
        assertEquals("已优惠50.00元", text(confirm, R.id.tv_order_coupon));
        // (1999.00 - 50.00) / 12, rounded up.
        assertEquals("¥ 162.42", text(confirm, R.id.tv_order_total_money));

        tickets = tickets(confirm, R.id.tab_currency, R.id.elv_coupon1);
        // The right-hand button leaves the page with no ticket chosen. The discount goes and the
        // amount returns to 167.87.
        tickets.findViewById(R.id.tvRight).performClick();
        back(confirm, tickets);
        assertEquals("未使用优惠券", text(confirm, R.id.tv_order_coupon));
        assertEquals("¥ 167.87", text(confirm, R.id.tv_order_total_money));
    }

    @Test
    public void aRememberedTicketNoLongerListedComesBackAsNone() throws Exception {
        String token = logIn();
        OrderConfirmActivity confirm = confirm();
        CashTicketActivity tickets = tickets(confirm, R.id.tab_currency, R.id.elv_coupon1);
        // Picks the second ticket and confirms, so the confirm page remembers it.
        pick(tickets, R.id.elv_coupon1, 1);
        tickets.findViewById(R.id.tv_sure1).performClick();
        back(confirm, tickets);
        // Meanwhile the first ticket goes on another order, so one is listed when the page reopens.
        String first = call("coupon/getCouponsByType.json?token=" + token, "{\"type\":1}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("couponCode").getAsString();
        String other = call("order/submit.json?token=" + token, "{\"goods\":[{\"goodCode\":\"G003\",\"goodCount\":1}],"
                + "\"source\":1,\"deliverAddressId\":0,\"couponCodeList\":[\"" + first + "\"]}").getAsJsonObject("data").get("orderCode").getAsString();
        confirm.findViewById(R.id.ll_cash_ticket).performClick();
        CashTicketActivity again = Robolectric.buildActivity(CashTicketActivity.class, started(confirm, CashTicketActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) again.findViewById(R.id.elv_coupon1);
        // The reopened page lists one ticket once the other order has taken the first.
        waitFor(() -> list.getChildCount() == 1);
        // Cancelling the other order after the list has loaded does not change what the page
        // already shows.
        call("order/cancel.json?token=" + token + "&orderCode=" + other, null);
        // Confirming without a fresh pick returns no ticket, so the confirm page shows no coupon
        // in use.
        again.findViewById(R.id.tv_sure1).performClick();
        back(confirm, again);
        assertEquals("未使用优惠券", text(confirm, R.id.tv_order_coupon));
    }

    @Test
    public void stackableTicketsAddUpOnTheOrder() throws Exception {
        String token = logIn();
        OrderConfirmActivity confirm = confirm();
        CashTicketActivity tickets = tickets(confirm, R.id.tab_special, R.id.elv_coupon);
        // On this tab both tickets can be picked together. Per CouponTest they are 10 and 20 yuan,
        // which makes 30.00.
        pick(tickets, R.id.elv_coupon, 0);
        pick(tickets, R.id.elv_coupon, 1);
        tickets.findViewById(R.id.tv_sure).performClick();
        back(confirm, tickets);
        assertEquals("已优惠30.00元", text(confirm, R.id.tv_order_coupon));

        confirm.findViewById(R.id.btn_submit).performClick();
        JsonObject order = order(token, started(confirm, SelPayTypeActivity.class).getStringExtra("orderCode"));
        // The discount is stored in fen: 3000.
        assertEquals(3000, order.get("discountCoupon").getAsInt());
        // The amount due is 189900 less the 3000 discount.
        assertEquals(189900 - 3000, order.get("dealWithAmount").getAsInt());
    }
}
