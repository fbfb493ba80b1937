package com.beltaro.event;

import de.greenrobot.event.EventBus;

/**
 * The one event bus of the app: every screen registers, unregisters and posts through
 * getInstance(). It wraps its own EventBus rather than extending it, so no second bus (such as
 * EventBus.getDefault()) can be reached through this class.
 */
public class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    private final EventBus bus = new EventBus();

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    /**
     * The subscriber needs at least one @Subscribe method, or EventBus throws.
     */
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
