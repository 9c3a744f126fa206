/*
 * Opens the account screen for the demo user or for users newly signed up by SMS. It runs the pay
 * password, login password and phone change flows screen by screen. Each step screen is obtained
 * from the intent the previous one started. Results are checked on the server and on a freshly
 * opened account screen. Countdown timing on the get-code buttons is driven by advancing the
 * looper clock.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.fenvenor.instalment.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen as Mine's "账户管理" row opens it, and the rows' flows. */
public class AccountSettingTest extends AccountTestBase {

    /**
     * The account field becomes non-null once the server's reply has been applied, so the labels
     * are final when this returns.
     */
    private static AccountSettingActivity openAccount() {
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // Also waits for the account data to arrive on screens opened after a change, so they show
        // what the server now holds.
        waitFor(() -> account.account != null);
        return account;
    }

    private static void idleFor(long millis) {
        // Advances the looper's fake clock and runs the tasks that come due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void overviewShowsWhatTheServerHoldsForTheUser() {
        // The demo user has a phone, a card and a real name on the server, and the expected labels
        // follow from those.
        logIn();
        AccountSettingActivity account = openAccount();
        assertEquals("账户管理", text(account, R.id.tvTitle));
        assertEquals("138****0000", text(account, R.id.tv_info_phone));
        assertEquals("储蓄卡[0123]", text(account, R.id.tv_info_cardid));
        assertEquals("张三", text(account, R.id.tv_info_check));
        assertEquals("未审核", text(account, R.id.tv_id_img));
        assertEquals("", text(account, R.id.tv_info_pwd));
        assertEquals("", text(account, R.id.tv_info_pay_pwd));
    }

    @Test
    public void payPasswordIsSetForAUserWithoutOne() {
        // A freshly signed-up user has neither a pay password nor a login password.
        signUpBySms("13900000023");
        AccountSettingActivity account = openAccount();
        assertEquals("未设置", text(account, R.id.tv_info_pay_pwd));
        tap(account, R.id.rl_pay_password);
        SetPayPwdActivity setPwd = next(account, SetPayPwdActivity.class);
        type(setPwd, R.id.et_password, "65432");
        // Five digits leave the next button unclickable; the six typed below are enough.
        assertFalse(setPwd.findViewById(R.id.btn_pay_pwd_next).isClickable());
        type(setPwd, R.id.et_password, "654321");
        tap(setPwd, R.id.iv_pwd);
        // The eye icon switches the field to showing its text in plain form.
        assertTrue(((EditText) setPwd.findViewById(R.id.et_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(setPwd, R.id.btn_pay_pwd_next);
        waitFor(setPwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());
        // Hands the finished screen's OK result back to the account screen, as the system would on
        // return.
        shadowOf(account).receiveResult(setPwd.getIntent(), Activity.RESULT_OK, null);
        assertEquals("", text(account, R.id.tv_info_pay_pwd));
        // A newly opened screen re-reads the server, so this checks the stored state and not only
        // the local update.
        assertEquals("", text(openAccount(), R.id.tv_info_pay_pwd));
    }

    @Test
    public void loginPasswordIsChangedAfterAWrongSmsCode() {
        String mobile = "13900000036";
        signUpBySms(mobile);
        AccountSettingActivity account = openAccount();
        assertEquals("未设置", text(account, R.id.tv_info_pwd));
        tapAndAnswerImageCode(account.findViewById(R.id.rl_password), mobile);
        PasswordStep1Activity step1 = next(account, PasswordStep1Activity.class);
        assertEquals("修改登录密码", text(step1, R.id.tvTitle));
        String code = server.smsCode(mobile);
        // Picks a code sure to differ from the real one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(step1, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("短信验证码错误或已过期", toastAfter(() -> tap(step1, R.id.btn_next)));
        type(step1, R.id.et_code, code);
        tap(step1, R.id.btn_next);

        PasswordStep2Activity step2 = next(step1, PasswordStep2Activity.class);
        int inputType = ((EditText) step2.findViewById(R.id.et_password)).getInputType();
        // Masking with TYPE_MASK_CLASS isolates the input class, so the field takes text and not
        // only digits.
        assertEquals(InputType.TYPE_CLASS_TEXT, inputType & InputType.TYPE_MASK_CLASS);
        type(step2, R.id.et_password, "changed8");
        tap(step2, R.id.btn_next);
        PasswordStep3Activity step3 = next(step2, PasswordStep3Activity.class);
        assertEquals("修改登录密码", text(step3, R.id.tvTitle));
        // The new password is proved by the server accepting it at login.
        assertTrue(passwordLogin(mobile, "changed8"));
    }

    @Test
    public void boundPhoneIsMovedToANewMobileProvenByItsSmsCode() {
        String old = "13900000038";
        String mobile = "13900000138";
        signUpBySms(old);
        AccountSettingActivity account = openAccount();
        tap(account, R.id.rl_phone);
        ModifyPhoneNumber1Activity step1 = next(account, ModifyPhoneNumber1Activity.class);
        assertEquals("139****0038", text(step1, R.id.tv_phone));
        tapAndAnswerImageCode(step1.findViewById(R.id.btn_change_phone), old);
        ModifyPhoneNumber2Activity step2 = next(step1, ModifyPhoneNumber2Activity.class);
        // With no code typed yet, the next button is not clickable.
        assertFalse(step2.findViewById(R.id.btn_verc_next).isClickable());
        // A new code asked for while the last one's countdown runs starts it again, one tick a second.
        idleFor(61000);
        tapAndAnswerImageCode(step2.findViewById(R.id.btn_get_code), old);
        tapAndAnswerImageCode(step2.findViewById(R.id.btn_get_code), old);
        // After 10.5 s of looper time since the second tap, ten whole ticks have passed since the
        // restart.
        idleFor(10500);
        assertEquals("49S", text(step2, R.id.btn_get_code));
        type(step2, R.id.et_code, server.smsCode(old));
        tap(step2, R.id.btn_verc_next);

        ModifyPhoneNumber3Activity step3 = next(step2, ModifyPhoneNumber3Activity.class);
        // Ten digits are one short of a mobile number, so the next button stays unclickable.
        type(step3, R.id.et_phone, "1390000013");
        assertFalse(step3.findViewById(R.id.btn_next3).isClickable());
        type(step3, R.id.et_phone, mobile);
        tapAndAnswerImageCode(step3.findViewById(R.id.btn_next3), mobile);
        ModifyPhoneNumber4Activity step4 = next(step3, ModifyPhoneNumber4Activity.class);
        idleFor(61000);
        tapAndAnswerImageCode(step4.findViewById(R.id.btn_get_code), mobile);
        idleFor(30500);
        // This second tap comes while the first countdown is still running.
        tapAndAnswerImageCode(step4.findViewById(R.id.btn_get_code), mobile);
        idleFor(29700);
        // 60.2 s after the first tap but only 29.7 s after the second, the label still ends in S,
        // so the count runs from the second tap.
        assertTrue(text(step4, R.id.btn_get_code).endsWith("S"));
        type(step4, R.id.et_code, server.smsCode(mobile));
        tap(step4, R.id.btn_next4);
        ModifyPhoneNumber5Activity step5 = next(step4, ModifyPhoneNumber5Activity.class);
        assertEquals("您绑定的新手机号码为:139****0138", text(step5, R.id.tv_tip));
        // The server now holds the user under the new number only.
        assertTrue(server.userExists(mobile));
        assertFalse(server.userExists(old));
        assertEquals("139****0138", text(openAccount(), R.id.tv_info_phone));
    }
}
