/*
 * Robolectric tests that drive the app's product screens against the test server, from the home
 * tiles down to a product page, its invest dialog and the demand product's web page. start() walks
 * from GuideActivity to HomeActivity and waits until its tiles have text. Most tests then click a
 * tile, row or button and check which screen the app started and with which extras, through
 * opened() and opens(). Some tests first log in or register, which changes where the action
 * buttons lead. One lowers the server's stock of a product and restores it in a finally block, so
 * later tests see the usual amount.
 */
package com.beltaro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltaro.ui.activity.GuideActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.LoanInfoActivity;
import com.beltaro.ui.activity.LoansActivity;
import com.beltaro.ui.activity.LoansActivityNew;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.NewUserPage;
import com.beltaro.ui.activity.RegularActivity;
import com.beltaro.ui.activity.SecurityRealActivity;
import com.beltaro.view.InvestDialog;
import com.beltaro.view.ShareDialog;
import com.beltaro.widget.TitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the product home, the new-user page, the product lists, a product's page, the demand product. */
public class ProductJobsTest extends AppTestBase {

    /** The app's start: the guide's last page opens HomeActivity, whose product tab shows its tiles. */
    private HomeActivity start() throws Exception {
        // Each call launches a fresh GuideActivity, so start() can be run twice in one test, as
        // the cache test does.
        GuideActivity guide = launch(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2);
        // The pager is set to page 2 before the click, and the home screen is taken from what this
        // click starts.
        click(guide, R.id.btn_in);
        final HomeActivity home = next(guide);
        // An empty tv_nameFour means the tiles are not filled yet; the wait ends once they hold
        // text, whether it came from the server or from the cache.
        waitFor(() -> text(home, R.id.tv_nameFour).length() > 0);
        return home;
    }

    /** Taps as a user does, after the app's double-tap guards have let go. */
    private static Intent opened(Activity from, int id) {
        // Without this idle a click that follows closely on another may be swallowed by the guard,
        // and getNextStartedActivity would then return nothing.
        idleFor(600);
        click(from, id);
        // getNextStartedActivity removes the intent it returns, so every call here uses up one
        // started screen and the next check sees only later starts.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Returns only the class name of the started screen and drops its extras; tests that need the
     * extras call opened() instead.
     */
    private static String opens(Activity from, int id) {
        return opened(from, id).getComponent().getClassName();
    }

    /** Rows of a paged list, without its header and footer. */
    private static int rows(ListView list) {
        // Example: a count of 10 with one header and one footer gives 8 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void productHomeShowsTotalsAndTilesFromServerThenFromCache() throws Exception {
        // The first start has a reachable server, so these figures come from its answer.
        HomeActivity home = start();
        assertEquals("新手专享", text(home, R.id.tv_nameOne));
        assertEquals("6.5", text(home, R.id.tv_interestTwo));
        assertEquals("7.5~10.5", text(home, R.id.tv_interestThree));
        assertEquals("注册用户(人)", text(home, R.id.tv_total_user_title));
        assertTrue(Integer.parseInt(text(home, R.id.tv_total_user)) > 0);
        // Besides the tiles, the home screen's load also stores the help page address, built here
        // from the server's base URL.
        assertEquals(server.baseUrl() + "h5/help", UrlPreferences.getInstance().getHelpH5Url());

        assertEquals(NewUserPage.class.getName(), opens(home, R.id.ll_type_one));
        // The demand tile is checked through opened() rather than opens(), because its intent must
        // also carry a MODEL extra.
        Intent demand = opened(home, R.id.ll_type_two);
        assertEquals(RegularActivity.class.getName(), demand.getComponent().getClassName());
        assertTrue(demand.hasExtra("MODEL"));
        assertEquals(LoansActivityNew.class.getName(), opens(home, R.id.ll_type_three));
        // The fourth tile leads to LoginOrRegister here because no user is logged in during this
        // test.
        assertEquals(LoginOrRegister.class.getName(), opens(home, R.id.ll_type_four));

        // The next start shows financial_data even when the server cannot be reached.
        System.setProperty("beltaro.server", "http://127.0.0.1:1/");
        // The server address set just above cannot be reached, so these tiles can only come from
        // what the first start saved.
        HomeActivity again = start();
        assertEquals("日紫宝", text(again, R.id.tv_nameTwo));
        assertEquals("邀请有礼", text(again, R.id.tv_nameFour));
    }

    @Test
    public void newUserPageListsProductsOpensThemAndShares() throws Exception {
        HomeActivity home = start();
        click(home, R.id.ll_type_one);
        final NewUserPage page = next(home);
        // The page fills its list after loading, so the test waits for a product title before it
        // checks anything else.
        waitFor(() -> visibleText(page).contains("手机专享标"));
        // With no user logged in, the action button offers registration and opens LoginOrRegister.
        assertEquals("注册登录", text(page, R.id.tv_action));
        assertEquals(LoginOrRegister.class.getName(), opens(page, R.id.tv_action));

        clickText(page, "新手体验标");
        Intent row = shadowOf(page).getNextStartedActivity();
        assertEquals(LoanInfoActivity.class.getName(), row.getComponent().getClassName());
        // Rows opened from this page carry a type extra, which the test expects to be MORE_DAY.
        assertEquals("MORE_DAY", row.getStringExtra("type"));

        ((TitleBar) page.findViewById(R.id.titlebar)).getRightView(0).performClick();
        // The title bar's first right-hand view opens the share dialog, and the test checks that
        // it is shown, not only created.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newUserStepFollowsRegistrationAndRealName() throws Exception {
        // Builds an eleven-digit number from the prefix 1376 and the last seven digits of
        // nanoTime, zero-padded; a remainder of 42 gives 13760000042. This keeps registrations
        // from clashing across runs.
        register(String.format("1376%07d", System.nanoTime() % 10000000), "abc12345");
        final NewUserPage page = launch(NewUserPage.class);
        waitFor(() -> visibleText(page).contains("手机专享标"));
        // A freshly registered user who has not passed the real-name check sees this step on the
        // action button.
        assertEquals("实名认证", text(page, R.id.tv_action));
        click(page, R.id.tv_action);
        final SecurityRealActivity real = next(page);
        type(real, R.id.et_secu_real_name, "李四");
        type(real, R.id.et_secu_real_card, "110101199202023330");
        click(real, R.id.btn_secu_ok);
        // The real-name screen finishes after a successful check, and the test goes on with the
        // new-user page it returns to.
        waitFor(() -> real.isFinishing());

        // After the check the same page's button moves on to investing and opens the product named
        // in its title extra.
        assertEquals("投资", text(page, R.id.tv_action));
        Intent invest = opened(page, R.id.tv_action);
        assertEquals(LoanInfoActivity.class.getName(), invest.getComponent().getClassName());
        assertEquals("手机专享标", invest.getStringExtra("title"));
    }

    @Test
    public void fixedTermListsPageByEightAndOpenAProduct() throws Exception {
        HomeActivity home = start();
        click(home, R.id.ll_type_three);
        final LoansActivityNew loans = next(home);
        // While loading, the list's frame is out of the screen, behind the loading view.
        waitFor(() -> loans.findViewById(R.id.ptrClassicFrameLayout) != null);
        // The frame wraps the ListView, so the rows are read from its content view.
        final ListView list = (ListView) ((PtrClassicFrameLayout) loans.findViewById(R.id.ptrClassicFrameLayout))
                .getContentView();
        waitFor(() -> rows(list) > 0);
        // The first page holds eight rows; scrolling to the last row loads the next page.
        assertEquals(8, rows(list));
        list.smoothScrollToPosition(list.getCount() - 1);
        idleFor(2000);
        waitFor(() -> rows(list) > 8);
        // Twelve rows means the second page added four.
        assertEquals(12, rows(list));
        clickText(loans, "紫定盈第1期");
        Intent row = shadowOf(loans).getNextStartedActivity();
        assertEquals(LoanInfoActivity.class.getName(), row.getComponent().getClassName());
        // The product opened from a row is passed to LoanInfoActivity as an Id string extra, 11
        // for this product.
        assertEquals("11", row.getStringExtra("Id"));

        // The older list, which nothing starts, parses the same answer by hand.
        final LoansActivity old = launch(LoansActivity.class);
        // The older screen is a list activity, so its ListView has the framework's list id.
        final ListView oldList = (ListView) old.findViewById(android.R.id.list);
        waitFor(() -> rows(oldList) > 0);
        assertEquals(8, rows(oldList));
        clickText(old, "紫定盈");
        // Both lists send the same Id for the same product, so they read the same answer.
        assertEquals("11", shadowOf(old).getNextStartedActivity().getStringExtra("Id"));
    }

    @Test
    public void productPageShowsTheProductAndInvests() throws Exception {
        // The user is logged in first, so the invest button opens the amount dialog instead of the
        // login screen.
        logIn(MOBILE, PASSWORD);
        final LoansActivityNew loans = launch(LoansActivityNew.class);
        waitFor(() -> visibleText(loans).contains("紫定盈第3期"));
        clickText(loans, "紫定盈第3期");
        LoanInfoActivity info = next(loans);
        // Rate, term and amount are shown as formatted text with their units.
        assertEquals("9.50%", text(info, R.id.tv_interest));
        assertEquals("180天", text(info, R.id.tv_months));
        assertEquals("300,000.00元", text(info, R.id.tv_amount));
        assertEquals("立即投资", text(info, R.id.btn_invest));

        // idleFor(600) gets past the click guard after the page opens, as in opened().
        idleFor(600);
        click(info, R.id.btn_invest);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InvestDialog);
        InvestDialog dialog = (InvestDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("2000");
        dialog.findViewById(R.id.tv_invest).performClick();
        // The order screen is started only after the dialog's request is done, so the test waits
        // for a start before taking it.
        waitForStart(info);
        Activity order = next(info);
        // The amount typed into the dialog is passed on to the order screen.
        assertEquals("2000", text(order, R.id.tv_product_investamount));
    }

    @Test
    public void productPageRefusesSoldOutAndAsksForLogin() throws Exception {
        final LoansActivityNew loans = launch(LoansActivityNew.class);
        waitFor(() -> visibleText(loans).contains("紫定盈第3期"));
        // Waiting for the third product's title means the list has loaded, so the first product's
        // row can be clicked.
        clickText(loans, "紫定盈第1期");
        LoanInfoActivity soldOut = next(loans);
        assertEquals("已售罄", text(soldOut, R.id.btn_invest));
        // A sold-out product shows this label and also disables the button, so a click would do
        // nothing.
        assertFalse(soldOut.findViewById(R.id.btn_invest).isEnabled());

        idleFor(600);
        clickText(loans, "紫定盈第3期");
        LoanInfoActivity open = next(loans);
        // With nobody logged in, investing leads to LoginOrRegister, and the IsIvesting extra
        // marks that the login started from an investment.
        Intent login = opened(open, R.id.btn_invest);
        assertEquals(LoginOrRegister.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IsIvesting", false));
    }

    @Test
    public void demandProductPageLoadsItsPageAndFigures() throws Exception {
        HomeActivity home = start();
        click(home, R.id.ll_type_two);
        final RegularActivity page = next(home);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page loads the server's h5/hq address into its WebView.
        assertEquals(server.baseUrl() + "h5/hq", shadowOf(web).getLastLoadedUrl());
        final int red = page.getResources().getColor(R.color.red);
        // The test waits until the in button turns red, which is how the shown code tells that the
        // figures have loaded and buying is open.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_in)).getCurrentTextColor() == red);
        // Buying in and cashing out both need a login here, so both buttons lead to
        // LoginOrRegister.
        assertEquals(LoginOrRegister.class.getName(), opens(page, R.id.tv_in));
        assertEquals(LoginOrRegister.class.getName(), opens(page, R.id.tv_out));

        // a failed load hides the bar; the page reloaded after a login shows it again
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", server.baseUrl() + "h5/hq");
        // The error is raised on the WebView's own client first, so that this progress report to
        // 100 counts as a failed load.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.llBar).getVisibility());
        logIn(MOBILE, PASSWORD);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llBar).getVisibility());
    }

    @Test
    public void demandProductGatesRealNameAndSoldOut() throws Exception {
        register(String.format("1376%07d", System.nanoTime() % 10000000), "abc12345");
        HomeActivity home = start();
        click(home, R.id.ll_type_two);
        RegularActivity page = next(home);
        // A registered user without a real-name check is sent to SecurityRealActivity and gets a
        // toast asking for it first.
        assertEquals(SecurityRealActivity.class.getName(), opens(page, R.id.tv_in));
        assertEquals("请先进行实名认证", toast());
        assertEquals(SecurityRealActivity.class.getName(), opens(page, R.id.tv_out));

        // setAvailable returns the old stock, which the finally block puts back even if an
        // assertion fails.
        double left = server.setAvailable("RIZIBAO", 0);
        try {
            // idleFor(600) gets past the click guard on the home screen, which was already clicked
            // above.
            idleFor(600);
            click(home, R.id.ll_type_two);
            final RegularActivity soldOut = next(home);
            final int grey = soldOut.getResources().getColor(R.color.edittext_hint_color);
            waitFor(() -> ((TextView) soldOut.findViewById(R.id.tv_in)).getCurrentTextColor() == grey);
            // With no stock left the in button turns grey and stops taking clicks.
            assertFalse(soldOut.findViewById(R.id.tv_in).isClickable());
        } finally {
            server.setAvailable("RIZIBAO", left);
        }
    }
}
