/*
 * Drives the goods screens against the test server: a topic's goods list, the goods detail with
 * its share, and adding to the cart. Cart contents are read back from CartPrefs as one string of
 * comma-terminated entries, and the badge count on the detail screen must follow them. openDetail
 * builds the detail activity with a goodCode extra and waits until the name is shown, so every
 * assertion after it sees loaded goods.
 */
package com.fenvenor.instalment.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.util.CartPrefs;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods list of a topic, the goods detail and its share, adding to the cart. */
public class GoodsTest extends ShopTestBase {

    /**
     * One cart entry reads name, count, code and price, with the price in fen: 199900 is shown as
     * ¥1999.00. The count is the %d, so String.format(G001_IN_CART, 2) is the stored cart after
     * two adds.
     */
    private static final String G001_IN_CART = "星耀手机 X1 64G:%d:G001:199900,";

    @Test
    public void topicListShowsItsGoodsAndOpensOne() {
        GoodsListActivity topic = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("goodCode", "1")).setup().get();
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.recycler_goodslist);
        // The adapter is set only once the topic has loaded, so waiting on it waits for the server
        // response; settle then lets the rows be laid out.
        waitFor(() -> list.getAdapter() != null);
        settle();
        assertEquals(6, list.getAdapter().getItemCount()); // banner, 4 goods, footer
        // Child 0 is the banner, so child 1 is the first goods row.
        View row = list.getChildAt(1);
        assertEquals("星耀手机 X1 64G", text(row, R.id.tv_list_goods_name));
        assertEquals("星耀手机 X1 64G 全网通", text(row, R.id.tv_list_goods_detail));
        assertEquals("¥ 169.64x12期", text(row, R.id.tv_instalment_price));
        // The click lands on the row's container rather than the row itself, and the detail is
        // opened with the goods code, not the topic code.
        row.findViewById(R.id.good_container).performClick();
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G001", detail.getStringExtra("goodCode"));
    }

    @Test
    public void unknownTopicShowsServerMessage() {
        Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("goodCode", "99")).setup();
        // An unknown topic code makes the screen show the server's message as a toast, and nothing
        // else is checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsGoodsInYuanAndSharesIt() {
        // lastShown is static, so it is cleared first; otherwise a share from an earlier test
        // could satisfy the assertions below.
        OnekeyShare.lastShown = null;
        GoodsDetailActivity detail = openDetail("G001");
        assertEquals("商品详情", text(detail, R.id.tvTitle));
        assertEquals("¥1999.00", text(detail, R.id.tv_goods_original_price));
        assertEquals("¥ 169.64x12期", text(detail, R.id.tv_goods_instalment_price));
        assertEquals("12期免息分期,仅需要每期支付¥ 169.64", text(detail, R.id.tv_goods_instalment_prompt));
        assertEquals("星耀官方旗舰店", text(detail, R.id.tv_goods_source));
        ViewGroup properties = (ViewGroup) detail.findViewById(R.id.container_goods_info);
        assertEquals("• 颜色: 曜石黑", ((TextView) properties.getChildAt(0)).getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.container_goods_detail)).getChildCount());
        // The detail container starts collapsed; one click expands it and changes the label to the
        // collapse text.
        detail.findViewById(R.id.tv_open_detail).performClick();
        assertEquals("收起详情", text(detail, R.id.tv_open_detail));
        assertTrue(detail.findViewById(R.id.container_goods_detail).isShown());

        detail.findViewById(R.id.ivRight).performClick();
        assertEquals("星耀手机 X1 64G", OnekeyShare.lastShown.getTitle());
        assertEquals("星耀手机 X1 64G 全网通", OnekeyShare.lastShown.getText());
        // The shared link is built from AppConfig.BASE_URL with the goods code as a query
        // parameter.
        assertEquals(AppConfig.BASE_URL + "goodsDetail.html?goodCode=G001", OnekeyShare.lastShown.getUrl());
    }

    @Test
    public void unknownGoodsShowsServerMessage() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodCode", "G999")).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        // With no goods loaded, the share icon stays hidden and the add button disabled, so
        // nothing can be shared or added.
        assertFalse(detail.findViewById(R.id.ivRight).isShown());
        assertFalse(detail.findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void addToCartStoresGoodsAndCountsBadgeUp() {
        GoodsDetailActivity detail = openDetail("G001");
        // The cart starts empty, so the badge is hidden until the first add.
        assertFalse(detail.cartBadge.isShown());
        detail.findViewById(R.id.btn_add).performClick();
        settle();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", detail.cartBadge.getText().toString());
        detail.findViewById(R.id.btn_add).performClick();
        settle();
        assertEquals("2", detail.cartBadge.getText().toString());
        // Two adds of the same goods keep one entry whose count is 2, not two entries.
        assertEquals(String.format(G001_IN_CART, 2), CartPrefs.getString(detail, "cart", ""));

        detail.findViewById(R.id.tv_cart).performClick();
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("back", false));
    }

    @Test
    public void addToCartStopsAt99() {
        // Storing a count of 99 before opening the detail shows that the badge is read from the
        // stored cart.
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "cart", String.format(G001_IN_CART, 99));
        GoodsDetailActivity detail = openDetail("G001");
        assertEquals("99", detail.cartBadge.getText().toString());
        detail.findViewById(R.id.btn_add).performClick();
        settle();
        // At 99 an add is refused silently: no toast, the same badge and an unchanged stored
        // string.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("99", detail.cartBadge.getText().toString());
        assertEquals(String.format(G001_IN_CART, 99), CartPrefs.getString(detail, "cart", ""));
    }

    /** Opens the detail as the home, list and cart rows do, and waits for the goods. */
    private static GoodsDetailActivity openDetail(String goodCode) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodCode", goodCode)).setup().get();
        waitFor(() -> text(detail, R.id.tv_goods_name).length() > 0);
        settle();
        return detail;
    }

}
