/*
 * Robolectric tests for the security centre, the real-name check, changing the mobile number and
 * the gesture lock, run against the test server. Each test logs in or registers first, and later
 * steps read both the screens and stored state such as LoginPreferences and BeltaroApp. The
 * helpers tap() and enterPassword() wrap the password dialog and toast checks. setGesture() and
 * draw() turn a digit pattern into touch events on the 3×3 lock view. Tests that set a gesture
 * rely on a second logIn() then opening the lock screen instead of the setup screen.
 */
package com.beltaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.beltaro.common.BeltaroApp;
import com.beltaro.ui.activity.CardListActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.InputSudokuActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.ModifyPswdActivity;
import com.beltaro.ui.activity.SecurityActivity;
import com.beltaro.ui.activity.SecurityRealActivity;
import com.beltaro.ui.activity.SecurityTelVertifyActivity;
import com.beltaro.ui.activity.SudokuActivity;
import com.beltaro.view.PasswordDialog;
import com.zima.dialog.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: security centre, real name, mobile number, gesture lock. */
public class SecurityJobsTest extends AppTestBase {

    @Test
    public void securityCentreShowsStatesAndOpensRows() throws Exception {
        logIn(MOBILE, PASSWORD);
        SecurityActivity security = launch(SecurityActivity.class);
        // These texts show the shown code's masking of the real name and the mobile number, and
        // the gesture lock starts off.
        assertEquals("张**", text(security, R.id.tv_secu_real_status));
        assertEquals("138****0000", text(security, R.id.tv_secu_tel_status));
        assertEquals("已绑定", text(security, R.id.tv_secu_card_status));
        assertEquals("未启用", text(security, R.id.tv_secu_handpswd_status));
        click(security, R.id.ll_secu_realname); // already verified: nothing to open
        click(security, R.id.ll_secu_tel);
        // take() gives the class name of what the security screen just started, checked once for
        // each row.
        assertEquals(SecurityTelVertifyActivity.class.getName(), take(security));
        click(security, R.id.ll_login_pswd);
        assertEquals(ModifyPswdActivity.class.getName(), take(security));
        click(security, R.id.ll_card);
        assertEquals(CardListActivity.class.getName(), take(security));
        click(security, R.id.ll_hand_pswd);
        // With the lock off, its row opens a dialog whose number field shows the masked mobile
        // followed by a newline.
        assertEquals("138****0000\n", shownText(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_obtain_number)));
    }

    @Test
    public void verifyRealName() throws Exception {
        // HomeActivity is launched before registering so that, once the real-name check passes,
        // its side menu can be checked for the new name.
        HomeActivity home = launch(HomeActivity.class);
        register(newMobile(), "abc12345");
        SecurityActivity security = launch(SecurityActivity.class);
        assertEquals("未认证", text(security, R.id.tv_secu_real_status));
        // Before the real-name check the card row only shows a toast and opens nothing.
        click(security, R.id.ll_card);
        assertEquals("请先进行实名认证", toast());
        click(security, R.id.ll_secu_realname);
        Activity real = next(security);
        type(real, R.id.et_secu_real_name, "李四");
        type(real, R.id.et_secu_real_card, "11010519850612123X");
        click(real, R.id.btn_secu_ok);
        waitFor(real::isFinishing);
        // A successful check is kept both on the current user and in LoginPreferences.
        assertTrue(BeltaroApp.getInstance().getCurrentUser().isIdCardValidated());
        assertTrue(LoginPreferences.getInstance().isValidateId());
        // RefreshProductEvent: the side menu now shows the real name.
        assertEquals("李四", text(home, R.id.tv_user_name));
    }

    @Test
    public void changeMobile() throws Exception {
        // Both numbers are fresh, so the new one is neither taken nor the same as the old one.
        String mobile = newMobile();
        String newMobile = newMobile();
        register(mobile, "abc12345");
        SecurityActivity security = launch(SecurityActivity.class);
        click(security, R.id.ll_secu_tel);
        Activity tel = next(security);
        type(tel, R.id.et_new_phone, newMobile);
        click(tel, R.id.btn_get_code);
        // Asking for a code first brings up an alert, and the code is sent only after its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test server keeps the last code sent to each number, and the test waits for it and
        // types it in.
        waitFor(() -> server.smsCode(newMobile) != null);
        type(tel, R.id.et_verify_code, server.smsCode(newMobile));
        click(tel, R.id.btn_next);
        waitFor(tel::isFinishing);
        assertEquals("手机号修改成功", toast());
        // The change screen finishes with RESULT_OK, so the security screen can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(tel).getResultCode());
        assertEquals(newMobile, BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
        // The new number now works for login, and the user lands on SudokuActivity because no
        // gesture was set.
        assertEquals(SudokuActivity.class, logIn(newMobile, "abc12345").getClass());
    }

    /** The login password guards turning the gesture lock on (SudokuActivity sets it) and off. */
    @Test
    public void turnGestureLockOnAndOff() throws Exception {
        logIn(MOBILE, PASSWORD);
        SecurityActivity security = launch(SecurityActivity.class);
        click(security, R.id.ll_hand_pswd);
        // A wrong login password is refused with a toast, and no gesture screen opens.
        enterPassword("654321");
        waitFor(() -> "密码错误".equals(toast()));
        // idleFor(600) lets the click guard go before the row is clicked again.
        idleFor(600);
        click(security, R.id.ll_hand_pswd);
        enterPassword(PASSWORD);
        waitForStart(security);
        Activity sudoku = next(security);
        // Setting the gesture stores the pattern, turns the hand status to 1 and starts
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), setGesture(sudoku, "03678"));
        assertEquals("手势密码设置成功", toast());
        assertEquals("03678", LoginPreferences.getInstance().getHandPassword());
        assertEquals(1, BeltaroApp.getInstance().getHandStatus());

        // With the lock already on, the same row with the right password turns it off: status 0,
        // pattern cleared, while isHandSettings stays true.
        click(security, R.id.ll_hand_pswd);
        enterPassword(PASSWORD);
        waitFor(() -> BeltaroApp.getInstance().getHandStatus() == 0);
        assertEquals("", LoginPreferences.getInstance().getHandPassword());
        assertTrue(LoginPreferences.getInstance().isHandSettings());
    }

    @Test
    public void gestureNeedsFourPointsDrawnAlikeTwice() throws Exception {
        // A user with no gesture lands on SudokuActivity after login, so its lock view can be
        // drawn on directly.
        Activity sudoku = logIn(MOBILE, PASSWORD);
        View view = sudoku.findViewById(R.id.sudoko);
        // Three points are too few and are refused.
        draw(view, "012");
        assertEquals("至少连接4个点，请重新绘制", toast());
        // Four points are taken as the first drawing, and the tips ask for a second one.
        draw(view, "0124");
        assertEquals("请再次绘制手势密码", text(sudoku, R.id.tv_tips));
        // A second drawing that differs resets the tips to the first prompt and saves no pattern.
        draw(view, "0125");
        assertEquals("两次绘制不一致，请重新绘制", toast());
        assertEquals("请绘制手势密码", text(sudoku, R.id.tv_tips));
        assertEquals("", LoginPreferences.getInstance().getHandPassword());
    }

    @Test
    public void unlockWithGesture() throws Exception {
        setGesture(logIn(MOBILE, PASSWORD), "0124");
        // Once a pattern is stored, the next login opens InputSudokuActivity instead of the setup
        // screen.
        Activity lock = logIn(MOBILE, PASSWORD);
        assertEquals(InputSudokuActivity.class, lock.getClass());
        View view = lock.findViewById(R.id.sudoko);
        draw(view, "0125");
        assertEquals("手势密码错误，请重试", toast());
        // A wrong pattern shows a toast and starts nothing; the matching pattern starts
        // HomeActivity and closes the lock.
        assertNull(started(lock));
        draw(view, "0124");
        assertEquals(HomeActivity.class.getName(), take(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgotGestureLogsOut() throws Exception {
        setGesture(logIn(MOBILE, PASSWORD), "0124");
        Activity lock = logIn(MOBILE, PASSWORD);
        // Forgetting the gesture logs the user out and clears the stored pattern before leaving
        // the lock.
        click(lock, R.id.tv_forgot_pswd);
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
        assertEquals("", LoginPreferences.getInstance().getHandPassword());
        Activity home = next(lock);
        // The screen started by the lock itself then sends the user on to LoginOrRegister.
        assertEquals(LoginOrRegister.class.getName(), take(home));
    }

    @Test
    public void homeAsksToSetGesture() throws Exception {
        logIn(MOBILE, PASSWORD);
        HomeActivity home = launch(HomeActivity.class);
        Dialog prompt = null;
        // The confirm dialog is looked for among all dialogs shown, and the last one still showing
        // wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                prompt = dialog;
            }
        }
        assertTrue(shownText(prompt.getWindow().getDecorView()).contains("为了您的账户安全，请设置手势密码"));
        // Confirming the prompt asks for the login password, and the right one leads to
        // SudokuActivity.
        clickText(prompt.getWindow().getDecorView(), "确定");
        enterPassword(PASSWORD);
        waitForStart(home);
        assertEquals(SudokuActivity.class.getName(), take(home));
    }

    @Test
    public void realNameChecksAndRefusal() throws Exception {
        logIn(MOBILE, PASSWORD);
        SecurityRealActivity real = launch(SecurityRealActivity.class);
        type(real, R.id.et_secu_real_card, "11010519850612123X");
        // An empty name is checked first, even with a good card number.
        assertEquals("请输入真实姓名", tap(real, R.id.btn_secu_ok));
        type(real, R.id.et_secu_real_name, "李四");
        type(real, R.id.et_secu_real_card, "");
        // With a name given, an empty card number gets the card message.
        assertEquals("身份证号码不正确", tap(real, R.id.btn_secu_ok));
        type(real, R.id.et_secu_real_card, "110105198506121231");
        // This number is refused as well.
        assertEquals("身份证号码不正确", tap(real, R.id.btn_secu_ok));
        type(real, R.id.et_secu_real_card, "11010519850612123X");
        tap(real, R.id.btn_secu_ok);
        // The logged-in user already passed the check, so a valid entry only shows a toast and the
        // screen stays open.
        waitFor(() -> "您已完成实名认证".equals(toast()));
        assertFalse(real.isFinishing());
    }

    @Test
    public void newMobileChecks() throws Exception {
        logIn(MOBILE, PASSWORD);
        SecurityActivity security = launch(SecurityActivity.class);
        click(security, R.id.ll_secu_tel);
        Activity tel = next(security);
        type(tel, R.id.et_new_phone, "12800000000");
        // The format check comes before the check against the current number.
        assertEquals("手机号格式不正确", tap(tel, R.id.btn_get_code));
        type(tel, R.id.et_new_phone, MOBILE);
        assertEquals("新手机号不能与原手机号相同", tap(tel, R.id.btn_get_code));
        type(tel, R.id.et_new_phone, "");
        // The next button checks in order: empty number, empty code, format, then the same number.
        assertEquals("请输入手机号", tap(tel, R.id.btn_next));
        type(tel, R.id.et_new_phone, "12800000000");
        assertEquals("请输入验证码", tap(tel, R.id.btn_next));
        type(tel, R.id.et_verify_code, "123456");
        assertEquals("手机号格式不正确", tap(tel, R.id.btn_next));
        type(tel, R.id.et_new_phone, MOBILE);
        assertEquals("新手机号不能与原手机号相同", tap(tel, R.id.btn_next));
        type(tel, R.id.et_new_phone, newMobile());
        tap(tel, R.id.btn_next);
        // Every local check passes here, so the refusal is the toast for a code the server did not
        // issue for this number.
        waitFor(() -> "验证码错误".equals(toast()));
    }

    private static String tap(Activity activity, int id) {
        // Clearing the shown toasts first means toast() returns only what this click showed, or
        // nothing if the click showed none.
        ShadowToast.reset();
        idleFor(600);
        click(activity, id);
        return toast();
    }

    private static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog has to be the password dialog, otherwise the test fails before it
        // types.
        assertTrue(dialog instanceof PasswordDialog);
        type(dialog, R.id.et_gesture_dialog_password, password);
        dialog.findViewById(R.id.bt_dialog_ok).performClick();
    }

    /** Draws the pattern twice on SudokuActivity and returns the screen it then starts. */
    private static String setGesture(Activity sudoku, String pattern) {
        draw(sudoku.findViewById(R.id.sudoko), pattern);
        draw(sudoku.findViewById(R.id.sudoko), pattern);
        return take(sudoku);
    }

    /** Draws the pattern (points 0..8 row by row) with one finger on the 3×3 lock view. */
    private static void draw(View view, String pattern) {
        // The grid is a square of three cells on the shorter side, centred in the view. For a
        // 300×360 view: cell 100, left 0, top 30, so point 5 (column 2, row 1) is touched at x
        // 250, y 180.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2;
        float top = (view.getHeight() - cell * 3) / 2;
        for (int k = 0; k < pattern.length(); k++) {
            // Each character must be a digit 0 to 8; the column is point % 3 and the row is point
            // / 3.
            int point = pattern.charAt(k) - '0';
            float x = left + cell * (point % 3) + cell / 2;
            float y = top + cell * (point / 3) + cell / 2;
            // The first point presses down and each later one moves, so one finger goes through
            // every point in order.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The finger lifts at the last point; a single-digit pattern sends a down then an up,
            // and an empty pattern sends no events.
            if (k == pattern.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
