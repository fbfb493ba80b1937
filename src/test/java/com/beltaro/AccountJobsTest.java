/*
 * Drives the account screens end to end against the test server through AppTestBase's helpers:
 * checking a number, logging in, registering, resetting and changing the password, and logging out
 * by hand or from elsewhere, plus each form's input tips. Each flow types into fields, taps
 * buttons, waits for the HTTP answer with waitFor or waitForStart, then opens the started screen
 * with next, which takes that start off the list, while started only peeks. Guarded taps are kept
 * at least 600 ms apart with idleFor so ClickGuard does not drop them. Input checks go through
 * tip, which expects exactly one new dialog per tap.
 */
package com.beltaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PermissionInfo;
import android.view.KeyEvent;

import com.beltaro.baseclass.BaseActivity;
import com.beltaro.common.BeltaroApp;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.LoginRequest;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.Login;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.ModifyPswdActivity;
import com.beltaro.ui.activity.PasswordFindInfo;
import com.beltaro.ui.activity.PasswordFindPhone;
import com.beltaro.ui.activity.PasswordReset;
import com.beltaro.ui.activity.Register;
import com.beltaro.ui.activity.SecurityActivity;
import com.beltaro.ui.activity.SudokuActivity;
import com.beltaro.view.CaptchaManager;
import com.litesuits.http.response.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: check a number, log in, register, reset and change the password, log out. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void checkNumberOpensLoginOrRegister() throws Exception {
        String mobile = newMobile();
        // MOBILE is the server's seeded user and must lead to Login, while a fresh newMobile
        // number must lead to Register; both pass the number on as the PHONE extra.
        for (String number : new String[]{MOBILE, mobile}) {
            // Each round launches a new check screen, but this wait still keeps its tap clear of
            // the previous round's tap for ClickGuard.
            idleFor(600);
            LoginOrRegister check = launch(LoginOrRegister.class);
            type(check, R.id.et_phone, number);
            click(check, R.id.tv_next);
            waitForStart(check);
            Activity next = next(check);
            assertEquals(number.equals(MOBILE) ? Login.class : Register.class, next.getClass());
            assertEquals(number, next.getIntent().getStringExtra("PHONE"));
            assertTrue(check.isFinishing());
        }
    }

    @Test
    public void logInFromTheMenu() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.ll_login);
        Activity check = next(home);
        type(check, R.id.et_phone, MOBILE);
        click(check, R.id.tv_next);
        waitForStart(check);
        Activity login = next(check);
        // Login shows the number grouped 3-4-4: 13800000000 becomes 138 0000 0000.
        assertEquals("138 0000 0000", text(login, R.id.tv_phone));
        type(login, R.id.et_pswd, PASSWORD);
        click(login, R.id.tv_login);
        waitForStart(login);
        assertEquals(SudokuActivity.class.getName(), started(login));
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        assertEquals(MOBILE, BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
        // The login key held in memory and the one saved in LoginPreferences must match.
        assertEquals(BeltaroApp.getInstance().getLoginKey(), LoginPreferences.getInstance().getLoginKey());
        assertEquals(MOBILE, LoginPreferences.getInstance().getUserName());
        // LoginStatusEvent: the side menu now shows the user.
        assertEquals("张三", text(home, R.id.tv_user_name));
    }

    @Test
    public void registerWithVoiceCode() throws Exception {
        String mobile = newMobile();
        Register register = launch(Register.class, new Intent().putExtra("PHONE", mobile));
        click(register, R.id.bt_verify);
        // The code is read from the server's own store, once the request has reached it.
        waitFor(() -> server.smsCode(mobile) != null);
        idleFor(60000); // no SMS came: when the countdown ends a voice code is offered
        click(register, R.id.ll_voice_code);
        waitFor(() -> "发送成功，请等待".equals(toast()));
        type(register, R.id.et_verify_code, server.smsCode(mobile));
        type(register, R.id.et_pswd, "abc12345");
        click(register, R.id.tv_register);
        waitForStart(register);
        // take removes the start from the list, as next would, without opening the screen.
        assertEquals(SudokuActivity.class.getName(), take(register));
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        assertEquals(mobile, BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
        assertEquals(mobile, LoginPreferences.getInstance().getUserName());
    }

    @Test
    public void resetPasswordBySms() throws Exception {
        final String mobile = newMobile();
        register(mobile, "abc12345");
        Activity login = logInScreen(mobile);
        click(login, R.id.tv_fndPswd);
        Activity find = next(login);
        // Only the first three and last four digits show: substring(7) of an eleven-digit number
        // is its last four, so 13912345678 shows as 139 **** 5678.
        assertEquals("139 **** " + mobile.substring(7), text(find, R.id.tv_phone));
        click(find, R.id.bt_verify);
        // The disabled button is taken as the sign that the code request went out before the code
        // is read from the server.
        waitFor(() -> !find.findViewById(R.id.bt_verify).isEnabled());
        type(find, R.id.et_verify_code, server.smsCode(mobile));
        type(find, R.id.et_pswd, "new123456");
        click(find, R.id.tv_ok);
        // waitFor's idle runs only tasks already due and does not move the looper clock, so each
        // poll advances it 100 ms until the delayed login has run.
        waitFor(() -> {
            idleFor(100); // the login after the reset waits 500 ms
            return started(find) != null;
        });
        assertEquals(HomeActivity.class.getName(), take(find));
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        // Logging in with the new password must reach Sudoku, showing the reset took effect on the
        // server.
        assertEquals(SudokuActivity.class, logIn(mobile, "new123456").getClass());
    }

    @Test
    public void resetPasswordByIdentity() throws Exception {
        PasswordFindPhone find = launch(PasswordFindPhone.class, new Intent().putExtra("PHONE", MOBILE));
        click(find, R.id.tv_other_find);
        Activity info = next(find);
        type(info, R.id.et_real_name, "张三");
        type(info, R.id.et_id, "110101199001011237");
        // The captcha is typed in lower case, so the check must accept it that way.
        type(info, R.id.et_verify_code, CaptchaManager.getInstance().getCode().toLowerCase());
        click(info, R.id.tv_next);
        Activity reset = next(info);
        // back clears the stack down to the Login below, which singleTop keeps (with its number)
        reset.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Intent back = shadowOf(reset).getNextStartedActivity();
        // assertEquals on the whole flag value means CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, reset.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        type(reset, R.id.et_pswd_one, "new123456");
        type(reset, R.id.et_pswd_second, "new123456");
        click(reset, R.id.tv_reset);
        // Read with no wait, so the toast must already be shown when the click returns.
        assertEquals("成功", toast());
    }

    @Test
    public void changePassword() throws Exception {
        String mobile = newMobile();
        register(mobile, "abc12345");
        SecurityActivity security = launch(SecurityActivity.class);
        click(security, R.id.ll_login_pswd);
        Activity modify = next(security);
        type(modify, R.id.et_old_pswd, "abc12345");
        type(modify, R.id.et_pswd, "xyz67890");
        type(modify, R.id.et_pswd_second, "xyz67890");
        click(modify, R.id.btn_regist_finish);
        // A confirm dialog appears once the change is answered; its positive button is pressed
        // directly.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the screen's finish, run after the dialog button, take effect.
        idleFor(100);
        assertTrue(modify.isFinishing());
        assertEquals(SudokuActivity.class, logIn(mobile, "xyz67890").getClass());
    }

    @Test
    public void logOutFromTheMenu() throws Exception {
        logIn(MOBILE, PASSWORD);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.ll_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("确定要退出登录？"));
        clickText(dialog.getWindow().getDecorView(), "确定");
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
        // Logout empties the key and user name to empty strings, not null.
        assertEquals("", BeltaroApp.getInstance().getLoginKey());
        assertEquals("", LoginPreferences.getInstance().getUserName());
        assertTrue(home.isFinishing());
    }

    /** A 3004 answer (the user logged in elsewhere) logs this device out. */
    @Test
    public void loginElsewhereLogsOut() throws Exception {
        logIn(MOBILE, PASSWORD);
        final SecurityActivity security = launch(SecurityActivity.class);
        final boolean[] done = {false};
        // A second login of the same account, sent outside the screens, stands for the login
        // elsewhere; the listener only marks success, so a failed login leaves done false and
        // waitFor times out after 10 seconds.
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(new LoginRequest(MOBILE, PASSWORD, ""))
                .setHttpListener(new StringHttpListener<String>(security) {
                    public void onSuccessed(String s, Response<String> response) {
                        done[0] = true;
                    }

                    public void onFailed(int code, String msg) {
                    }
                }));
        waitFor(() -> done[0]);
        // the screen hears the broadcast only from senders with the app's signature permission
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, security.getPackageManager()
                .getPermissionInfo(BaseActivity.OTHER_LOGIN_PERMISSION, 0).getProtection());
        // Each receiver registered for the logged-in-elsewhere action must carry that permission.
        for (ShadowApplication.Wrapper receiver : shadowOf(security.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(BaseActivity.OTHER_LOGIN_BROADCAST_FLAG)) {
                assertEquals(BaseActivity.OTHER_LOGIN_PERMISSION, receiver.broadcastPermission);
            }
        }
        // Confirming the gesture password dialog is the step after which the screen must start
        // LoginOrRegister, both keys must be empty and the screen must finish.
        click(security, R.id.ll_hand_pswd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_gesture_dialog_password, PASSWORD);
        dialog.findViewById(R.id.bt_dialog_ok).performClick();
        waitForStart(security);
        assertEquals(LoginOrRegister.class.getName(), started(security));
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
        assertEquals("", BeltaroApp.getInstance().getLoginKey());
        assertEquals("", LoginPreferences.getInstance().getLoginKey());
        assertTrue(security.isFinishing());
    }

    @Test
    public void loginOrRegisterChecks() {
        LoginOrRegister check = launch(LoginOrRegister.class);
        // Spaces alone count as no number.
        type(check, R.id.et_phone, "           ");
        assertEquals("请输入手机号码", tip(check, R.id.tv_next));
        type(check, R.id.et_phone, "1380000");
        // performClick runs the listener even on a disabled view, so tip still reaches the length
        // tip.
        assertFalse(check.findViewById(R.id.tv_next).isEnabled());
        assertEquals("请输入正确的手机号码", tip(check, R.id.tv_next));
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        Login login = launch(Login.class, new Intent().putExtra("PHONE", MOBILE));
        type(login, R.id.et_pswd, "      ");
        assertEquals("请输入密码", tip(login, R.id.tv_login));
        // Six characters, yet the length tip shows, so the leading space does not count toward the
        // six.
        type(login, R.id.et_pswd, " 12345");
        assertEquals("密码为6-18字符", tip(login, R.id.tv_login));
        // Nineteen characters, one past the 18 limit.
        type(login, R.id.et_pswd, "1234567890123456789");
        assertEquals("密码为6-18字符", tip(login, R.id.tv_login));
        type(login, R.id.et_pswd, "654321");
        // Clears the guard after tip's last tap before the real login tap.
        idleFor(600);
        click(login, R.id.tv_login);
        waitFor(() -> toast() != null);
        assertEquals("密码错误", toast());
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
    }

    @Test
    public void registerChecksAndWrongCode() throws Exception {
        Register register = launch(Register.class, new Intent().putExtra("PHONE", newMobile()));
        type(register, R.id.et_verify_code, "  ");
        type(register, R.id.et_pswd, "abc12345");
        assertEquals("请输入验证码", tip(register, R.id.tv_register));
        type(register, R.id.et_verify_code, "000000");
        type(register, R.id.et_pswd, "   ");
        assertEquals("请设置密码", tip(register, R.id.tv_register));
        type(register, R.id.et_pswd, "abc12");
        assertEquals("密码为6-18字符", tip(register, R.id.tv_register));
        type(register, R.id.et_pswd, "abc12345");
        // The first tap unticks the agreement and the second ticks it back before the real submit.
        click(register, R.id.iv_agreement);
        assertEquals("请同意示例平台用户协议", tip(register, R.id.tv_register));
        click(register, R.id.iv_agreement);
        idleFor(600);
        click(register, R.id.tv_register);
        // A well-formed but wrong code comes back here in a dialog, not a toast.
        waitFor(() -> dialogText().contains("验证码错误"));
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
    }

    @Test
    public void passwordFindChecksAndWrongCode() throws Exception {
        PasswordFindPhone find = launch(PasswordFindPhone.class, new Intent().putExtra("PHONE", MOBILE));
        type(find, R.id.et_pswd, "new123456");
        assertEquals("请输入验证码", tip(find, R.id.tv_ok));
        type(find, R.id.et_verify_code, "000000");
        type(find, R.id.et_pswd, "  ");
        assertEquals("请输入新密码", tip(find, R.id.tv_ok));
        // Twenty characters, two past the limit.
        type(find, R.id.et_pswd, "12345678901234567890");
        assertEquals("密码为6-18字符", tip(find, R.id.tv_ok));
        type(find, R.id.et_pswd, "new123456");
        idleFor(600);
        click(find, R.id.tv_ok);
        waitFor(() -> toast() != null);
        assertEquals("验证码错误", toast());

        PasswordFindInfo info = launch(PasswordFindInfo.class);
        // Each tip names the first empty field in turn; a wrong four-digit captcha then gets its
        // own tip.
        assertEquals("请输入真实姓名", tip(info, R.id.tv_next));
        type(info, R.id.et_real_name, "张三");
        assertEquals("请输入身份证号", tip(info, R.id.tv_next));
        type(info, R.id.et_id, "110101199001011237");
        assertEquals("请输入验证码", tip(info, R.id.tv_next));
        type(info, R.id.et_verify_code, "0000");
        assertEquals("验证码不正确，请重新输入", tip(info, R.id.tv_next));

        PasswordReset reset = launch(PasswordReset.class);
        type(reset, R.id.et_pswd_one, "new123456");
        // With the second field empty this tip shows; a short, then a different second password
        // follow.
        assertEquals("请输入密码", tip(reset, R.id.tv_reset));
        type(reset, R.id.et_pswd_second, "new12");
        assertEquals("密码为6-18字符", tip(reset, R.id.tv_reset));
        type(reset, R.id.et_pswd_second, "new654321");
        assertEquals("两次密码不一致", tip(reset, R.id.tv_reset));
    }

    @Test
    public void modifyPasswordChecksAndWrongOldPassword() throws Exception {
        logIn(MOBILE, PASSWORD);
        ModifyPswdActivity modify = launch(ModifyPswdActivity.class);
        type(modify, R.id.et_pswd, "xyz67890");
        type(modify, R.id.et_pswd_second, "xyz67890");
        // These taps follow one another without idleFor, and each still yields its toast.
        assertEquals("请输入原密码", centerToast(modify));
        type(modify, R.id.et_old_pswd, "654321");
        type(modify, R.id.et_pswd, "xyz67");
        // Five characters, one short of the six minimum.
        assertEquals("密码不能少于6位", centerToast(modify));
        type(modify, R.id.et_pswd, "xyz67891");
        assertEquals("两次密码不一致", centerToast(modify));
        type(modify, R.id.et_pswd, "xyz67890");
        click(modify, R.id.btn_regist_finish);
        // 654321 passes the local checks, so the server's refusal arrives later as a toast.
        waitFor(() -> "原密码错误".equals(toast()));
    }

    /** Taps the button after the guard window and returns the tip dialog's message. */
    private static String tip(Activity activity, int button) {
        // Counting dialogs first lets the assert below demand exactly one new one, so a stale
        // dialog from an earlier step cannot pass as this tip.
        int shown = ShadowDialog.getShownDialogs().size();
        // 600 ms clears ClickGuard's 500 ms window since the last tap.
        idleFor(600);
        click(activity, button);
        // Gives posted work, such as showing the dialog, time to run before the count.
        idleFor(500);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // dialogText gives one line per shown TextView; the two replaces strip the dialog's fixed
        // heading line and its button line, leaving only the message.
        return dialogText().replace("温馨提示\n", "").replace("\n确定\n", "");
    }

    private static String centerToast(Activity activity) {
        // Clearing old toasts makes a missing toast read as null instead of an earlier message.
        ShadowToast.reset();
        click(activity, R.id.btn_regist_finish);
        // There is no idle first, so only a toast shown during the click itself is seen.
        return toast();
    }

    /** Enters a registered number on LoginOrRegister and returns the Login screen. */
    private Activity logInScreen(String mobile) throws Exception {
        // The same steps as the first half of logIn, with the same wait for ClickGuard.
        idleFor(600);
        LoginOrRegister check = launch(LoginOrRegister.class);
        type(check, R.id.et_phone, mobile);
        click(check, R.id.tv_next);
        waitForStart(check);
        return next(check);
    }

}
