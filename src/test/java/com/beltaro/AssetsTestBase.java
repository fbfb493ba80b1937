package com.beltaro;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltaro.common.BeltaroApp;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.request.InvestRequest;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.OrderListActivity;
import com.beltaro.ui.activity.SecurityRealActivity;
import com.beltaro.ui.adapter.OrderListAdapter;
import com.beltaro.ui.fragment.MyFragment;
import com.google.gson.JsonParser;
import com.litesuits.http.response.Response;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the money and my-assets tests: the assets tab, new users, unpaid orders, results, dialogs. */
public abstract class AssetsTestBase extends AppTestBase {

    /** Opens HomeActivity on its first tab (MyFragment); logged in, waits until the summary shows. */
    protected HomeActivity openMyAssets() throws Exception {
        LoginPreferences.getInstance().setMyAmountData(""); // so the figures shown are the server's answer
        final HomeActivity home = launch(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.pager_view)).setCurrentItem(0, false);
        waitFor(() -> !BeltaroApp.getInstance().isLoggedIn() || text(my(home, R.id.tv_total_money)).length() > 0);
        return home;
    }

    /** A view of the home screen's MyFragment (with its tabs). */
    protected static View my(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no MyFragment");
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Registers a new user as the app does (LoginOrRegister, Register); with a name, verifies the
     * identity too. Returns the screen Register went on to.
     */
    protected Activity newUser(final String mobile, String realName) throws Exception {
        Activity after = register(mobile, PASSWORD);
        if (realName != null) {
            verify(launch(SecurityRealActivity.class), realName);
        }
        return after;
    }

    protected static void verify(final Activity real, String realName) throws Exception {
        type(real, R.id.et_secu_real_name, realName);
        type(real, R.id.et_secu_real_card, "110101199001011237");
        click(real, R.id.btn_secu_ok);
        waitFor(real::isFinishing);
    }

    /** Places an unpaid order as the invest screens do (m42) and returns its id. */
    protected static String placeOrder(Activity host, String productId, String amount) throws Exception {
        final String[] id = new String[1];
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(new InvestRequest(
                BeltaroApp.getInstance().getLoginKey(), amount, productId, null, null))
                .setHttpListener(new StringHttpListener<String>(host) {
                    @Override
                    public void onSuccessed(String data, Response<String> response) {
                        id[0] = JsonParser.parseString(data).getAsJsonObject().get("orderId").getAsString();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        id[0] = "refused: " + msg;
                    }
                }));
        waitFor(() -> id[0] != null);
        return id[0];
    }

    /** The adapter of an order list screen. */
    protected static OrderListAdapter orders(OrderListActivity list) {
        ListAdapter adapter = rows(list).getAdapter();
        return (OrderListAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** Waits until the order list shows the order, and returns its row. */
    protected static View orderRow(final OrderListActivity list, final String orderId) throws Exception {
        final View[] row = new View[1];
        waitFor(() -> {
            // While loading, the list's frame is out of the screen, behind the loading view.
            for (int i = 0; list.findViewById(R.id.ptrClassicFrameLayout) != null && i < orders(list).getCount(); i++) {
                if (orders(list).getOrder(i).getOrderId().equals(orderId)) {
                    row[0] = orders(list).getView(i, null, rows(list));
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static ListView rows(OrderListActivity list) {
        return (ListView) ((PtrFrameLayout) list.findViewById(R.id.ptrClassicFrameLayout)).getContentView();
    }

    /** Hands the result {@code child} set back to {@code parent}, which started it for a result. */
    protected static void giveResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The texts shown in the latest dialog, or "" once it is closed. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? shownText(dialog.getWindow().getDecorView()) : "";
    }

    /** Clicks the shown view of the latest dialog whose text is {@code label}. */
    protected static void clickInDialog(String label) {
        assertTrue(label, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }
}
