package com.fenvenor.instalment.activity;

import android.view.KeyEvent;
import android.view.View;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;
import com.fenvenor.instalment.viewSesameCreditPanel.SesameCreditData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J29: the Mine tab's credit figures, coupon badges and credit gauge, and the screens its rows open. */
public class MineTest extends MineTestBase {

    @Test
    public void showsCreditFromServerAndEveryRowOpensItsScreen() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        waitFor(() -> !mine.progressDialog.isShowing());

        // Demo user: 5,000.00 credit, 4,501.00 of it usable after the earphones bought on instalments.
        assertEquals("¥ 5,000.00", text(mine, R.id.tv_left_num));
        assertEquals("¥ 0.00", text(mine, R.id.tv_right_num));
        assertEquals(450100, server.usable(ShopServer.DEMO_MOBILE));
        SesameCreditData gauge = ReflectionHelpers.getField(mine.sesameCreditPanel, "dataModel");
        assertEquals(4501f, gauge.getUserTotal(), 0.001f);
        assertEquals("可用额度", gauge.getAssess());
        // Three usable cash tickets (one more is not activated) and one unused interest-free coupon.
        assertEquals("3", mine.moneyCouponBadge.getText().toString());
        assertEquals(View.VISIBLE, mine.moneyCouponBadge.getVisibility());
        assertEquals("1", mine.installCouponBadge.getText().toString());
        // Approved but not yet authorized with Zhima: the raise-limit entry shows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_advance_limit).getVisibility());

        tap(mine, R.id.rl_mybill);
        assertEquals(ShopServer.DEMO_MOBILE, started(mine, BillsActivity.class).getStringExtra("mobile"));
        tap(mine, R.id.rl_head);
        assertEquals(ShopServer.DEMO_MOBILE, started(mine, RaiseLimitsActivity.class).getStringExtra("mobile"));
        tap(mine, R.id.tv_advance_limit);
        started(mine, RaiseLimitsActivity.class);
        tap(mine, R.id.rl_account);
        started(mine, AccountSettingActivity.class);
        tap(mine, R.id.rl_address);
        assertEquals("my", started(mine, AddressActivity.class).getStringExtra("pre"));
        tap(mine, R.id.rl_help);
        started(mine, WebViewActivity.class);
        tap(mine, R.id.rl_feedback);
        started(mine, FeedbackActivity.class);
        tap(mine, R.id.rl_customer_service);
        started(mine, WebViewActivity.class);
        tap(mine, R.id.rl_setting);
        started(mine, SettingActivity.class);
        tap(mine, R.id.tv_all_order);
        started(mine, OrderActivity.class);
        tap(mine, R.id.tv_nopay_order);
        assertEquals(1, started(mine, OrderActivity.class).getIntExtra("index", 0));
        tap(mine, R.id.tv_noreceive_order);
        assertEquals(2, started(mine, OrderActivity.class).getIntExtra("index", 0));
        tap(mine, R.id.tv_money_coupon);
        assertEquals("MineActivity", started(mine, CashTicketActivity.class).getStringExtra("type"));
        tap(mine, R.id.tv_install_coupon);
        started(mine, CouponActivity.class);
    }

    @Test
    public void oneBackPressOnlyWarnsBeforeLeaving() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(mine.isFinishing());
    }
}
