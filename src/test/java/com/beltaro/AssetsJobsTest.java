/*
 * Robolectric tests of the my-assets tab that HomeActivity shows first, and of the income tab
 * beside it. Each test reaches the screen through openMyAssets, which blanks the stored summary
 * before launching, so a summary read afterwards with storedSummary is the server's answer that
 * filled the views. Expected texts are built from that JSON with money, so the formatting of the
 * views and of the test must agree. The tests also cover paying a pending order, the logged-out
 * layout and the gates for a new user with no balance and no verified identity.
 */
package com.beltaro;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.OrderListActivity;
import com.beltaro.ui.activity.RechargeActivity;
import com.beltaro.ui.activity.SecurityRealActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: my assets (MyFragment) and its tabs. */
public class AssetsJobsTest extends AssetsTestBase {

    @Test
    public void myAssetsShowTheSummary() throws Exception {
        // Logging in first matters, because openMyAssets only waits for tv_total_money while a
        // user is logged in.
        logIn(MOBILE, PASSWORD);
        HomeActivity home = openMyAssets();
        // This is read after openMyAssets: the stored summary was blanked before the launch, so
        // this JSON is the server's latest answer.
        JsonObject summary = storedSummary();
        // money formats with US grouping and two decimals, so a stored 12345.6 must show as
        // "12,345.60".
        assertEquals(money(summary, "accountAmount"), text(my(home, R.id.tv_total_money)));
        assertEquals(money(summary, "yesterdayProfit"), text(my(home, R.id.tv_yestoday_income)));
        assertEquals(money(summary, "totalAlreadyProfitAmount"), text(my(home, R.id.tv_total_income)));
        assertEquals(money(summary, "availablePoints"), text(my(home, R.id.tv_can_use_money)));
        // the 当前投资 tab heard the same summary
        assertEquals(money(summary, "accountAmount"), text(my(home, R.id.tv_account_amount)));
        assertEquals(money(summary, "totalWaitingProfitAmount"), text(my(home, R.id.tv_waiting_profit)));
        my(home, R.id.tv_record).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each started screen
        // can be checked only once.
        Intent record = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonShareWebActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("资金记录", record.getStringExtra("TITLE"));
        assertEquals(summary.get("myRecord").getAsString(), record.getStringExtra("URL"));
        // the next start shows the stored summary before the server answers
        HomeActivity again = launch(HomeActivity.class);
        ((ViewPager) again.findViewById(R.id.pager_view)).setCurrentItem(0, false);
        // This launch skips openMyAssets, so the stored summary is not blanked and the figure
        // shows without waiting for the server.
        assertEquals(money(summary, "availablePoints"), text(my(again, R.id.tv_can_use_money)));
    }

    @Test
    public void incomeTabChartMonthFiguresAndPendingOrders() throws Exception {
        // placeOrder returns the new order's id, or "refused: " plus the message when the server
        // turns the order down; orderRow would then never find it.
        String id = placeOrder(logIn(MOBILE, PASSWORD), "3", "100");
        HomeActivity home = openMyAssets();
        showIncomeTab(home);
        // The pattern accepts any count of one or more digits, so other unpaid orders do not break
        // the test.
        assertTrue(text(my(home, R.id.tv_order_tips)).matches("您有\\d+笔订单待支付"));
        my(home, R.id.ll_order_tips).performClick();
        OrderListActivity list = next(home);
        // orderRow waits until the list's adapter holds this id and returns a freshly built row,
        // whose pay button starts RechargeActivity.
        orderRow(list, id).findViewById(R.id.tv_pay_order).performClick();
        RechargeActivity recharge = next(list);
        // the balance covers the order: the server pays it (route BALANCE)
        click(recharge, R.id.btn_next);
        waitFor(() -> recharge.isFinishing() && list.isFinishing());
        // Reopening refetches the summary, so the figures below include the order just paid.
        home = openMyAssets();
        showIncomeTab(home);
        JsonObject summary = storedSummary();
        double waiting = summary.get("totalWaitingProfitAmount").getAsDouble();
        double already = summary.get("totalAlreadyProfitAmount").getAsDouble();
        // A positive waiting amount keeps the sum below above zero, so the slice ratios are
        // defined.
        assertTrue(waiting > 0);
        PieChart chart = (PieChart) my(home, R.id.pieChart);
        List<Entry> slices = ((PieData) field(chart, "data")).getDataSet().getYVals();
        assertEquals(2, slices.size());
        // Slices are shares of the total: waiting 30 and already 10 give 0.75 and 0.25, compared
        // within 0.001.
        assertEquals(waiting / (waiting + already), slices.get(0).getVal(), 0.001);
        assertEquals(already / (waiting + already), slices.get(1).getVal(), 0.001);
        // The centre text is the formatted total, a space, a newline and the label, for example
        // "40.00 \n当前收益(元)".
        assertEquals(money(waiting + already) + " \n当前收益(元)", field(chart, "centerText").toString());
        assertEquals(money(summary, "theMonthProfit"), text(my(home, R.id.tv_month_income)));
        assertEquals(money(summary, "totalAmountThisMonth"), text(my(home, R.id.tv_month_already_income)));
        assertEquals(money(summary, "waitingTotalAmountThisMonth"), text(my(home, R.id.tv_month_wait_income)));
        assertEquals(money(summary, "beforeMonthProfit"), text(my(home, R.id.tv_before_month_income)));
        my(home, R.id.ll_month_income).performClick();
        // Tapping the month row hides ll_wait_income.
        assertEquals(View.GONE, my(home, R.id.ll_wait_income).getVisibility());
    }

    @Test
    public void loggedOutThenLoggedIn() throws Exception {
        // No login here, so openMyAssets returns at once without waiting for figures.
        HomeActivity home = openMyAssets();
        assertEquals(View.VISIBLE, my(home, R.id.ll_no_login).getVisibility());
        assertEquals(View.GONE, my(home, R.id.rl_has_login).getVisibility());
        assertEquals(View.GONE, my(home, R.id.llBar).getVisibility());
        assertEquals(View.VISIBLE, my(home, R.id.tv_no_login).getVisibility());
        my(home, R.id.ll_no_login).performClick();
        assertEquals(LoginOrRegister.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The same HomeActivity stays open; logging in must switch its views without a relaunch.
        logIn(MOBILE, PASSWORD);
        assertEquals(View.VISIBLE, my(home, R.id.rl_has_login).getVisibility());
        assertEquals(View.VISIBLE, my(home, R.id.llBar).getVisibility());
        assertEquals(View.GONE, my(home, R.id.ll_no_login).getVisibility());
    }

    @Test
    public void zeroBalanceAndIdentityGates() throws Exception {
        // A null name skips identity verification, so the recharge tap below is gated.
        newUser("13900001701", null);
        HomeActivity home = openMyAssets();
        assertEquals("0.00", text(my(home, R.id.tv_can_use_money)));
        assertFalse(my(home, R.id.tv_withdraw).isClickable());
        my(home, R.id.tv_recharge).performClick();
        assertEquals(home.getString(R.string.str_certify_3), toast());
        Activity real = next(home);
        assertTrue(real instanceof SecurityRealActivity);
        verify(real, "吴九");
        // Lets 600 ms pass before the same button is tapped again.
        idleFor(600);
        my(home, R.id.tv_recharge).performClick();
        RechargeActivity recharge = next(home);
        assertEquals("FROM_HOME", recharge.getIntent().getStringExtra("FROM_TYPE"));
    }

    /**
     * Must run after openMyAssets has waited for the server's summary, because openMyAssets blanks
     * the stored data first.
     */
    private static JsonObject storedSummary() {
        return JsonParser.parseString(LoginPreferences.getInstance().getMyAmountData()).getAsJsonObject();
    }

    /**
     * A key missing from the summary makes get return null, and the call fails with a
     * NullPointerException.
     */
    private static String money(JsonObject summary, String key) {
        return money(summary.get(key).getAsDouble());
    }

    private static String money(double value) {
        // Locale.US keeps ',' grouping and '.' decimals whatever the JVM default, so 1234.5 gives
        // "1,234.50".
        return String.format(Locale.US, "%,.2f", value);
    }

    private static void showIncomeTab(HomeActivity home) {
        ((ViewGroup) my(home, R.id.tab)).getChildAt(1).performClick();
        // idleFor(0) runs the tasks the tab click posted, so the income tab's views are filled
        // before they are read.
        idleFor(0);
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at fields that the owner's
     * own runtime class declares.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
