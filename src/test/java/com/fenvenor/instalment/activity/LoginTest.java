package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24, J25: the login screen's two tabs, as the Mine tab opens it. */
public class LoginTest extends AccountTestBase {

    private static LoginActivity openFromMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("requestCode", 1002).putExtra("tabIndex", 4);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenStoresTheTokenAndOpensMine() {
        LoginActivity login = openFromMineTab();
        type(login, R.id.et_phone, ShopServer.DEMO_MOBILE);
        type(login, R.id.et_password, "654321");
        assertEquals("用户名或密码错误", toastAfter(() -> tap(login, R.id.btn_user_login)));
        assertEquals("", token());

        type(login, R.id.et_password, ShopServer.DEMO_PASSWORD);
        tap(login, R.id.btn_user_login);
        waitFor(login::isFinishing);
        assertEquals(server.tokenOf(ShopServer.DEMO_MOBILE), token());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("index", -1));
    }

    @Test
    public void smsLoginRegistersAnUnknownMobileAfterAnEmptyImageCodeAndAWrongSmsCode() {
        String mobile = "13900000025";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_verc_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.sv_verc_login).getVisibility());
        type(login, R.id.et_phone1, mobile);
        tap(login, R.id.btn_get_login_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您输入的验证码为空", toastAfter(() -> tap(dialog.findViewById(R.id.confirm))));
        waitFor(() -> server.imageCode(mobile) != null);
        assertNull(server.smsCode(mobile));

        ((EditText) dialog.findViewById(R.id.et_verc)).setText(server.imageCode(mobile));
        tap(dialog.findViewById(R.id.confirm));
        waitFor(() -> !dialog.isShowing());
        assertFalse(login.findViewById(R.id.btn_get_login_code).isEnabled());
        String code = server.smsCode(mobile);
        type(login, R.id.et_verc, code.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误或已过期", toastAfter(() -> tap(login, R.id.btn_login1)));

        type(login, R.id.et_verc, code);
        tap(login, R.id.btn_login1);
        waitFor(login::isFinishing);
        assertTrue(server.userExists(mobile));
        assertEquals(server.tokenOf(mobile), token());
        assertEquals("REGISTER_SUCCESS", MobclickAgent.lastEvent);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
