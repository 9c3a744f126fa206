/*
 * Walks the credit-limit raise from the Mine tab. The raise entry starts RaiseLimitsActivity,
 * whose authorize button gives a success toast and RESULT_OK the first time; Mine then reloads the
 * credit on resume and hides the entry. A second screen built from the same intent gets the
 * server's refusal and RESULT_CANCELED.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Raising the credit limit by authorizing Zhima, from the Mine tab. */
public class RaiseLimitsTest extends ShopTestBase {

    @Test
    public void authorizingRaisesTheCreditOnceAndIsRefusedAfter() {
        logIn();
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = controller.get();
        // Waiting for Mine's first load to finish keeps the tap on a loaded screen.
        waitFor(() -> !mine.progressDialog.isShowing());
        tap(mine, R.id.tv_advance_limit);
        Intent intent = started(mine, RaiseLimitsActivity.class);

        RaiseLimitsActivity raise = open(RaiseLimitsActivity.class, intent);
        assertEquals("芝麻认证", text(raise, R.id.tvTitle));
        assertEquals("授权成功", toastAfter(() -> tap(raise, R.id.btn_shouquan)));
        assertEquals(Activity.RESULT_OK, shadowOf(raise).getResultCode());
        waitFor(raise::isFinishing);

        // Back on Mine, the credit comes again: 3,000.00 more, and the raise entry is gone.
        controller.pause().resume();
        waitFor(() -> "¥ 8,000.00".equals(text(mine, R.id.tv_left_num)));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_advance_limit).getVisibility());

        // Authorizing again is refused with the server's reason.
        RaiseLimitsActivity again = open(RaiseLimitsActivity.class, intent);
        assertEquals("您已完成芝麻授权", toastAfter(() -> tap(again, R.id.btn_shouquan)));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
