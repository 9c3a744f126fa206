/*
 * Drives the cashier and deposit screens against the shop server, first with Alipay reporting a
 * cancel and then with PayTask.setPaid(true) making it succeed. After each try it checks the order
 * status the server recorded. The @After reset clears the paid flag, which is static, so it cannot
 * carry into later tests.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cashier and Alipay, and the deposit, from the intents their callers build. */
public class PayTest extends CheckoutTestBase {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    @Test
    public void cashierPaysByAlipay() throws Exception {
        String code = placeOrder(logIn(), "G001");
        SelPayTypeActivity cashier = cashier(code);
        assertEquals("¥ 1,899.00", text(cashier, R.id.tv_order_total_money));
        cashier.findViewById(R.id.rl_alipay).performClick();
        // With the flag still false, the tap ends in the cancel toast, and the order must stay at
        // 0.
        waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(0), server.orderStatus(code));

        PayTask.setPaid(true);
        cashier.findViewById(R.id.rl_alipay).performClick();
        // started(...) asserts that the cashier moved on to OrderActivity. Only after that is the
        // server's status expected to read 41.
        started(cashier, OrderActivity.class);
        assertEquals(Integer.valueOf(41), server.orderStatus(code));
    }

    @Test
    public void instalmentNeedsTheMinimumAmount() throws Exception {
        // G008's order falls below the ¥100.00 floor that the toast names. The instalment choice
        // is therefore refused before any screen starts, which the null next activity confirms.
        SelPayTypeActivity cashier = cashier(placeOrder(logIn(), "G008"));
        cashier.findViewById(R.id.rl_instalment_pay).performClick();
        assertEquals("亲，您的订单金额不足¥100.00,无法分期购买！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cashier).getNextStartedActivity());
    }

    @Test
    public void depositPaysByAlipay() throws Exception {
        String token = logIn();
        String code = placeOrder(token, "G004");
        // Paid by instalments while sold out, the order waits for its deposit (85).
        call("assets/instalment/pay.json", "{\"token\":\"" + token + "\",\"orderCode\":\"" + code
                + "\",\"periods\":\"12\",\"payPwd\":\"" + ShopServer.DEMO_PASSWORD + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPettyCashActivity.class);
        intent.putExtra("orderCode", code);
        // The deposit amount comes from the server's own order detail, under
        // orderPettyCash.pettyCashAmount. The screen therefore shows what the server set, not a
        // number fixed in this test.
        intent.putExtra("pettyCash", order(token, code).getAsJsonObject("orderPettyCash").get("pettyCashAmount").getAsInt());
        PayPettyCashActivity pay = Robolectric.buildActivity(PayPettyCashActivity.class, intent).setup().get();
        assertEquals("392.97", text(pay, R.id.tv_earnest_money));
        pay.findViewById(R.id.btn_earnest_pay_confirm).performClick();
        waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled deposit leaves the order waiting at 85.
        assertEquals(Integer.valueOf(85), server.orderStatus(code));

        PayTask.setPaid(true);
        pay.findViewById(R.id.btn_earnest_pay_confirm).performClick();
        started(pay, OrderActivity.class);
        // A paid deposit moves the order on from 85 to 94.
        assertEquals(Integer.valueOf(94), server.orderStatus(code));
    }
}
