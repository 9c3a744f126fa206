/*
 * Tests login, SMS login, registration and password reset against the test server, which keeps
 * users, tokens, image codes and SMS codes that the tests read to answer each step. Every wrong
 * answer is chosen to differ from the server's code, so each refusal is certain before the right
 * code is sent. Multi-step flows are followed by building each next activity from the intent its
 * predecessor started; results are passed back by hand where a finishing step must close the one
 * before it.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.server.ShopServer;
import com.umeng.analytics.MobclickAgent;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's two tabs, as the Mine tab opens it. */
public class LoginTest extends AccountTestBase {

    private static LoginActivity openFromMineTab() {
        // These extras mark a launch from the Mine tab; after login the main screen is asked to
        // open at index 4, as the first test checks.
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
        // A refused login stores no token, so token() stays empty.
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
        // The image code exists on the server only once the dialog has loaded its picture, and no
        // SMS code is issued until that code is answered correctly.
        waitFor(() -> server.imageCode(mobile) != null);
        assertNull(server.smsCode(mobile));

        ((EditText) dialog.findViewById(R.id.et_verc)).setText(server.imageCode(mobile));
        tap(dialog.findViewById(R.id.confirm));
        waitFor(() -> !dialog.isShowing());
        // Once the SMS is sent, the send button is disabled so it cannot be pressed again straight
        // away.
        assertFalse(login.findViewById(R.id.btn_get_login_code).isEnabled());
        String code = server.smsCode(mobile);
        // The wrong code is whichever of "000000" and "111111" differs from the real one, so the
        // refusal never depends on chance.
        type(login, R.id.et_verc, code.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误或已过期", toastAfter(() -> tap(login, R.id.btn_login1)));

        type(login, R.id.et_verc, code);
        tap(login, R.id.btn_login1);
        waitFor(login::isFinishing);
        // Logging in by SMS with an unknown mobile creates the user and records the registration
        // event.
        assertTrue(server.userExists(mobile));
        assertEquals(server.tokenOf(mobile), token());
        assertEquals("REGISTER_SUCCESS", MobclickAgent.lastEvent);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void registeringStoresTheUserWhoCanThenLogIn() {
        String mobile = "13900000039";
        LoginActivity login = openFromMineTab();
        tap(login, R.id.tvRight);
        // The register step requires a password of six characters: with "abc12" (five) the next
        // button stays disabled even with the agreement ticked.
        Register1Activity step1 = next(login, Register1Activity.class);
        type(step1, R.id.et_phone, mobile);
        type(step1, R.id.et_password, "abc12");
        tap(step1, R.id.cb_agreement);
        assertFalse(step1.findViewById(R.id.btn_next).isEnabled());
        type(step1, R.id.et_password, "abc123");
        tapAndAnswerImageCode(step1.findViewById(R.id.btn_next), mobile);

        Register2Activity step2 = next(step1, Register2Activity.class);
        // The tip masks the mobile, keeping the first three and last four digits: 13900000039
        // becomes 139****0039.
        assertEquals("请输入手机139****0039收到的短信验证码", text(step2, R.id.tv_tip));
        type(step2, R.id.et_code, server.smsCode(mobile));
        tap(step2, R.id.btn_next);
        waitFor(() -> !token().isEmpty());
        assertEquals(server.tokenOf(mobile), token());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(step2.isFinishing());
        // Robolectric does not deliver results on its own, so step2's result is fed to step1,
        // which then finishes with RESULT_OK too.
        shadowOf(step1).receiveResult(step2.getIntent(), shadowOf(step2).getResultCode(), null);
        assertTrue(step1.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step1).getResultCode());

        // A later password login with the new credentials proves the user was stored with that
        // password.
        assertTrue(passwordLogin(mobile, "abc123"));
        assertEquals(server.tokenOf(mobile), token());
    }

    @Test
    public void forgottenLoginPasswordIsResetWithTheSmsCode() {
        String mobile = "13900000037";
        signUpBySms(mobile);
        LoginActivity login = openFromMineTab();
        tap(login, R.id.tv_forget_password);
        ForgetPwdStep1Activity step1 = next(login, ForgetPwdStep1Activity.class);
        assertEquals("找回登录密码", text(step1, R.id.tvTitle));
        // A ten-digit number starting with 2 leaves the next button unclickable, so no image code
        // is requested for it.
        type(step1, R.id.et_phone, "2390000003");
        assertFalse(step1.findViewById(R.id.btn_next3).isClickable());
        type(step1, R.id.et_phone, mobile);
        tapAndAnswerImageCode(step1.findViewById(R.id.btn_next3), mobile);

        ForgetPwdStep2Activity step2 = next(step1, ForgetPwdStep2Activity.class);
        type(step2, R.id.et_code, server.smsCode(mobile));
        tap(step2, R.id.btn_verc_next);
        ForgetPwdStep3Activity step3 = next(step2, ForgetPwdStep3Activity.class);
        EditText password = (EditText) step3.findViewById(R.id.et_forget3_pwd);
        // Only the input class is compared; the mask drops the variation bits.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        type(step3, R.id.et_forget3_pwd, "reset77");
        tap(step3, R.id.iv_forget3_pwd);
        // The eye icon switches the field to HideReturnsTransformationMethod, which shows the
        // password in plain text.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(step3, R.id.btn_ok);
        ActivityController<ForgetPwdStep4Activity> step4 = Robolectric.buildActivity(ForgetPwdStep4Activity.class,
                started(step3, ForgetPwdStep4Activity.class)).setup();
        // The countdown may already have ticked once, so either 5 or 4 seconds is accepted.
        assertTrue(text(step4.get(), R.id.tv_tip).matches("[45]S后为您返回首页"));
        // Left by the Back key, it opens no screen when its countdown would have ended.
        step4.get().onBackPressed();
        step4.pause().stop().destroy();
        // Six seconds is longer than the countdown; after Back and destroy, no screen must have
        // been started by its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(step4.get()).getNextStartedActivity());
        assertTrue(passwordLogin(mobile, "reset77"));
    }

    @Test
    public void formsAreCheckedBeforeAnythingIsSentAndAWrongImageCodeBringsANewOne() throws Exception {
        LoginActivity login = openFromMineTab();
        type(login, R.id.et_password, "123456");
        type(login, R.id.et_phone, "1380000000");
        // Ten digits, or eleven starting with 2, keep the login button disabled; a 20-character
        // password is still accepted once the mobile is valid.
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        type(login, R.id.et_phone, "23800000000");
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        type(login, R.id.et_password, "12345678901234567890");
        type(login, R.id.et_phone, ShopServer.DEMO_MOBILE);
        assertTrue(login.findViewById(R.id.btn_user_login).isEnabled());

        String mobile = "13900000024";
        tap(login, R.id.tv_verc_login);
        type(login, R.id.et_phone1, mobile);
        tap(login, R.id.btn_get_login_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> server.imageCode(mobile) != null);
        EditText code = (EditText) dialog.findViewById(R.id.et_verc);
        code.setText("12345");
        // Five characters are refused on the device before any check reaches the server.
        assertEquals("请输入符合格式的验证码", toastAfter(() -> tap(dialog.findViewById(R.id.confirm))));
        String first = server.imageCode(mobile);
        code.setText(first.equals("123456") ? "123457" : "123456");
        assertEquals("图形验证码错误", toastAfter(() -> tap(dialog.findViewById(R.id.confirm))));
        // A wrong code makes the server issue a new one, while the dialog stays open and still no
        // SMS code exists.
        waitFor(() -> !first.equals(server.imageCode(mobile)));
        assertTrue(dialog.isShowing());
        assertNull(server.smsCode(mobile));

        // The picture shows the code: its characters stand out from the background.
        BufferedImage picture = ImageIO.read(new URL(server.url() + "writeImages?mobile=" + mobile));
        int drawn = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                // Every pixel differing from the top-left one counts as drawn, on the basis that
                // the corner holds the background.
                drawn += picture.getRGB(x, y) == picture.getRGB(0, 0) ? 0 : 1;
            }
        }
        // More than 200 drawn pixels shows the picture carries characters and not a blank field.
        assertTrue(drawn > 200);
    }
}
