package com.beltaro.session;

import android.content.Context;

import com.beltaro.common.BeltaroApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so they can be closed together, and ends the login session.
 */
public class SessionHelper {

    /**
     * Implemented by activities; finishActivity really closes the screen.
     */
    public interface SessionListener {
        void finishActivity();
    }

    private static final SessionHelper INSTANCE = new SessionHelper();

    private final List<SessionListener> listeners = new ArrayList<SessionListener>();

    private SessionHelper() {
    }

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public void register(SessionListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes the activity from the list and closes it; BaseActivity.finish() relies on this.
     */
    public void unregister(SessionListener listener) {
        listeners.remove(listener);
        listener.finishActivity();
    }

    /**
     * Closes every registered activity.
     */
    public void exit() {
        // Copied first: the list is emptied before the activities are closed.
        List<SessionListener> all = new ArrayList<SessionListener>(listeners);
        listeners.clear();
        for (SessionListener listener : all) {
            listener.finishActivity();
        }
    }

    /**
     * Clears the in-memory session as the other-login receiver does, then closes all activities.
     * Stored preferences are left to the caller.
     */
    public void logout(Context context) {
        BeltaroApp app = BeltaroApp.getInstance();
        app.setHandStatus(0);
        app.setUser(null);
        app.setLoginKey(null);
        app.setUserName(null);
        app.setLoggedIn(false);
        exit();
    }
}
