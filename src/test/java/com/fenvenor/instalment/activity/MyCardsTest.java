/*
 * Tests the card row on the account screen in two states. For the demo user, who has a bound card,
 * it opens MyCardsActivity, whose one list row shows bank, card type, masked number and a bank
 * colour. For a newly added user with no real-name data, the same row starts
 * RealNameAuthenticationActivity with that user's mobile. The second test logs in by storing the
 * server's token under "token" in CartPrefs rather than calling logIn.
 */
package com.fenvenor.instalment.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.util.CartPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bound bank card, from the account screen. */
public class MyCardsTest extends ShopTestBase {

    @Test
    public void theBoundCardShowsMasked() {
        logIn();
        AccountSettingActivity account = open(AccountSettingActivity.class);
        // The row's behaviour depends on the loaded account, so the tap waits until that field is
        // set.
        waitFor(() -> account.account != null);
        tap(account, R.id.rl_card_id);
        // peekNextStartedActivity does not consume the intent, so next() can still take it
        // afterwards.
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        MyCardsActivity cards = next(account, MyCardsActivity.class);
        assertEquals("我的银行卡", text(cards, R.id.tvTitle));

        ListView list = (ListView) cards.findViewById(R.id.lv_cardId);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, independent of what the
        // ListView has laid out.
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) card.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("储蓄卡", ((TextView) card.findViewById(R.id.tv_card_id_type)).getText().toString());
        // Only the last four digits are shown; the rest of the number is masked with asterisks.
        assertEquals("*** **** **** 0123", ((TextView) card.findViewById(R.id.tv_card_id_num)).getText().toString());
        assertEquals(Color.parseColor("#C7000B"), ((ColorDrawable) card.findViewById(R.id.ll_bg).getBackground()).getColor());
    }

    @Test
    public void withoutRealNameTheCardRowAsksForIt() {
        server.addUser("13900000035", "123456");
        // Stores the server's token for the new user directly, so the account screen loads as that
        // user.
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "token", server.loginToken("13900000035"));
        AccountSettingActivity account = open(AccountSettingActivity.class);
        waitFor(() -> account.account != null);
        tap(account, R.id.rl_card_id);
        assertEquals("13900000035", started(account, RealNameAuthenticationActivity.class).getStringExtra("mobile"));
    }
}
