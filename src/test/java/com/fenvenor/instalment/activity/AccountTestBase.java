/*
 * Holds the helpers that account tests share for acting as a user against the test server. Image
 * code dialogs are answered with the code the server generated. New users sign up through the
 * login screen's SMS tab. Password logins report whether the server accepted them, with the login
 * screen's own outcome taken as the answer.
 */
package com.fenvenor.instalment.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: the image code dialog, signing up by SMS, logging in by password. */
abstract class AccountTestBase extends ShopTestBase {

    /**
     * Taps the view that opens the image code dialog for the mobile, reads the code off the
     * picture the server drew for it, types it in and confirms; returns once the server has sent
     * the SMS code and the dialog is gone.
     */
    static void tapAndAnswerImageCode(View opener, String mobile) {
        // The code from before the tap is kept, so the wait below can tell a newly generated code
        // from a stale one.
        String before = server.imageCode(mobile);
        tap(opener);
        // The dialog is taken right after the tap, before any reply, because it is the dialog the
        // tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server makes the image code when the dialog asks for it, so the dialog's request
        // must have reached the server first.
        waitFor(() -> server.imageCode(mobile) != null && !server.imageCode(mobile).equals(before));
        ((EditText) dialog.findViewById(R.id.et_verc)).setText(server.imageCode(mobile).toLowerCase());
        tap(dialog.findViewById(R.id.confirm));
        // The dialog closes only after the server has accepted the code and sent the SMS.
        waitFor(() -> !dialog.isShowing());
    }

    /** Signs a new mobile up on the login screen's SMS tab, leaving its token stored. */
    static void signUpBySms(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to the SMS tab before the mobile is typed.
        tap(login, R.id.tv_verc_login);
        type(login, R.id.et_phone1, mobile);
        tapAndAnswerImageCode(login.findViewById(R.id.btn_get_login_code), mobile);
        type(login, R.id.et_verc, server.smsCode(mobile));
        tap(login, R.id.btn_login1);
        // The login screen finishes only when login succeeded, which leaves the token stored.
        waitFor(login::isFinishing);
    }

    /** Logs in on the password tab; answers whether the server took the password. */
    static boolean passwordLogin(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cleared so that only a toast from this login attempt counts as failure.
        ShadowToast.reset();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_user_login);
        // Ends on either outcome: the screen finishing on success, or a toast on refusal.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }
}
