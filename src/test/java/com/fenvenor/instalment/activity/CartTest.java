/*
 * Seeds the cart that CartPrefs stores under "cart", then opens CartActivity directly. The stored
 * string holds comma-terminated name:count:code:price entries. The tests check rows, per-period
 * amounts and totals against the server's prices, the 1–99 quantity limits, totals that count only
 * checked rows, swipe-to-delete, and the login detour on checkout. Each change is checked both on
 * screen and in the stored string, which the activity rewrites in the same format. Use openCart so
 * the adapter exists before any row is read.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.util.CartPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.fenvenor.instalment.activity.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab, its prices from the server for the goods stored on the phone. */
public class CartTest extends ShopTestBase {

    /**
     * The price is in fen: 199900 shows as ¥ 1,999.00. The %d is the count, filled in per test.
     */
    private static final String PHONE = "星耀手机 X1 64G:%d:G001:199900,";
    /**
     * Count fixed at 1. The price 59900 shows as ¥ 599.00 and 86.16 per period.
     */
    private static final String EARPHONES = "轻听无线耳机:1:G003:59900,";

    @Test
    public void cartShowsServerPricesAndDeletesBySwipe() {
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "cart", String.format(PHONE, 2) + EARPHONES);
        CartActivity cart = openCart();
        ListView list = (ListView) cart.findViewById(R.id.lv_car);
        assertEquals(2, list.getAdapter().getCount());
        View phone = list.getChildAt(0);
        assertEquals("星耀手机 X1 64G", text(phone, R.id.tv_commodity_name));
        assertEquals("2", text(phone, R.id.tv_commidity_num));
        assertEquals("¥ 169.64x12期", text(phone, R.id.tv_periodization));
        assertEquals("¥ 1,999.00", text(phone, R.id.tv_commodity_price));
        // Two phones at 169.64 plus one pair of earphones at 86.16 gives 339.28 + 86.16 = 425.44.
        assertEquals("¥ 425.44", text(cart, R.id.tv_num)); // per period: 2 x 169.64 + 86.16
        // The total is 2 x 1,999.00 + 599.00 = 4,597.00.
        assertEquals("金额总计:¥ 4,597.00", text(cart, R.id.tv_count));

        phone.findViewById(R.id.iv_add).performClick();
        // The click's update reaches the list only after pending work runs.
        settle();
        assertEquals("3", text(list.getChildAt(0), R.id.tv_commidity_num));
        // The stored entry is rewritten in place with count 3, and the row order is kept.
        assertEquals(String.format(PHONE, 3) + EARPHONES, CartPrefs.getString(cart, "cart", ""));
        list.performItemClick(list.getChildAt(1), 1, 0);
        // Tapping the earphones row starts a screen whose intent carries that row's goods code.
        assertEquals("G003", shadowOf(cart).getNextStartedActivity().getStringExtra("goodCode"));

        // The earphones go first, so the phone's entry alone is left stored.
        swipeOpenAndDelete(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(String.format(PHONE, 3), CartPrefs.getString(cart, "cart", ""));
        // Deleting the last row swaps the cart layout for the empty one and leaves an empty stored
        // string.
        swipeOpenAndDelete(list, 0);
        assertFalse(cart.findViewById(R.id.ll_cart).isShown());
        assertTrue(cart.findViewById(R.id.ll_empty_cart).isShown());
        assertEquals("", CartPrefs.getString(cart, "cart", ""));
    }

    @Test
    public void checkoutWithNothingSelectedShowsToast() {
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "cart", EARPHONES);
        CartActivity cart = openCart();
        // All rows start checked, so tapping select-all unchecks them all and the total drops to
        // 0.00.
        cart.findViewById(R.id.cb_all_sel).performClick();
        assertEquals("金额总计:¥ 0.00", text(cart, R.id.tv_count));
        cart.findViewById(R.id.tv_car_account).performClick();
        assertEquals("您还没有选择商品,请选择商品后再提交订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantitiesStayWithin1To99AndTotalsCountCheckedRowsOnly() {
        // The phone starts at the upper limit, 99, and the earphones at the lower limit, 1.
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "cart", String.format(PHONE, 99) + EARPHONES);
        CartActivity cart = openCart();
        ListView list = (ListView) cart.findViewById(R.id.lv_car);
        list.getChildAt(0).findViewById(R.id.iv_add).performClick();
        list.getChildAt(1).findViewById(R.id.iv_reduce).performClick();
        settle();
        assertEquals("99", text(list.getChildAt(0), R.id.tv_commidity_num));
        assertEquals("1", text(list.getChildAt(1), R.id.tv_commidity_num));
        // Neither out-of-range click changed the stored cart.
        assertEquals(String.format(PHONE, 99) + EARPHONES, CartPrefs.getString(cart, "cart", ""));

        // Unchecking the phone row clears select-all. Only the earphones count: 86.16 per period
        // and 599.00 in total.
        list.getChildAt(0).findViewById(R.id.cb_edit_collection).performClick();
        settle();
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_all_sel)).isChecked());
        assertEquals("¥ 86.16", text(cart, R.id.tv_num));
        assertEquals("金额总计:¥ 599.00", text(cart, R.id.tv_count));
    }

    @Test
    public void checkoutThroughLoginShowsTheMonthlyTotal() {
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "cart", String.format(PHONE, 1) + EARPHONES);
        CartActivity cart = openCart();
        // No one is logged in yet, so checkout starts LoginActivity for a result instead of the
        // confirm page.
        cart.findViewById(R.id.tv_car_account).performClick();
        ShadowActivity.IntentForResult login = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        logIn();
        // The login result goes back after logIn, so the cart then goes on to open the confirm
        // page.
        shadowOf(cart).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);
        assertEquals("¥ 255.80", text(confirm, R.id.tv_order_total_money)); // 169.64 + 86.16
    }

    /** Opens the cart tab as the main screen does and waits for the server's prices. */
    private static CartActivity openCart() {
        // The cart is built directly instead of through the main screen's tab host.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The adapter exists only once the server's prices have arrived.
        waitFor(() -> cart.adapter != null);
        settle();
        return cart;
    }

    /** Swipes the row left to uncover its menu and taps the menu's button. */
    private static void swipeOpenAndDelete(ListView list, int position) {
        // ListView children are only the visible rows, so the adapter position is shifted by the
        // first visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts 20 px inside the list's right edge.
        float x = list.getWidth() - 20;
        // All events of the gesture share this down time, so the list sees them as one swipe.
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 40 px each, then an up at 400 px left, pull the row far enough to uncover
        // its menu.
        for (int step = 1; step <= 10; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x - step * 40, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, x - 400, y);
        // The delete button is found by its text inside the swiped row.
        View button = find(row, TextView.class, "删除");
        assertTrue(button.isShown());
        button.performClick();
        settle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // The meta state is 0, so no modifier keys are set. The event is recycled after dispatch
        // so the pooled object is reused.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

}
