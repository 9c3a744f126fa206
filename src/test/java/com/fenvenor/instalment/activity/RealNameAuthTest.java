/*
 * Runs real-name authentication end to end for a freshly added server user. Mine's head row opens
 * the form, and the bank is found by card prefix or picked from BankCardsActivity. An image code
 * unlocks the SMS code, and the success screen hands RESULT_OK back. Results between screens are
 * relayed by hand with receiveResult, since Robolectric does not deliver one activity's result to
 * its caller.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.util.CartPrefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user authenticates the real name from the Mine tab, then sees it in the account. */
public class RealNameAuthTest extends ShopTestBase {

    private static final String MOBILE = "13900000027";

    @Test
    public void newUserAuthenticatesWithAPickedBankAndSeesTheApprovedName() {
        server.addUser(MOBILE, "123456");
        // The login token is written straight into CartPrefs instead of going through the login
        // screen.
        CartPrefs.setString(RuntimeEnvironment.getApplication(), "token", server.loginToken(MOBILE));
        MineActivity mine = open(MineActivity.class);
        waitFor(() -> !mine.progressDialog.isShowing());
        tap(mine, R.id.rl_head);
        Intent intent = started(mine, RealNameAuthenticationActivity.class);
        RealNameAuthenticationActivity auth = open(RealNameAuthenticationActivity.class, intent);
        // The account's phone is the reserved phone until changed, so a code can be asked for it.
        assertEquals(MOBILE, text(auth, R.id.et_phone));
        assertTrue(auth.findViewById(R.id.btn_get_code).isEnabled());
        type(auth, R.id.et_name, "李四");
        type(auth, R.id.et_id_card, "11010119900307123X");

        // A card of no bank the shop knows: the lookup of its first six digits says so.
        String refusal = toastAfter(() -> {
            type(auth, R.id.et_bank_card, "9999990012345678");
            // idleFor runs what the card field posted up to 600 ms ahead, so the prefix lookup has
            // answered before the toast is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        });
        assertEquals("暂不支持该银行卡", refusal);
        assertEquals("选择开户行", text(auth, R.id.tv_select_bank));

        // The bank is picked from the list instead.
        tap(auth, R.id.rl_select_bank);
        // The for-result intent is kept so that the picker's result can be handed back to it
        // below.
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        BankCardsActivity banks = next(auth, BankCardsActivity.class);
        assertEquals("选择开户行", text(banks, R.id.tvTitle));
        waitFor(() -> banks.adapter != null);
        // The picker lists five banks. Clicking item 1 sets the picker's result and finishes it.
        assertEquals(5, banks.cardListView.getAdapter().getCount());
        shadowOf(banks.cardListView).performItemClick(1);
        assertTrue(banks.isFinishing());
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", text(auth, R.id.tv_bank_name));

        // The SMS code to the reserved phone, after the image code.
        tap(auth, R.id.btn_get_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The image code is read from the server only once the server has issued one for this
        // mobile. It is then typed in as a user would.
        waitFor(() -> server.imageCode(MOBILE) != null);
        ((EditText) dialog.findViewById(R.id.et_verc)).setText(server.imageCode(MOBILE));
        tap(dialog.findViewById(R.id.confirm));
        waitFor(() -> server.smsCode(MOBILE) != null && !dialog.isShowing());
        // The get-code button is disabled once the SMS has been sent.
        assertFalse(auth.findViewById(R.id.btn_get_code).isEnabled());
        type(auth, R.id.et_code, server.smsCode(MOBILE));

        tap(auth, R.id.btn_next);
        // peek leaves the started intent queued so that next() can still open the success screen
        // from it.
        waitFor(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        Intent done = shadowOf(auth).peekNextStartedActivityForResult().intent;
        RealNameAuthSuccessActivity success = next(auth, RealNameAuthSuccessActivity.class);
        assertEquals(MOBILE, done.getStringExtra("mobile"));
        tap(success, R.id.btn_back_home);
        // The success screen's result code is relayed by hand, after which the form finishes with
        // RESULT_OK.
        shadowOf(auth).receiveResult(done, shadowOf(success).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(auth.isFinishing());

        // The account now shows the approved name and ID number, masked.
        AccountSettingActivity account = open(AccountSettingActivity.class);
        waitFor(() -> account.account != null);
        tap(account, R.id.rl_check_name);
        RealNameUserInfoActivity info = next(account, RealNameUserInfoActivity.class);
        // The name keeps only its last character, so 李四 shows as *四. The 18-character ID keeps its
        // first and last characters around 16 stars: 11010119900307123X shows as
        // 1****************X.
        assertEquals("*四", text(info, R.id.tv_name));
        assertEquals("1****************X", text(info, R.id.tv_id_card));
    }

    @Test
    public void leavingWithoutAuthenticatingTellsTheRegistrationItWasSkipped() {
        RealNameAuthenticationActivity auth = open(RealNameAuthenticationActivity.class);
        tap(auth, R.id.ivLeft);
        // Leaving through ivLeft returns 1000 rather than RESULT_CANCELED (0).
        assertEquals(1000, shadowOf(auth).getResultCode());
        assertTrue(auth.isFinishing());
    }
}
