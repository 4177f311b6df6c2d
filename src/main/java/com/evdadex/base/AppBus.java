package com.evdadex.base;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's single otto event bus, used on the main thread.
 */
public class AppBus {
    private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

    private AppBus() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
