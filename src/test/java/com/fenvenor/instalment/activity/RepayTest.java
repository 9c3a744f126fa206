/*
 * Repays the current period of the first bill, starting from BillsActivity. The row's right button
 * opens PaymentConfirmActivity. A cancelled Alipay leaves the bill untouched, while a successful
 * one completes one period, adds the amount back to usable credit, and returns to the bill list
 * with type "1". PayTask's paid flag is reset after each test.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Repaying this period of a bill through Alipay, from the bill list. */
public class RepayTest extends ShopTestBase {

    @After
    public void unpay() {
        PayTask.setPaid(false);
    }

    @Test
    public void repayingMarksThePeriodPaidAndReturnsToTheBills() {
        logIn();
        BillsActivity bills = open(BillsActivity.class);
        waitFor(() -> bills.billList.getAdapter() != null);
        ListView list = bills.billList;
        // The row is built straight from the adapter's getView, so no layout pass is needed before
        // tapping its button.
        View row = list.getAdapter().getView(0, null, list);
        tap(row.findViewById(R.id.btn_right));
        PaymentConfirmActivity pay = next(bills, PaymentConfirmActivity.class);
        // The confirm screen fills its fields only after prepaymentData arrives, so every read
        // waits for it.
        waitFor(() -> pay.prepaymentData != null);
        String order = pay.prepaymentData.getOrderCode();
        assertEquals("账单还款", text(pay, R.id.tvTitle));
        assertEquals(order, text(pay, R.id.tv_order_code));
        assertEquals("83.17", text(pay, R.id.tv_over_money));
        assertEquals("1期/6期", text(pay, R.id.tv_instalment));

        // Leaving Alipay without paying changes nothing.
        assertEquals("用户取消", toastAfter(() -> tap(pay, R.id.btn_prepayment)));
        // A cancel leaves the bill's completed periods at 0.
        assertEquals(0, server.billCompleteNum(order));

        PayTask.setPaid(true);
        tap(pay, R.id.btn_prepayment);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("1", started(pay, BillsActivity.class).getStringExtra("type"));
        assertEquals(1, server.billCompleteNum(order));
        // Usable credit rises by 8317, the 83.17 repaid, counted in cents.
        assertEquals(450100 + 8317, server.usable(ShopServer.DEMO_MOBILE));
    }
}
