package com.beltaro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltaro.session.SessionHelper;
import com.beltaro.ui.activity.GuideActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.util.ClickGuard;
import com.beltaro.view.CaptchaManager;
import com.beltaro.view.NoticeDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: one stand-in server for the JVM with the app pointed at it,
 * the host's task list, and helpers that follow the screens the app starts and let the main
 * looper run until the app's HTTP answers have come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The stand-in server's seeded, verified user. */
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected static StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("beltaro.server", server.baseUrl());
        // The app's singletons outlive one test in the same JVM: start each test afresh.
        reset(LoginPreferences.class, "instance");
        reset(UrlPreferences.class, "instance");
        reset(CaptchaManager.class, "instance");
        reset(ClickGuard.class, "lastSeen");
        reset(SessionHelper.getInstance(), "listeners");
        // ButterKnife's click debounce is re-armed by a posted task that a finished test may have dropped.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // nineoldandroids keeps running animations per thread: a finished test's dialog must not close now.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // The host's task list: the resumed activity is the top one, as getRunningTasks reports it.
        final Application app = RuntimeEnvironment.getApplication();
        // A started screen is on top from its onCreate on, as on a device.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                onActivityResumed(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                        .setTasks(Collections.singletonList(task));
            }
        });
    }

    @After
    public void closeActivities() {
        // Destroyed screens unregister from the app's event bus, so they can't hear later tests.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    private static void reset(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object target = owner instanceof Class ? null : owner;
        Object value = field.get(target);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else if (value instanceof Collection) {
            ((Collection<?>) value).clear();
        } else {
            field.set(target, null);
        }
    }

    /** Opens a screen with the given intent, through onResume. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that {@code from} started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The class name of the screen {@code from} started last, or null. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Lets posted and delayed work (animations, countdowns, delayed requests) run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until a started screen shows up (after an HTTP answer). */
    protected static void waitForStart(final Activity from) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return started(from) != null;
            }
        });
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Logs in from LoginOrRegister as the app does (number, then password) and returns the screen
     * that Login goes on to.
     */
    protected Activity logIn(String mobile, String password) throws Exception {
        idleFor(600); // a user's taps are further apart than ClickGuard's 500 ms
        LoginOrRegister check = launch(LoginOrRegister.class);
        type(check, R.id.et_phone, mobile);
        click(check, R.id.tv_next);
        waitForStart(check);
        Activity login = next(check);
        type(login, R.id.et_pswd, password);
        click(login, R.id.tv_login);
        waitForStart(login);
        return next(login);
    }

    /** Starts as the launcher does (the guide's last page, then HomeActivity) and waits for the start's notices. */
    protected HomeActivity startHome() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2);
        click(guide, R.id.btn_in);
        HomeActivity home = next(guide);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof NoticeDialog;
            }
        });
        return home;
    }

    /**
     * Registers a number the server doesn't know as the app does (number, SMS code, password) and
     * returns the screen Register goes on to.
     */
    protected Activity register(final String mobile, String password) throws Exception {
        idleFor(600);
        LoginOrRegister check = launch(LoginOrRegister.class);
        type(check, R.id.et_phone, mobile);
        click(check, R.id.tv_next);
        waitForStart(check);
        Activity register = next(check);
        click(register, R.id.bt_verify);
        waitFor(() -> server.smsCode(mobile) != null);
        type(register, R.id.et_verify_code, server.smsCode(mobile));
        type(register, R.id.et_pswd, password);
        click(register, R.id.tv_register);
        waitForStart(register);
        return next(register);
    }

    /** A mobile number the server doesn't know yet. */
    protected static String newMobile() {
        return String.format("139%08d", new java.util.Random().nextInt(100000000));
    }

    /** The text of the dialog shown last, one line per shown TextView. */
    protected static String dialogText() {
        return shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The text under {@code view}, one line per shown TextView. */
    protected static String shownText(View view) {
        String text = view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shownText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** The class name of the screen {@code from} started, taken off the host's list as next() does. */
    protected static String take(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Taps the shown TextView with this text under {@code view} (dialog buttons are TextViews). */
    protected static boolean clickText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks a shown text, or the nearest view around it that takes clicks (a list row). */
    protected static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view under {@code view} that shows exactly this text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text of a screen, one line per shown TextView. */
    protected static String visibleText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
