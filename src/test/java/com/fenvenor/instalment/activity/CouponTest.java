/*
 * Opens the interest-free coupon list and the cash ticket pages, reached from the Mine tab,
 * against the test server's demo data and a fresh user. It checks group rows built straight from
 * the adapters, expanding a coupon's rules, switching tabs, the rule pages opened in
 * WebViewActivity, the toast after the token expires, and the empty layouts for a user with
 * nothing. Group views are built from the adapter rather than read from the list, so they exist
 * even before layout.
 */
package com.fenvenor.instalment.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.util.CartPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The interest-free coupons and the cash tickets, from the Mine tab. */
public class CouponTest extends ShopTestBase {

    @Test
    public void interestFreeCouponsShowWithTheirRules() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        tap(mine, R.id.tv_install_coupon);
        CouponActivity coupons = next(mine, CouponActivity.class);
        assertEquals("免息券", text(coupons, R.id.tvTitle));
        // The adapter is set only after the server's reply.
        waitFor(() -> coupons.adapter != null);
        // The use button stays hidden when the list is opened from the Mine tab.
        assertEquals(View.GONE, coupons.findViewById(R.id.btn_use_coupon).getVisibility());

        // Both of the demo user's coupons show, the used one too.
        ExpandableListView list = coupons.couponList;
        assertEquals(2, coupons.adapter.getGroupCount());
        View group = coupons.adapter.getGroupView(0, false, null, list);
        assertEquals("3", text(group, R.id.tv_coupon_name));
        assertTrue(text(group, R.id.tv_coupon_use_time).startsWith("有效期至 "));
        assertTrue(text(coupons.adapter.getGroupView(1, false, null, list), R.id.tv_coupon_use_time).startsWith("已使用"));
        // Tapping the rule text expands that coupon's group.
        tap(group.findViewById(R.id.tv_coupon_use_rule));
        assertTrue(list.isGroupExpanded(0));
        LinearLayout rules = (LinearLayout) coupons.adapter.getChildView(0, 0, true, null, list).findViewById(R.id.ll_coupon_rule);
        // The rule text is the second child of the rule layout.
        assertEquals("前3期免手续费", ((TextView) rules.getChildAt(1)).getText().toString());

        tap(coupons, R.id.tvRight);
        assertTrue(started(coupons, WebViewActivity.class).getExtras().getString("url").endsWith("/h5/html/couponRule.html"));

        // A session that has run out gets the server's word for it.
        server.expireTokens();
        ShadowToast.reset();
        CouponActivity again = open(CouponActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The coupon layout stays visible after the expiry toast.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_coupon).getVisibility());
    }

    @Test
    public void cashTicketsShowInTwoTabs() {
        logIn();
        MineActivity mine = open(MineActivity.class);
        // The Mine tab's loading dialog must close before the tap reaches the button.
        waitFor(() -> !mine.progressDialog.isShowing());
        tap(mine, R.id.tv_money_coupon);
        CashTicketActivity tickets = next(mine, CashTicketActivity.class);
        assertEquals("现金券", text(tickets, R.id.tvTitle));
        ExpandableListView special = (ExpandableListView) tickets.findViewById(R.id.elv_coupon1);
        ExpandableListView currency = (ExpandableListView) tickets.findViewById(R.id.elv_coupon);
        // Both lists get their adapters only after the server replies.
        waitFor(() -> special.getExpandableListAdapter() != null && currency.getExpandableListAdapter() != null);

        // Not stackable: 50 yuan usable, 30 yuan waiting to be activated; stackable: 10 and 20 yuan.
        ExpandableListAdapter specials = special.getExpandableListAdapter();
        assertEquals(2, specials.getGroupCount());
        assertEquals("50", text(specials.getGroupView(0, false, null, special), R.id.tv_currency_ticket_name));
        View inactive = specials.getGroupView(1, false, null, special);
        assertEquals("30", text(inactive, R.id.tv_currency_ticket_name));
        assertEquals("立即激活", text(inactive, R.id.tv_currency_ticket_rule));
        ExpandableListAdapter currencies = currency.getExpandableListAdapter();
        assertEquals("10", text(currencies.getGroupView(0, false, null, currency), R.id.tv_currency_ticket_name));
        assertEquals("20", text(currencies.getGroupView(1, false, null, currency), R.id.tv_currency_ticket_name));

        tap(tickets, R.id.tab_special);
        // Tapping the special tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) tickets.findViewById(R.id.vPager)).getCurrentItem());
        tap(tickets, R.id.tvRight);
        assertTrue(started(tickets, WebViewActivity.class).getExtras().getString("url").endsWith("/h5/html/cashTicketRule.html"));
    }

    @Test
    public void aNewUserSeesNoCouponsNorTicketsAndTheRulePagesOpen() {
        // The fresh user's token is stored under "token", so the screens use it without going
        // through login.
        server.addUser("13900000033", "123456");
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "token", server.loginToken("13900000033"));
        ShadowToast.reset();
        CouponActivity coupons = open(CouponActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_empty_coupon).getVisibility());

        // The type extra is what the Mine tab passes when it opens the ticket page.
        CashTicketActivity tickets = open(CashTicketActivity.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), CashTicketActivity.class).putExtra("type", "MineActivity"));
        View empty = tickets.findViewById(R.id.ll_empty_special_ticket);
        // Both tabs must show their empty layouts before the checks.
        waitFor(() -> empty.getVisibility() == View.VISIBLE
                && tickets.findViewById(R.id.ll_empty_currency_ticket).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tickets.findViewById(R.id.ll_special_ticket).getVisibility());

        // Both instruction pages share the title, and their back arrow finishes them.
        for (Class<? extends android.app.Activity> page : java.util.Arrays.asList(CashInstructionsActivity.class, CouponInstructionsActivity.class)) {
            android.app.Activity rules = open(page);
            assertEquals("使用说明", text(rules, R.id.tvTitle));
            tap(rules, R.id.ivLeft);
            assertTrue(rules.isFinishing());
        }
    }

}
