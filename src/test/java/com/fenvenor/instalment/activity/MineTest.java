/*
 * Tests the Mine tab for the demo user, after its progress dialog closes. It reads the loaded
 * credit from the views, the usable amount from the server, and the gauge figures from the credit
 * panel's private data model. It then taps every entry in turn and checks the class of the next
 * started activity; rows and screens are paired by array index. A second test sends one back key
 * and expects only a warning toast.
 */
package com.fenvenor.instalment.activity;

import android.view.KeyEvent;
import android.view.View;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.server.ShopServer;
import com.fenvenor.instalment.viewSesameCreditPanel.SesameCreditData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's credit figures, coupon badges and credit gauge, and the screens its rows open. */
public class MineTest extends ShopTestBase {

    @Test
    public void showsCreditFromServerAndEveryRowOpensItsScreen() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        // The figures arrive asynchronously, and the progress dialog closing marks the load as
        // finished.
        waitFor(() -> !mine.progressDialog.isShowing());

        // Demo user: 5,000.00 credit, 4,501.00 of it usable after the earphones bought on instalments.
        assertEquals("¥ 5,000.00", text(mine, R.id.tv_left_num));
        assertEquals("¥ 0.00", text(mine, R.id.tv_right_num));
        // The server holds the usable amount as 450100, a hundred times 4,501.00. That is 5,000.00
        // credit minus the 499.00 earphones (500,000 − 49,900 in the same unit).
        assertEquals(450100, server.usable(ShopServer.DEMO_MOBILE));
        // Reads the private field by name, so renaming dataModel in the panel breaks this line.
        SesameCreditData gauge = ReflectionHelpers.getField(mine.sesameCreditPanel, "dataModel");
        assertEquals(4501f, gauge.getUserTotal(), 0.001f);
        assertEquals("可用额度", gauge.getAssess());
        // Three usable cash tickets (one more is not activated) and one unused interest-free coupon.
        assertEquals("3", mine.moneyCouponBadge.getText().toString());
        assertEquals(View.VISIBLE, mine.moneyCouponBadge.getVisibility());
        assertEquals("1", mine.installCouponBadge.getText().toString());
        // Approved but not yet authorized with Zhima: the raise-limit entry shows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_advance_limit).getVisibility());

        // Rows must stay in step with screens below. rl_head and tv_advance_limit both open
        // RaiseLimitsActivity, help and customer service both open WebViewActivity, and the three
        // order links all open OrderActivity.
        int[] rows = {R.id.rl_mybill, R.id.rl_head, R.id.tv_advance_limit, R.id.rl_account, R.id.rl_address,
                R.id.rl_help, R.id.rl_feedback, R.id.rl_customer_service, R.id.rl_setting, R.id.tv_all_order,
                R.id.tv_nopay_order, R.id.tv_noreceive_order, R.id.tv_money_coupon, R.id.tv_install_coupon};
        Class<?>[] screens = {BillsActivity.class, RaiseLimitsActivity.class, RaiseLimitsActivity.class,
                AccountSettingActivity.class, AddressActivity.class, WebViewActivity.class, FeedbackActivity.class,
                WebViewActivity.class, SettingActivity.class, OrderActivity.class, OrderActivity.class,
                OrderActivity.class, CashTicketActivity.class, CouponActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(mine, rows[i]);
            // getNextStartedActivity pops the intent, so each iteration checks only its own tap. A
            // row that starts nothing gives null here and fails with a NullPointerException.
            assertEquals(screens[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void oneBackPressOnlyWarnsBeforeLeaving() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        // Only ACTION_DOWN is dispatched: a single press must toast the warning and leave the
        // activity running.
        mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(mine.isFinishing());
    }
}
