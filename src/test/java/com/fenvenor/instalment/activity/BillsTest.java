/*
 * Opens the bills screen from the Mine tab for the demo user and checks the one open instalment
 * bill and its order link. It also checks the empty cleared tab and the repayment help page, and
 * that an expired session sends the user to log in.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.ListView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bills of the instalment orders, open and cleared, from the Mine tab. */
public class BillsTest extends ShopTestBase {

    @Test
    public void openBillsShowTheInstalmentPlanAndClearedOnesAreEmpty() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        // The Mine screen's own request must finish first, or its progress dialog would still be
        // over the screen.
        waitFor(() -> !mine.progressDialog.isShowing());
        tap(mine, R.id.rl_mybill);
        BillsActivity bills = next(mine, BillsActivity.class);
        assertEquals("我的账单", text(bills, R.id.tvTitle));
        waitFor(() -> bills.billList.getAdapter() != null);

        // The demo user's earphones, 499.00 over 6 periods with no fee (a 6-period coupon).
        ListView list = bills.billList;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String order = server.orderCodes(ShopServer.DEMO_MOBILE).get(0);
        assertEquals(order, text(row, R.id.tv_orderCode));
        assertEquals("¥ 499.00", text(row, R.id.tv_bill_total_money));
        // 499.00 / 6 = 83.1666..., shown rounded as 83.17 per period.
        assertEquals("¥ 83.17x6期", text(row, R.id.tv_bill_install_money));
        assertEquals("¥ 83.17", text(row, R.id.tv_now_pay));
        // The first of six periods is due.
        assertEquals("1/6", text(row, R.id.tv_bill_install));
        assertEquals("本期还款", text(row, R.id.btn_right));
        tap(row.findViewById(R.id.tv_show_order));
        // The order detail screen receives the order code in the orderDetail extra.
        assertEquals(order, started(bills, OrderDetailActivity.class).getStringExtra("orderDetail"));

        tap(bills, R.id.tv_cleared);
        // The cleared tab has no bills, so the empty layout replaces the list.
        waitFor(() -> bills.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        tap(bills, R.id.tvRight);
        assertTrue(started(bills, WebViewActivity.class).getExtras().getString("url").endsWith("/h5/html/repayment.html"));

        // A session that has run out sends the user to log in again.
        server.expireTokens();
        tap(bills, R.id.tv_not_cleared);
        waitFor(() -> shadowOf(bills).peekNextStartedActivity() != null);
        started(bills, LoginActivity.class);
    }

}
