/*
 * Exercises the home tab: with the catalogue from the test server it must show a banner, a
 * recommended strip and one row per goods group, each opening the right screen. Offline it must
 * show the net-error row instead. The tall screen qualifier makes the RecyclerView lay out all
 * four rows, so getChildAt can reach the last one.
 */
package com.fenvenor.instalment.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.adapter.HomeAdapter;
import com.fenvenor.instalment.adapter.NetErrorAdapter;
import com.fenvenor.instalment.application.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab from the server's catalogue. */
@Config(qualifiers = "w360dp-h1000dp")
public class HomeTest extends ShopTestBase {

    @Test
    public void homeShowsCatalogueAndOpensGoodsAndGroups() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_1);
        // The list holds another adapter until the catalogue arrives; waiting for a HomeAdapter
        // waits for the server response.
        waitFor(() -> list.getAdapter() instanceof HomeAdapter);
        // Idling the main looper for 100 ms lets the rows and the nested lists bind before their
        // children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // banner, recommended goods, one row per goods group
        assertEquals(4, list.getAdapter().getItemCount());
        // The banner's pager is the first child inside the convenientBanner view; its two pages
        // come from the catalogue.
        ViewPager banner = (ViewPager) ((ViewGroup) list.getChildAt(0).findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView recommended = (RecyclerView) list.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals(4, recommended.getAdapter().getItemCount()); // three goods and the "more" tile
        View first = recommended.getChildAt(0);
        assertEquals("双卡双待 大电池", ((TextView) first.findViewById(R.id.tv_small_good)).getText().toString());
        assertEquals("¥ 169.64x12期", ((TextView) first.findViewById(R.id.tv_small_instalment)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G001", detail.getStringExtra("goodCode"));
        // Child 3 is the second goods group, because children 0 and 1 are the banner and the
        // recommended strip; its title opens the list for topic code "2".
        list.getChildAt(3).findViewById(R.id.home_item_img_title).performClick();
        Intent goodsList = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goodsList.getComponent().getClassName());
        assertEquals("2", goodsList.getStringExtra("goodCode"));
        // The "more" tile is the fourth item of the horizontal strip and may not be laid out, so
        // the strip is scrolled to it and given time to bind before findViewById.
        recommended.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        recommended.findViewById(R.id.ll_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), more.getComponent().getClassName());
        // The "more" page URL is AppConfig.baseUrl joined with AppConfig.moreGoodsPath and passed
        // as the "url" extra.
        assertEquals(AppConfig.baseUrl + AppConfig.moreGoodsPath, more.getStringExtra("url"));
    }

    @Test
    public void offlineShowsNetErrorRow() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline before the activity
        // starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_1);
        assertTrue(list.getAdapter() instanceof NetErrorAdapter);
        assertTrue(((ViewGroup) list.getChildAt(0)).getChildAt(0).isShown());
        // Offline, the refresh indicator must not stay spinning.
        assertFalse(home.refreshLayout.isRefreshing());
        // onKeyDown returns false for volume keys, so they are not consumed by the screen.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))); // volume keys reach the system
    }
}
