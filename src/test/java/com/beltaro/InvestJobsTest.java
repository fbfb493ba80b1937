/*
 * Robolectric tests of investing and redeeming. The helpers chain the real screens: the product
 * home leads to RegularActivity for the demand product, LoansActivityNew leads to LoanInfoActivity
 * for a fixed-term product, InvestDialog turns an amount into a ProductOrder, and paying ends in a
 * PaySuccessDialog, a PayErrorDialog or an alert. The card number typed into the order chooses the
 * server's pay route, and MobileSecurePayer's static pays-for-test switch decides whether the
 * LIANLIAN_CARD route succeeds. That switch is shared across tests, so payThroughLianLian turns it
 * off once it is done and payerBack resets it after every test. Results of child screens are
 * handed back by hand with returnResult.
 */
package com.beltaro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltaro.common.BeltaroApp;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.JDPayWeb;
import com.beltaro.ui.activity.LoanInfoActivity;
import com.beltaro.ui.activity.LoansActivityNew;
import com.beltaro.ui.activity.ProductOrder;
import com.beltaro.ui.activity.RegularActivity;
import com.beltaro.ui.activity.RzbRedemptionActivity;
import com.beltaro.ui.activity.SecurityRealActivity;
import com.beltaro.view.InvestDialog;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.PaySuccessDialog;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: investing through InvestDialog and ProductOrder (coupons, pay routes) and redeeming. */
public class InvestJobsTest extends AppTestBase {
    private static final String LIANLIAN_CARD = "6222020000000000777"; // 工商银行: the server routes it to LianLian
    private static final String JD_CARD = "6228480000000000777"; // 农业银行: to JD pay

    @After
    public void payerBack() {
        // Runs after each test, including a test that fails while the switch is on, so the next
        // test starts with card payments failing.
        MobileSecurePayer.setPaysForTest(false);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A new user who has registered and given a real name: no balance, no card. */
    private void newVerifiedUser() throws Exception {
        // "1377" plus seven digits from nanoTime, for example ...81234567 gives "13771234567", so
        // repeated calls are unlikely to reuse a number.
        register(String.format("1377%07d", System.nanoTime() % 10000000), "abc12345");
        final SecurityRealActivity real = launch(SecurityRealActivity.class);
        type(real, R.id.et_secu_real_name, "王五");
        type(real, R.id.et_secu_real_card, "110101199202023330");
        click(real, R.id.btn_secu_ok);
        waitFor(() -> real.isFinishing());
    }

    /** The demand product, opened from the product home, once its figures (m10) are in. */
    private RegularActivity demandPage() throws Exception {
        final HomeActivity home = launch(HomeActivity.class);
        // The second product's name appears only once the product home has loaded, and only then
        // is its row tapped.
        waitFor(() -> text(home, R.id.tv_nameTwo).length() > 0);
        click(home, R.id.ll_type_two);
        final RegularActivity page = next(home);
        final int red = page.getResources().getColor(R.color.red);
        // tv_in turns R.color.red once the product's figures are in; the test waits for that
        // before using the page.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_in)).getCurrentTextColor() == red);
        return page;
    }

    private static InvestDialog investDialog(Activity from, int button) throws Exception {
        // The 600 ms idle before the click lets an earlier tap on the same screen pass.
        idleFor(600);
        click(from, button);
        // Without the product's detail yet, the button fetches it first, then opens the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InvestDialog);
        return (InvestDialog) ShadowDialog.getLatestDialog();
    }

    /** Enters an amount in the invest dialog and opens the order it creates. */
    private ProductOrder order(Activity from, int button, String amount) throws Exception {
        InvestDialog dialog = investDialog(from, button);
        ((TextView) dialog.findViewById(R.id.edit_text)).setText(amount);
        dialog.findViewById(R.id.tv_invest).performClick();
        // waitForStart is needed because the order screen starts only after the server has created
        // the order.
        waitForStart(from);
        return next(from);
    }

    /** Pays an order (with a card number when one is given) and waits until it has closed. */
    private static void pay(final ProductOrder order, String card) throws Exception {
        // A null card skips typing, which is the balance route, where the card field is hidden.
        if (card != null) {
            type(order, R.id.et_card_number, card);
        }
        idleFor(600);
        click(order, R.id.tv_next);
        waitFor(() -> order.isFinishing());
        // The extra idle lets the result dialog show after the order screen has finished.
        idleFor(600);
    }

    /** Pays an order through the paying LianLian stand-in; the order stays open under "支付成功" until its OK. */
    private static void payThroughLianLian(final ProductOrder order) throws Exception {
        // Turned on just for this payment and off again once "支付成功" shows, so a later order in the
        // same test fails on this card again.
        MobileSecurePayer.setPaysForTest(true);
        type(order, R.id.et_card_number, LIANLIAN_CARD);
        idleFor(600);
        click(order, R.id.tv_next);
        waitFor(() -> "支付成功".equals(alertMessage()));
        MobileSecurePayer.setPaysForTest(false);
        // The order must still be open while the success alert waits for its OK.
        assertFalse(order.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(order::isFinishing);
        idleFor(600);
    }

    private static String submit(InvestDialog dialog, String amount) {
        ((TextView) dialog.findViewById(R.id.edit_text)).setText(amount);
        idleFor(600);
        dialog.findViewById(R.id.tv_invest).performClick();
        // Returns the toast, since a rejected amount only toasts and opens nothing.
        return toast();
    }

    /** Hands the closed screen's result to the screen that started it for one. */
    private static void returnResult(Activity from, Activity to) {
        // Here from is the child and to is the parent: the child's result code and intent are
        // delivered to the parent's onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The page of the fixed-term product 紫定盈第3期, opened from a freshly loaded list (m7, m8). */
    private LoanInfoActivity productPage() throws Exception {
        final LoansActivityNew loans = launch(LoansActivityNew.class);
        // A freshly launched list waits until the product name is shown, so the page opened below
        // reflects the current amount left.
        waitFor(() -> visibleText(loans).contains("紫定盈第3期"));
        clickText(loans, "紫定盈第3期");
        return next(loans);
    }

    private static double available(LoanInfoActivity page) {
        // Strips grouping commas and the 元 sign, so "12,000.00元" gives 12000.0.
        return Double.parseDouble(text(page, R.id.tv_available_amount).replace(",", "").replace("元", ""));
    }

    /** The demand page of a new user who has put 100 into the demand product through LianLian. */
    private RegularActivity fundedDemandPage() throws Exception {
        newVerifiedUser();
        RegularActivity page = demandPage();
        payThroughLianLian(order(page, R.id.tv_in, "100"));
        return page;
    }

    private RzbRedemptionActivity redemption(RegularActivity page) throws Exception {
        idleFor(600);
        click(page, R.id.tv_out);
        final RzbRedemptionActivity out = next(page);
        // "100.00" as the redeemable amount confirms that the funded 100 has arrived.
        waitFor(() -> text(out, R.id.tv_obtain_reamaining).equals("100.00"));
        return out;
    }

    private static String redeem(RzbRedemptionActivity out, String amount) {
        type(out, R.id.et_redemption_money, amount);
        click(out, R.id.btn_next);
        return toast();
    }

    private static String alertMessage() {
        // Null when no alert dialog has been shown yet.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void investDialogCreatesTheOrderAndOpensProductOrder() throws Exception {
        logIn(MOBILE, PASSWORD);
        RegularActivity page = demandPage();
        InvestDialog dialog = investDialog(page, R.id.tv_in);
        // it grows in to its full size as it shows
        idleFor(600);
        // After the grow-in animation, the dialog's content has reached scale 1.
        assertEquals(1f, ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getScaleX(), 0);
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("300");
        dialog.findViewById(R.id.tv_invest).performClick();
        waitForStart(page);
        ProductOrder order = next(page);
        assertEquals("日紫宝", text(order, R.id.tv_product_title));
        assertEquals("活期", text(order, R.id.tv_product_interest_tip));
        assertEquals("6.5", text(order, R.id.tv_product_interest));
        assertEquals("T+1", text(order, R.id.tv_product_date));
        // The amount typed in the dialog is passed through to the order unchanged.
        assertEquals("300", text(order, R.id.tv_product_investamount));
        assertEquals("请选择卡券", text(order, R.id.tv_product_coupon));
        idleFor(600);
        // The dialog is dismissed once the order screen has opened.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void investDialogKeepsAmountsToTheProductsRules() throws Exception {
        logIn(MOBILE, PASSWORD);
        InvestDialog dialog = investDialog(demandPage(), R.id.tv_in);
        EditText amount = (EditText) dialog.findViewById(R.id.edit_text);
        assertEquals("100元起，请输入", amount.getHint().toString());
        // From empty, plus gives the 100 minimum; a second plus adds one 100 step, making 200.
        dialog.findViewById(R.id.fl_plus).performClick();
        assertEquals("100", amount.getText().toString());
        dialog.findViewById(R.id.fl_plus).performClick();
        assertEquals("200", amount.getText().toString());
        dialog.findViewById(R.id.fl_minus).performClick();
        // Two minus taps go from 200 to 100 and then below the minimum, which clears the field.
        dialog.findViewById(R.id.fl_minus).performClick();
        assertEquals("", amount.getText().toString());

        assertEquals("请输入正确的投资金额", submit(dialog, ""));
        assertEquals("请输入正确的投资金额", submit(dialog, "0"));
        // 50 is below the minimum and 150 is not a multiple of 100; both get the rule toast, and
        // tv_invest_info shows the rule.
        assertEquals("投资金额不符合起投及递增规则", submit(dialog, "50"));
        assertEquals("投资金额不符合起投及递增规则", submit(dialog, "150"));
        assertEquals("不满足“100元起且以100元的倍数递增”投资条件", text(dialog, R.id.tv_invest_info));
        amount.setText("80000");
        // Typing above the cap replaces the text with 50000 and hides the rule line.
        assertEquals("50000", amount.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_invest_info).getVisibility());
    }

    @Test
    public void productOrderPaysFromTheBalanceAtOnce() throws Exception {
        logIn(MOBILE, PASSWORD);
        RegularActivity page = demandPage();
        ProductOrder order = order(page, R.id.tv_in, "100");
        // The balance the order screen received is read before paying.
        final double balance = order.getIntent().getDoubleExtra("availablePoints", 0);
        // With a balance that covers 100, no card selection is shown.
        assertEquals(View.GONE, order.findViewById(R.id.ll_bank_select).getVisibility());
        pay(order, null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof PaySuccessDialog);
        assertEquals("转入成功", text(result, R.id.tv_title));
        // The cached user's balance must drop by exactly the 100 invested.
        waitFor(() -> BeltaroApp.getInstance().getCurrentUser().getAvailablePoints() == balance - 100);
    }

    @Test
    public void cardPaymentsTakeTheCouponAndFailWithoutPayment() throws Exception {
        newVerifiedUser();
        RegularActivity page = demandPage();
        ProductOrder order = order(page, R.id.tv_in, "100");
        assertEquals("100.0", text(order, R.id.tv_pay_amount));
        // A new user has no balance, so the order needs a card, and the next button stays disabled
        // until one is typed.
        assertFalse(order.findViewById(R.id.tv_next).isEnabled());

        idleFor(600);
        click(order, R.id.ll_coupon);
        Activity coupons = next(order);
        ((ListView) coupons.findViewById(R.id.listView_coupons)).performItemClick(null, 0, 0);
        returnResult(coupons, order);
        assertEquals("新手现金券", text(order, R.id.tv_product_coupon));
        assertEquals("90.0", text(order, R.id.tv_pay_amount));

        // A blank card number enables the button but is rejected with a toast.
        type(order, R.id.et_card_number, " ");
        click(order, R.id.tv_next);
        assertEquals("请输入银行卡号", toast());

        // The LianLian stand-in does not pay unless a test lets it.
        pay(order, LIANLIAN_CARD);
        // With the switch off, the LIANLIAN_CARD payment fails and shows PayErrorDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayErrorDialog);
        assertEquals("投资失败", text(ShadowDialog.getLatestDialog(), R.id.tv_tips));

        // JD pay: the served page sends the browser to the fail return.
        ProductOrder jdOrder = order(page, R.id.tv_in, "100");
        // JD_CARD makes the server send this order to JDPayWeb instead.
        type(jdOrder, R.id.et_card_number, JD_CARD);
        idleFor(600);
        click(jdOrder, R.id.tv_next);
        waitForStart(jdOrder);
        JDPayWeb jd = next(jdOrder);
        WebView web = (WebView) jd.findViewById(R.id.webView);
        // Feeding the fail-return URL to the WebViewClient toasts "充值失败", finishes the order and
        // shows PayErrorDialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "jdpay/jingdongQuickFailReturn.htm");
        assertEquals("充值失败", toast());
        assertTrue(jdOrder.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayErrorDialog);
    }

    @Test
    public void onlyAPaidOrderLowersWhatIsLeftOfTheProduct() throws Exception {
        newVerifiedUser();
        final LoanInfoActivity page = productPage();
        final double before = available(page);
        ProductOrder order = order(page, R.id.btn_invest, "1000");
        assertEquals("紫定盈", text(order, R.id.tv_product_title));
        assertEquals("定期", text(order, R.id.tv_product_interest_tip));
        pay(order, LIANLIAN_CARD);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayErrorDialog);
        // A freshly loaded page still shows the same amount after the failed payment.
        assertEquals(before, available(productPage()), 0);

        payThroughLianLian(order(page, R.id.btn_invest, "1000"));
        // the product's page tells of it and reloads what is left
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PaySuccessDialog));
        // The original page reloads what is left after the success, and it must drop by the 1000
        // paid.
        waitFor(() -> available(page) == before - 1000);
    }

    @Test
    public void redemptionReturnsTheMoneyToTheBalance() throws Exception {
        RegularActivity page = fundedDemandPage();
        final RzbRedemptionActivity out = redemption(page);
        // The daily limit of 5万 (50000) is shown on the redemption screen.
        assertEquals("每日限额5万元", text(out, R.id.tv_total_daily_amount));
        type(out, R.id.et_redemption_money, "100");
        click(out, R.id.btn_next);
        waitFor(() -> "转出成功".equals(alertMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> out.isFinishing());
        // Redeeming all 100 returns RESULT_OK and leaves the new user's balance at 100.
        assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
        assertEquals(100, BeltaroApp.getInstance().getCurrentUser().getAvailablePoints(), 0);
        returnResult(out, page);
        // Once the result is handed back, the demand page itself toasts "转出成功".
        assertEquals("转出成功", toast());
    }

    @Test
    public void redemptionChecksTheAmount() throws Exception {
        RzbRedemptionActivity out = redemption(fundedDemandPage());
        // Next stays disabled until an amount is entered.
        assertFalse(out.findViewById(R.id.btn_next).isEnabled());
        // 60000 is above the 50000 daily limit, 100.01 is above the 100 available, 1.001 has three
        // decimals, 0 is not positive, and "." is treated as no amount at all.
        assertEquals("超过每日转出限额", redeem(out, "60000"));
        assertEquals("可用余额不足", redeem(out, "100.01"));
        assertEquals("金额最多保留两位小数", redeem(out, "1.001"));
        assertEquals("转出金额须大于0", redeem(out, "0"));
        assertEquals("请输入转出金额", redeem(out, "."));
    }
}
