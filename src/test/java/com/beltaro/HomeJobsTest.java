/*
 * Robolectric tests of HomeActivity's notice dialogs, its side menu, the CommonShareWebActivity
 * pages the menu opens, the two-press exit and the crash handler. Most tests start with startHome
 * and then act on the screen. The open helper taps a menu row found by its label, climbs to the
 * first clickable ancestor and returns the intent that the tap started. loadedUrl and shareIcon
 * read the page's WebView shadow and its TitleBar. The crash test temporarily replaces the
 * JVM-wide security manager and restores it in a finally block.
 */
package com.beltaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltaro.common.BeltaroApp;
import com.beltaro.session.CrashHandler;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.MessageListActivity;
import com.beltaro.ui.activity.SecurityActivity;
import com.beltaro.view.NoticeDialog;
import com.beltaro.view.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the home screen's notices, side menu, web pages, and leaving the app. */
public class HomeJobsTest extends AppTestBase {

    @Test
    public void bellShowsTheNoticesAndABannerOpensItsPage() throws Exception {
        HomeActivity home = startHome();
        // The start's fetch showed both banners and kept the newest id.
        final Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("2", UrlPreferences.getInstance().getBannerId());
        // Closing the first notice dialog needs a 500 ms idle before isShowing reads false.
        first.findViewById(R.id.iv_close).performClick();
        idleFor(500);
        assertFalse(first.isShowing());

        home.getRightImage().performClick();
        // The bell opens a new dialog, so this waits until the latest dialog is no longer the one
        // shown at the start.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        NoticeDialog notices = (NoticeDialog) ShadowDialog.getLatestDialog();
        ViewPager banners = (ViewPager) notices.findViewById(R.id.viewPager);
        // The server's two banners become two pages of the notice dialog's ViewPager.
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        CommonShareWebActivity page = next(home);
        assertTrue(visibleText(page).contains("平台上线公告"));
        // The tapped banner's page is base URL plus h5/item?id=1, loaded in the page's WebView.
        assertEquals(server.baseUrl() + "h5/item?id=1", loadedUrl(page));
    }

    @Test
    public void sideMenuRowsOpenTheirScreensAndDial() throws Exception {
        HomeActivity home = startHome();
        logIn(MOBILE, PASSWORD);
        // This waits until the card-roll URL has been stored after login, because the 卡券包 row's
        // URL must start with h5/cards?u= below.
        waitFor(() -> !LoginPreferences.getInstance().getMyCardRollUrl().isEmpty());
        View menu = home.findViewById(R.id.flMenu);
        assertEquals("张三", ((TextView) menu.findViewById(R.id.tv_user_name)).getText().toString());

        assertEquals(SecurityActivity.class.getName(), open(home, menu, "个人信息").getComponent().getClassName());
        assertEquals(MessageListActivity.class.getName(), open(home, menu, "消息中心").getComponent().getClassName());
        String base = server.baseUrl();
        // Each row pairs a menu label with the start of the URL it must open; the match is by
        // prefix, so the card URL may carry its u= value.
        String[][] pages = {{"卡券包", "h5/cards?u="}, {"安全保障", "h5/security"}, {"帮助中心", "h5/help"},
                {"关于我们", "h5/gywm"}};
        for (String[] row : pages) {
            Intent page = open(home, menu, row[0]);
            assertEquals(CommonShareWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(row[0], page.getStringExtra("TITLE"));
            assertTrue(page.getStringExtra("URL"), page.getStringExtra("URL").startsWith(base + row[1]));
        }
        // The customer-service row starts an ACTION_CALL intent with a tel: URI rather than a
        // page.
        Intent call = open(home, menu, "在线客服");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        // the app asks for no permission at run time, so it targets 22 (CALL_PHONE granted at install)
        assertEquals(22, home.getApplicationInfo().targetSdkVersion);
    }

    @Test
    public void loggedOutMenuRowsLeadToLoginOrRegister() throws Exception {
        HomeActivity home = startHome();
        View menu = home.findViewById(R.id.flMenu);
        for (String row : new String[]{"登录 | 注册", "登录/注册", "个人信息", "消息中心", "卡券包"}) {
            // Logged out, every listed row must lead to LoginOrRegister; the label is the
            // assertion message, so a failure names the row.
            assertEquals(row, LoginOrRegister.class.getName(), open(home, menu, row).getComponent().getClassName());
        }
    }

    @Test
    public void webPageLoadsItsUrlAndShares() throws Exception {
        HomeActivity home = startHome();
        Intent help = open(home, home.findViewById(R.id.flMenu), "帮助中心");
        // The intent captured from the menu is launched for real, so the page loads its URL.
        CommonShareWebActivity page = launch(CommonShareWebActivity.class, help);
        assertTrue(visibleText(page).contains("帮助中心"));
        assertEquals(server.baseUrl() + "h5/help", loadedUrl(page));

        // Cleared first, so the asserts below can only see what this share recorded.
        OnekeyShare.lastShown = null;
        shareIcon(page).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_wechat_friend).performClick();
        // After the 500 ms idle, the share dialog has been dismissed by the WeChat-friends tap.
        idleFor(500);
        assertFalse(share.isShowing());
        assertEquals(Wechat.NAME, OnekeyShare.lastShown.get("platform"));
        assertEquals("示例理财－您的私人理财", OnekeyShare.lastShown.get("title"));
        assertEquals("帮助中心", OnekeyShare.lastShown.get("text"));
        // The shared url is the page's own URL, and the text is its title.
        assertEquals(server.baseUrl() + "h5/help", OnekeyShare.lastShown.get("url"));
        // keys other than back keep their usual handling
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void webPageWithoutTitleOrFailingFallsBack() throws Exception {
        // An intent with a URL but no TITLE makes the page toast "页面错误" and finish.
        Intent noTitle = new Intent(BeltaroApp.getAppContext(), CommonShareWebActivity.class)
                .putExtra("URL", server.baseUrl() + "h5/help");
        CommonShareWebActivity broken = launch(CommonShareWebActivity.class, noTitle);
        assertEquals("页面错误", toast());
        assertTrue(broken.isFinishing());

        // Copying noTitle keeps its extras; URL is replaced and a TITLE is added.
        Intent missing = new Intent(noTitle).putExtra("URL", server.baseUrl() + "h5/none").putExtra("TITLE", "活动");
        CommonShareWebActivity page = launch(CommonShareWebActivity.class, missing);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The WebViewClient's error callback is called directly; the page then loads the bundled
        // test.html asset instead.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "not found", server.baseUrl() + "h5/none");
        assertEquals("file:///android_asset/test.html", loadedUrl(page));
        Dialog before = ShadowDialog.getLatestDialog();
        shareIcon(page).performClick();
        // After a load error, the share icon opens no dialog, so the latest dialog stays the same
        // object.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondBackPressExits() throws Exception {
        HomeActivity home = startHome();
        back(home);
        // The first back press only toasts "再按一次退出" and keeps the screen open.
        assertEquals("再按一次退出", toast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backPressAfterTheWindowStartsOver() throws Exception {
        HomeActivity home = startHome();
        back(home);
        // Waiting 3000 ms moves past the window the first press opened, so the next press counts
        // as a first press again.
        idleFor(3000);
        back(home);
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    /**
     * An uncaught error goes to the handler the app installed at its start: it reports with a toast,
     * closes the screens, kills the process and exits. A security manager turns the exit into an
     * exception here, so the test JVM lives on.
     */
    @Test
    public void crashIsReportedThenTheAppExits() throws Exception {
        HomeActivity home = startHome();
        // The handler installed at the app's start is the JVM default, and the test calls it
        // directly.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // -1 stays in place if System.exit is never reached.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission, but turns System.exit into a SecurityException after recording
        // its code, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // If the handler returns without calling exit, the test fails here.
            fail("no exit");
        } catch (SecurityException expected) {
            // the exit
        } finally {
            // Restored in finally so that a failing assert cannot leave the exit-blocking manager
            // installed for later tests.
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
        // ShadowProcess records that the handler killed this process's own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(home.isFinishing());
        // The toast is waited for rather than read at once.
        waitFor(() -> "很抱歉，程序出现异常，请退出重新进入应用程序！".equals(toast()));
    }

    /** Taps the menu row with this label and returns the intent it started. */
    private static Intent open(Activity home, View menu, String label) {
        // The view that carries the label text; the assertion names the label when nothing
        // matches.
        View row = find(menu, label);
        assertTrue(label, row != null);
        // Labels are usually TextViews inside the clickable row, so this climbs parents until it
        // reaches a view that takes clicks.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Past the row's double-tap guard; ButterKnife's click debouncer re-enables itself in a post.
        idleFor(600);
        // Null here means the tap started no screen, reported with the label.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(label, opened != null);
        return opened;
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static View shareIcon(CommonShareWebActivity page) {
        // The TitleBar's first right view is the share icon.
        return ((com.beltaro.widget.TitleBar) page.findViewById(R.id.titlebar)).getRightView(0);
    }

    private static void back(Activity activity) {
        // Only ACTION_DOWN is dispatched, which is enough for the screen's back handling under
        // test.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
