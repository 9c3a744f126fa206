/*
 * Follows one order from the cashier through instalment payment: the plan is chosen, an
 * interest-free coupon applied, the scheme checked, the agreement required and the pay password
 * entered. The order's status on the test server is read before and after to prove that only the
 * right password pays. Each child screen is built from the intent its parent started, and back
 * returns the coupon screen's result to the pay screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;
import com.fenvenor.instalment.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying an order by instalments, from the cashier. */
public class InstalmentPayTest extends CheckoutTestBase {

    /**
     * The password field is the second child of the trade-password view.
     */
    private static void typePassword(Dialog dialog, String password) {
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(R.id.view_tradePwd)).getChildAt(1);
        // Clearing first makes the field go empty before the new password arrives, so a second
        // entry after a refused one is typed as fresh text.
        input.setText("");
        input.setText(password);
    }

    @Test
    public void paysByInstalmentsWithCouponAndPassword() throws Exception {
        String token = logIn();
        String code = placeOrder(token, "G001");
        SelPayTypeActivity cashier = cashier(code);
        cashier.findViewById(R.id.rl_instalment_pay).performClick();
        PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class, started(cashier, PayConfirmActivity.class)).setup().get();
        waitFor(() -> pay.installmentPlans != null);
        // The order total is ¥1,899.00; over 12 periods that is 158.25 each (158.25 × 12 =
        // 1899.00).
        assertEquals("¥ 1,899.00", text(pay, R.id.tv_order_total_money));
        assertEquals("¥ 158.25x12期", text(pay, R.id.tv_instalment_period));

        // Three periods instead of the last option.
        pay.findViewById(R.id.rl_instalment_period).performClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_periodization);
        // The period dialog fills its list from the server, so the test waits for its three rows
        // before choosing the first.
        waitFor(() -> options.getChildCount() == 3);
        options.performItemClick(options.getChildAt(0), 0, 0);
        // Each change is priced again by the server behind the progress dialog, so its closing
        // marks the new figures as ready.
        waitFor(() -> !pay.progressDialog.isShowing());
        // Three periods split the same total: 633.00 × 3 = 1899.00.
        assertEquals("¥ 633.00x3期", text(pay, R.id.tv_instalment_period));

        // The interest-free coupon: its periods pay no fee.
        pay.findViewById(R.id.rl_instalment_coupon).performClick();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started(pay, CouponActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) coupons.findViewById(R.id.elv_coupon);
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        coupons.findViewById(R.id.btn_use_coupon).performClick();
        back(pay, coupons);
        waitFor(() -> !pay.progressDialog.isShowing());
        assertEquals("3期免息券", text(pay, R.id.tv_instalment_coupon));
        assertEquals("¥ 34.17", text(pay, R.id.tv_instalment_coupon_money));

        pay.findViewById(R.id.rl_scheme).performClick();
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, started(pay, SchemeActivity.class)).setup().get();
        ListView rows = (ListView) scheme.findViewById(R.id.lv_periodization);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("已免手续费", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_fee)).getText().toString());

        // Without the agreement the button does nothing.
        ((CheckBox) pay.findViewById(R.id.cb_agreement)).setChecked(false);
        // A null submitParams shows that the tap sent nothing while the agreement was unchecked.
        tapByTouch(pay.findViewById(R.id.btn_instalment_pay_confirm));
        assertNull(pay.submitParams);
        ((CheckBox) pay.findViewById(R.id.cb_agreement)).setChecked(true);
        tapByTouch(pay.findViewById(R.id.btn_instalment_pay_confirm));
        waitFor(() -> pay.passwordDialog != null && pay.passwordDialog.isShowing());

        // A wrong pay password: the server's message, and the password is asked again.
        typePassword(pay.passwordDialog, "654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.passwordDialog.isShowing());
        // Status 0 shows that the wrong password left the order unpaid.
        assertEquals(Integer.valueOf(0), server.orderStatus(code));
        typePassword(pay.passwordDialog, ShopServer.DEMO_PASSWORD);

        // Paid; the demo user has no ID photos yet, so the code offers the upload first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The right password moves the order to status 41, and the server stores the chosen three
        // periods on it.
        assertEquals(Integer.valueOf(41), server.orderStatus(code));
        assertEquals(3, order(token, code).get("instalmentCount").getAsInt());
        // Cancelling the upload offer still leads to the success screen and closes the pay screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        started(pay, PaySuccessActivity.class);
        assertTrue(pay.isFinishing());
    }
}
