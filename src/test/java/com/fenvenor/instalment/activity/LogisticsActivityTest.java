/*
 * Tests the logistics screen by reaching it the way a user does: log in, open an order's detail
 * page, tap its first goods row, then start LogisticsActivity from the intent that tap produced.
 * One test uses the demo user's last order code from the server, which is a shipped order with
 * traces. It checks the header texts, the carrier block and the trace list, including how a
 * recycled row is styled. The other test creates an unpaid order, so the page shows its
 * no-logistics block instead.
 */
package com.fenvenor.instalment.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logistics of an item, opened by a goods tap on its order's detail page. */
public class LogisticsActivityTest extends OrderTestBase {

    /**
     * Taps goods row 0 with position 0 and id 0. getNextStartedActivity consumes the detail page's
     * pending intent, so each call sees only the intent from its own tap.
     */
    private static LogisticsActivity logistics(String orderCode) {
        OrderDetailActivity detail = detail(orderCode);
        ListView goods = (ListView) detail.findViewById(R.id.lv_order_commodity_list);
        goods.performItemClick(row(goods, 0), 0, 0);
        return openLoaded(LogisticsActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aShippedItemShowsTheServersTraces() {
        logIn();
        List<String> codes = server.orderCodes(ShopServer.DEMO_MOBILE);
        // The test relies on the server listing the seeded shipped order last among the demo
        // user's codes.
        String seeded = codes.get(codes.size() - 1);
        LogisticsActivity activity = logistics(seeded);

        assertEquals("物流信息", text(activity, R.id.tvTitle));
        // The logistics code is the order code followed by "-1", so order X reads "X-1".
        assertEquals(seeded + "-1", text(activity, R.id.tv_logistics_orderCode));
        assertEquals("轻听无线耳机", text(activity, R.id.tv_logistics_goods_name));
        assertEquals("X1", text(activity, R.id.tv_logistics_goods_count));
        assertEquals("待收货", text(activity, R.id.tv_logistics_order_state));
        assertEquals("¥ 499.00", text(activity, R.id.tv_logistics_goods_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_logistics_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_logistics_info).getVisibility());
        assertEquals("顺丰速运", text(activity, R.id.tv_logistics_type));
        // Only the carrier prefix is fixed; the rest of the tracking number is not asserted.
        assertTrue(text(activity, R.id.tv_logistics_num).startsWith("SF"));
        // shipped two days ago: collected, sent on, arrived, out for delivery
        ListView traces = (ListView) activity.findViewById(R.id.lv_logistics);
        assertEquals(4, traces.getAdapter().getCount());
        assertTrue(text(row(traces, 0), R.id.tv_logistics_address).contains("已发货"));
        assertTrue(text(row(traces, 3), R.id.tv_logistics_address).contains("派送中"));
        // The colour is resolved from resources, so the check follows tc_grey rather than a
        // literal.
        int grey = activity.getColor(R.color.tc_grey);
        // the last row's view, recycled for a middle row, takes the middle rows' styling again
        View middle = traces.getAdapter().getView(1, row(traces, 3), traces);
        assertEquals(grey, ((TextView) middle.findViewById(R.id.tv_logistics_address)).getCurrentTextColor());
    }

    @Test
    public void anItemNotShippedShowsNoLogistics() throws Exception {
        logIn();
        // An order that was never paid has no shipment, so the page must show the empty block and
        // hide the info block.
        LogisticsActivity activity = logistics(unpaidOrder("G008"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_logistics_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_logistics_info).getVisibility());
    }
}
